/*
 * Starts the desktop program. It checks the arguments, then builds an SWT window split between the
 * globe panel above and a tab folder of map tables below. It loads the map list and every map,
 * then runs the event loop until the window is closed. The panel is published through AppContext,
 * and Explorer.display is set before any map loads, since Resources creates its fonts, colours and
 * images on it. mapTabItems links each tableable map to its tab, so other code can reach that
 * map's table. Ready is set only after loadAll returns.
 */
package com.teltavel;

import com.teltavel.location.MapRegistry;
import com.teltavel.location.define.LocationMap;
import com.teltavel.ui.map.MapView;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The start: Explorer &lt;folder&gt; &lt;map list file&gt; [longitude latitude zoom].
 */
public class Explorer {
    public static Display display;
    public static Color altitudeLineColor;
    // map to its tab item
    public static Hashtable mapTabItems = new Hashtable();

    public static void main(String[] args) {
        double longitude = 0;
        double latitude = 0;
        double zoom = 1;
        try {
            // Only two or five arguments pass. A bad number from parseDouble throws
            // NumberFormatException, a subclass of IllegalArgumentException, so it also ends in
            // the usage message and exit code 1.
            if (args.length != 2 && args.length != 5) {
                throw new IllegalArgumentException();
            }
            if (args.length == 5) {
                longitude = Double.parseDouble(args[2]);
                latitude = Double.parseDouble(args[3]);
                zoom = Double.parseDouble(args[4]);
            }
        } catch (IllegalArgumentException e) {
            System.err.println("Usage: Explorer <folder> <map list file> [longitude latitude zoom] (degrees)");
            System.exit(1);
        }

        display = Display.getDefault();
        altitudeLineColor = new Color(display, 255, 200, 0);
        Shell shell = new Shell(display);
        shell.setText("Explorer");
        shell.setLayout(new FillLayout());
        SashForm sash = new SashForm(shell, SWT.VERTICAL);
        MapPanel mapPanel = new MapPanel(sash, longitude, latitude, zoom);
        AppContext.setMapPanel(mapPanel);
        CTabFolder tabs = new CTabFolder(sash, SWT.BORDER);
        // Weights of 3 to 1 give the globe three quarters of the window height.
        sash.setWeights(new int[] { 3, 1 });

        MapRegistry.setBasePath(args[0]);
        MapRegistry.loadList(args[1]);
        LocationMap[] maps = MapRegistry.getMaps();
        for (int i = 0; i < maps.length; i++) {
            maps[i].setVisible(true);
            if (maps[i].isTableable()) {
                CTabItem tabItem = new CTabItem(tabs, SWT.NONE);
                tabItem.setText(maps[i].getMapName());
                tabItem.setControl(new MapView(tabs, maps[i]));
                mapTabItems.put(maps[i], tabItem);
            }
        }
        if (tabs.getItemCount() > 0) {
            tabs.setSelection(0);
        }
        MapRegistry.loadAll();
        AppContext.setReady(true);

        shell.setSize(900, 800);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }
}
