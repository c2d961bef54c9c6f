/*
 * Sets up a test's folder from the samples directory and resets the shared map registry, then
 * reads the map list and loads one named map.
 */
package com.teltavel.location;

import com.teltavel.AppContext;
import com.teltavel.location.define.LocationMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

// Copies the sample folder into a test's own folder, which becomes the base path of an empty registry.
public class Samples {
    public static void copyTo(File dir) throws IOException {
        File[] files = new File("samples").listFiles();
        for (int i = 0; i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(dir, files[i].getName()).toPath());
        }
        // Every map is removed from an array taken before the loop, so no map from an earlier test
        // stays registered.
        LocationMap[] maps = MapRegistry.getMaps();
        for (int i = 0; i < maps.length; i++) {
            MapRegistry.removeMap(maps[i]);
        }
        MapRegistry.setBasePath(dir.getPath());
        AppContext.setReady(false);
    }

    public static LocationMap load(String mapName) {
        MapRegistry.loadList("maps.list");
        LocationMap map = MapRegistry.findMap(mapName);
        map.load();
        return map;
    }
}
