/*
 * Shares program-wide state through static fields: the ready flag, the map panel and the map
 * listener. Startup code sets these and other code reads them later. It also reads integer
 * settings from system properties.
 */
package com.teltavel;

import com.teltavel.view.MapListener;

public class AppContext {
    /**
     * Volatile, so a thread other than the one that called setReady still sees the new value.
     */
    private static volatile boolean ready;
    private static MapPanel mapPanel;
    private static MapListener mapListener;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        AppContext.ready = ready;
    }

    public static MapPanel getMapPanel() {
        return mapPanel;
    }

    public static void setMapPanel(MapPanel mapPanel) {
        AppContext.mapPanel = mapPanel;
    }

    public static MapListener getMapListener() {
        return mapListener;
    }

    public static void setMapListener(MapListener mapListener) {
        AppContext.mapListener = mapListener;
    }

    /**
     * A setting: the Integer system property of that name, or null.
     */
    public static Integer getSetting(String name) {
        // A property that is set but not a decimal integer, such as "abc", also gives null.
        return Integer.getInteger(name);
    }
}
