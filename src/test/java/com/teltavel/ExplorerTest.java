/*
 * Exercises the globe and the whole program against sample maps copied into a temporary folder.
 * setUp points Explorer.display at the default display, because Resources creates its fonts,
 * colours and images on it. One test paints into an 800x600 image and checks label placement, item
 * records and a route colour. The other starts Explorer.main with a timer task that appends a city
 * to the living list, then waits until the tab shows the new row.
 */
package com.teltavel;

import static org.junit.Assert.*;

import com.teltavel.location.MapRegistry;
import com.teltavel.location.Samples;
import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;
import com.teltavel.render.DisplayHost;
import com.teltavel.view.MapViewport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExplorerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Display display;
    private File dir;

    @Before
    public void setUp() throws IOException {
        display = Display.getDefault();
        Explorer.display = display;
        dir = temp.getRoot();
        Samples.copyTo(dir);
    }

    /**
     * Accepts any pixel whose summed channel difference from rgb is under 24, so a near colour
     * also counts: (250,100,60) against (255,96,64) differs by 5+4+4=13.
     */
    private static boolean hasColor(ImageData data, RGB rgb) {
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                RGB pixel = data.palette.getRGB(data.getPixel(x, y));
                if (Math.abs(pixel.red - rgb.red) + Math.abs(pixel.green - rgb.green) + Math.abs(pixel.blue - rgb.blue) < 24) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsTheSampleMapsWithLabelsThatDoNotOverlap() {
        MapRegistry.loadList("maps.list");
        MapRegistry.loadAll();
        LocationMap[] maps = MapRegistry.getMaps();
        for (int i = 0; i < maps.length; i++) {
            maps[i].setVisible(true);
        }
        LocationMap cities = MapRegistry.findMap("Cities");
        LocationItem london = cities.getTableOrderItem(0);
        Shell shell = new Shell(display);
        Image image = new Image(display, 800, 600);
        GC gc = new GC(image);
        Hashtable records = new MapPanel(shell, 0, 25, 1).paint(gc, 800, 600);

        // The record keys are the label rectangles, and no two may overlap, which the shared
        // DisplayHost is there to prevent.
        Rectangle[] labels = (Rectangle[]) records.keySet().toArray(new Rectangle[0]);
        assertTrue(labels.length >= 5);
        for (int i = 0; i < labels.length; i++) {
            for (int j = i + 1; j < labels.length; j++) {
                assertFalse(labels[i] + " " + labels[j], labels[i].intersects(labels[j]));
            }
        }
        assertTrue(records.containsValue(london));
        for (Iterator it = records.values().iterator(); it.hasNext();) {
            assertTrue(cities.getTableOrderItems().contains(it.next()));
        }
        // the Atlantic route, in its own colour
        assertTrue(hasColor(image.getImageData(), new RGB(0xff, 0x60, 0x40)));

        MapViewport view = new MapViewport();
        view.width = 800;
        view.height = 600;
        Hashtable selected = new Hashtable();
        // A fresh host and bounds list, so the selected label has nothing to avoid and must be
        // recorded.
        cities.showSelectedItem(new DisplayHost(), gc, view, new Vector(), selected, london);
        assertTrue(selected.containsValue(london));
        gc.dispose();
        image.dispose();
        shell.dispose();
    }

    // Adds a city to the living list once the tab shows it, then closes the window when the tab shows the change.
    class ChangeList implements Runnable {
        Table table;
        long deadline;
        int rowsSeen;

        public void run() {
            // The first run finds the tab's table, which is the first child of the MapView set as
            // the tab control. It checks the ten sample rows, appends Tokyo to cities.txt, and
            // allows ten seconds for the list to be reread.
            if (table == null) {
                CTabItem tab = (CTabItem) Explorer.mapTabItems.get(MapRegistry.findMap("Cities"));
                table = (Table) ((Composite) tab.getControl()).getChildren()[0];
                assertEquals(10, table.getItemCount());
                try {
                    FileWriter writer = new FileWriter(new File(dir, "cities.txt"), true);
                    writer.write("Tokyo|35.68|139.69|13960000|Japan|40\n");
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                deadline = System.currentTimeMillis() + 10000;
            } else if (table.getItemCount() == 11 || System.currentTimeMillis() > deadline) {
                // This branch runs on the eleventh row or after the deadline; rowsSeen then tells
                // the test which of the two happened.
                rowsSeen = table.getItemCount();
                // Closing the shell ends Explorer.main's event loop, so the test method can
                // continue.
                table.getShell().close();
                return;
            }
            // The task reschedules itself to poll every 200 ms on the UI thread.
            display.timerExec(200, this);
        }
    }

    @Test
    public void theStartShowsAChangeToALivingListInItsTab() {
        ChangeList change = new ChangeList();
        // The task is scheduled before main because main blocks in its event loop; the task runs
        // from that loop a second later.
        display.timerExec(1000, change);
        Explorer.main(new String[] { dir.getPath(), "maps.list" });
        assertEquals(11, change.rowsSeen);
    }
}
