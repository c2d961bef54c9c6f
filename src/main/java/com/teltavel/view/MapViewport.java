/*
 * A mutable bundle of view settings handed to each map when drawing: the centre, the turn, the
 * zoom, the altitude, the pixel size and the angles of globe in view.
 */
package com.teltavel.view;

public class MapViewport {
    // centre of the view and turn of the globe, in radians
    public double longitude;
    public double latitude;
    public double rotation;
    public double zoom = 1.0;
    public double altitude = 1.0;
    public int width;
    public int height;
    public FieldOfView fieldOfView = new FieldOfView();

    // radians of the globe in view
    public static class FieldOfView {
        public double horizontal;
        public double vertical;
    }
}
