/*
 * Named map field holding a refresh interval in seconds (default 100) and a PatternFormatter built
 * from the location map and a source pattern; resolve passes each item to that formatter.
 */
package com.teltavel.location;

import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;

public class MapField {

    private String name;
    PatternFormatter resolver;
    int refreshSeconds = 100;

    public MapField(LocationMap map, String name, String source) {
        this(map, name, source, 100);
    }


    /**
     * Create a map field
     * @param locationMap
     * @param name
     * @param source
     * @param refreshSeconds time of refresh in seconds
     */
    public MapField(LocationMap locationMap, String name, String source, int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
        this.name = name;
        resolver = new PatternFormatter(locationMap, source);

    }

    public String getName() {
        return name;
    }

    public int getRefreshSeconds() {
        return refreshSeconds;
    }

    /**
     * The result depends only on the formatter built at construction, since no per-item state is
     * kept.
     */
    public String resolve(LocationItem item) {
            return resolver.format(item);
    }

}
