/*
 * A single callback that receives the LocationMap that changed.
 */
package com.teltavel.view;

import com.teltavel.location.define.LocationMap;

public interface MapListener {
    public void mapChanged(LocationMap map);
}
