/*
 * An axis-aligned rectangle in the shifted angle coordinates; contains tests a point with the
 * edges counted as inside.
 */
package com.teltavel.geo;

/**
 * A rectangle on the globe, in radians: x is longitude + pi, y is pi/2 - latitude.
 */
public class Region {
    private double x;
    private double y;
    private double width;
    private double height;

    /**
     * x and width use the same shifted units as the points passed to contains, and no wrapping at
     * 2 pi is applied.
     */
    public Region(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean contains(double px, double py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
