/*
 * Records the rectangles drawn during one paint, so that maps place labels only where nothing is
 * yet. findFreeArea tries candidate areas in order and gives the first one that meets no covered
 * rectangle, or null if none is free. Callers mark what they draw with occupyArea or occupyBounds.
 * Nothing is ever removed, so each drawing needs a fresh host.
 */
package com.teltavel.render;

import java.util.Vector;

import org.eclipse.swt.graphics.Rectangle;

/**
 * The record of what one drawing has covered.
 */
public class DisplayHost {
    private Vector covered = new Vector();

    public Rectangle findFreeArea(Rectangle[] areas) {
        for (int i = 0; i < areas.length; i++) {
            if (isAreaFree(areas[i].x, areas[i].y, areas[i].width, areas[i].height)) {
                return areas[i];
            }
        }
        return null;
    }

    public void occupyArea(Rectangle area) {
        covered.add(area);
    }

    public void occupyBounds(int x, int y, int width, int height) {
        covered.add(new Rectangle(x, y, width, height));
    }

    public boolean isAreaFree(int x, int y, int width, int height) {
        for (int i = 0; i < covered.size(); i++) {
            if (((Rectangle) covered.get(i)).intersects(x, y, width, height)) {
                return false;
            }
        }
        return true;
    }
}
