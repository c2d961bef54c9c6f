/*
 * Provides orthographic globe helpers. project turns [longitude, latitude] pairs into screen
 * pixels for a view centred on a given point. subdivide inserts points along each segment, so a
 * path drawn through the projected points follows the globe's curve more closely.
 */
package com.teltavel.geo;

/**
 * An orthographic globe. Points are [longitude, latitude] pairs in radians.
 */
public class Projection {

    /**
     * Screen x,y pairs of the points on a globe centred on (longitude, latitude), with a radius of zoom
     * times half the smaller side, turned by rotation about the centre. A point on the far side gives -100,-100.
     */
    public static int[] project(float[] lonLat, int width, int height, double longitude, double latitude,
            double zoom, double rotation) {
        int[] xy = new int[lonLat.length];
        double radius = zoom * Math.min(width, height) / 2.0;
        double sinCentre = Math.sin(latitude);
        double cosCentre = Math.cos(latitude);
        double sinTurn = Math.sin(rotation);
        double cosTurn = Math.cos(rotation);
        // The condition i + 1 < length skips a trailing odd value, so its slot stays 0.
        for (int i = 0; i + 1 < lonLat.length; i += 2) {
            double dLon = lonLat[i] - longitude;
            double sinLat = Math.sin(lonLat[i + 1]);
            double cosLat = Math.cos(lonLat[i + 1]);
            // This is the dot product of the point and the centre as unit vectors. A negative
            // value means the far hemisphere. Points exactly on the rim give 0 and are kept.
            if (sinCentre * sinLat + cosCentre * cosLat * Math.cos(dLon) < 0) {
                xy[i] = -100;
                xy[i + 1] = -100;
                continue;
            }
            double x = radius * cosLat * Math.sin(dLon);
            double y = radius * (cosCentre * sinLat - sinCentre * cosLat * Math.cos(dLon));
            xy[i] = (int) Math.round(width / 2.0 + x * cosTurn - y * sinTurn);
            // Screen y grows downward, so y is subtracted: with rotation 0, a point north of the
            // centre lands above the middle.
            xy[i + 1] = (int) Math.round(height / 2.0 - x * sinTurn - y * cosTurn);
        }
        return xy;
    }

    /**
     * Puts n-1 points evenly between each two neighbours.
     */
    public static float[] subdivide(float[] lonLat, int n) {
        int count = lonLat.length / 2;
        if (count < 2) {
            return lonLat;
        }
        // Each of the count-1 segments gives n points, plus the final point: 3 points with n=4
        // give 9 points, or 18 floats.
        float[] result = new float[((count - 1) * n + 1) * 2];
        int k = 0;
        for (int i = 0; i < count - 1; i++) {
            for (int j = 0; j < n; j++) {
                float t = (float) j / n;
                result[k++] = lonLat[2 * i] + t * (lonLat[2 * i + 2] - lonLat[2 * i]);
                result[k++] = lonLat[2 * i + 1] + t * (lonLat[2 * i + 3] - lonLat[2 * i + 1]);
            }
        }
        result[k++] = lonLat[2 * count - 2];
        result[k] = lonLat[2 * count - 1];
        return result;
    }
}
