/*
 * Draws the globe view. paint fills the background, draws the globe disc, then asks each visible
 * map in MapRegistry to draw itself. All maps share one DisplayHost, one bounds list and one
 * records table, so a later map sees what earlier ones covered. paintControl passes SWT paint
 * events to paint with the client area, while tests call paint directly on an image. redraw may be
 * called from any thread and posts the real redraw to the UI thread.
 */
package com.teltavel;

import com.teltavel.location.MapRegistry;
import com.teltavel.location.define.LocationMap;
import com.teltavel.render.DisplayHost;
import com.teltavel.view.MapViewport;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * The globe view: draws every visible map of MapRegistry.
 */
public class MapPanel extends Canvas implements PaintListener {
    private double longitude;
    private double latitude;
    private double zoom;

    // the centre of the view in degrees
    public MapPanel(Composite parent, double longitude, double latitude, double zoom) {
        super(parent, SWT.DOUBLE_BUFFERED);
        // The centre is stored in radians, the unit MapViewport carries to the maps.
        this.longitude = Math.toRadians(longitude);
        this.latitude = Math.toRadians(latitude);
        this.zoom = zoom;
        addPaintListener(this);
    }

    public void paintControl(PaintEvent event) {
        Rectangle area = getClientArea();
        paint(event.gc, area.width, area.height);
    }

    /**
     * Draws the globe and the visible maps; gives the records of what was drawn, area to item.
     */
    public Hashtable paint(GC gc, int width, int height) {
        MapViewport view = new MapViewport();
        view.width = width;
        view.height = height;
        view.longitude = longitude;
        view.latitude = latitude;
        view.zoom = zoom;
        view.altitude = 1.0 / zoom;
        // The radius is zoom times half the smaller side: 800x600 at zoom 1 gives 300 pixels.
        int radius = (int) (zoom * Math.min(width, height) / 2.0);
        // Half the side over the radius is the sine of half the angle in view. The min keeps asin
        // defined when the view is wider than the globe, which caps the angle at pi. For 800x600
        // at zoom 1, 400/300 is capped to 1, giving pi across; 300/300 gives pi up and down.
        view.fieldOfView.horizontal = 2.0 * Math.asin(Math.min(1.0, width / 2.0 / radius));
        view.fieldOfView.vertical = 2.0 * Math.asin(Math.min(1.0, height / 2.0 / radius));

        gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
        gc.fillRectangle(0, 0, width, height);
        gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_DARK_BLUE));
        gc.fillOval(width / 2 - radius, height / 2 - radius, 2 * radius, 2 * radius);

        DisplayHost host = new DisplayHost();
        Vector bounds = new Vector();
        Hashtable records = new Hashtable();
        LocationMap[] maps = MapRegistry.getMaps();
        for (int i = 0; i < maps.length; i++) {
            if (maps[i].isVisible()) {
                maps[i].show(host, gc, view, bounds, records);
            }
        }
        return records;
    }

    /**
     * Redraws on the UI thread; may be called from any thread.
     */
    public void redraw() {
        if (!isDisposed() && !getDisplay().isDisposed()) {
            getDisplay().asyncExec(new RedrawPanelTask());
        }
    }

    class RedrawPanelTask implements Runnable {
        public void run() {
            // The panel can be disposed between posting this task and running it.
            if (!isDisposed()) {
                // MapPanel.super.redraw calls Canvas's own redraw; calling the overriding redraw
                // here would only post another task.
                MapPanel.super.redraw();
            }
        }
    }
}
