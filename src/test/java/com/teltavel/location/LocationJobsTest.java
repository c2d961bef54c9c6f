/*
 * Tests loading, searching, editing and saving maps against sample files copied into a temporary
 * folder before each test. Helpers write variant definitions, build a gzip-compressed map from
 * packed.xml, collect item texts, and capture what an action prints to System.out. The tests cover
 * the map list and its definitions, list parsing, drawing order and region search. They also cover
 * gzip lists, lists served by a local HTTP server, edit and reload round trips, item patterns,
 * value formatters, and a custom item class loaded from a class file.
 */
package com.teltavel.location;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teltavel.geo.Region;
import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocationJobsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File dir;

    @Before
    public void copySamples() throws IOException {
        dir = temp.getRoot();
        Samples.copyTo(dir);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }

    private void write(String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    // the sample cities with another list file
    private LocationMap citiesFrom(String list) throws IOException {
        // Copies the cities definition with only its list file name swapped, so the same
        // definition can read another source, such as a URL.
        write("variant.xml", read("cities.xml").replace(">cities.txt<", ">" + list + "<"));
        LocationMap map = LocationMapLoader.load(new File(dir, "variant.xml").getPath());
        map.load();
        return map;
    }

    // a compressed map whose definition names a custom item class
    private LocationMap packed() throws IOException {
        Files.copy(getClass().getResourceAsStream("/packed.xml"), new File(dir, "packed.xml").toPath());
        // The sample list is compressed into cities.txt.gz. The save test later reads this same
        // file back, which shows the map writes where it read.
        OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(dir, "cities.txt.gz")));
        out.write(read("cities.txt").getBytes("UTF-8"));
        out.close();
        LocationMap map = LocationMapLoader.load(new File(dir, "packed.xml").getPath());
        map.load();
        return map;
    }

    private static String[] texts(Vector items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((LocationItem) items.get(i)).getText();
        }
        return texts;
    }

    /**
     * System.out is swapped for a buffer during the action and restored in finally, even when the
     * action throws an assertion error.
     */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void loadsTheListAndEveryDefinition() throws IOException {
        // a blank line loads no map
        write("maps.list", read("maps.list") + "\n");
        MapRegistry.loadList("maps.list");
        assertEquals(2, MapRegistry.getMaps().length);
        LocationMap cities = MapRegistry.findMap("Cities");
        // Adding a map that is already registered leaves the count at two.
        MapRegistry.addMap(cities);
        assertEquals(2, MapRegistry.getMaps().length);
        assertNull(MapRegistry.findMap("Atlantis"));

        assertEquals("city.png", cities.getMapIcon());
        assertEquals("cities.txt", cities.getListFileName());
        assertTrue(cities.isLiving() && cities.isMenuable() && cities.isTableable() && cities.isSearchable()
                && cities.isEditable());
        assertFalse(cities.isOverlay());
        assertEquals(2, cities.getRefresh());
        assertEquals(6, cities.getDataColumnCount());
        assertEquals("population", cities.getDataColumn(3).getName());
        assertTrue(cities.getDataColumn(3).getFormatter() instanceof LongType);
        assertEquals(4, cities.getTableColumnCount());
        assertEquals("Population", cities.getTableColumn(2).getName());
        assertEquals(60, cities.getTableColumn(2).getRefreshSeconds());
        assertEquals(100, cities.getTableColumn(0).getRefreshSeconds());
        assertEquals(1, MapRegistry.findMap("Routes").getMapStyle());

        // Item counts are checked only after loadAll: 10 cities and 2 routes.
        MapRegistry.loadAll();
        assertEquals(10, cities.getSize());
        assertEquals(2, MapRegistry.findMap("Routes").getSize());
    }

    @Test
    public void aListSkipsCommentLinesAndEndsAtABlankLine() throws IOException {
        // The appended line comes after a blank line, so Atlantis must not be read and the count
        // stays at 10.
        write("cities.txt", read("cities.txt") + "\nAtlantis|0|-30|1|Sea|0\n");
        LocationMap cities = Samples.load("Cities");
        assertEquals(10, cities.getSize());
        assertEquals("London", cities.getTableOrderItem(0).getText());
    }

    @Test
    public void itemsAreDrawnGreatestKeyFirst() throws IOException {
        LocationMapImpl cities = (LocationMapImpl) Samples.load("Cities");
        // A region spanning the full shifted range, 0 to 2 pi by 0 to pi, takes every item. The
        // expected order puts Lagos first and Paris last.
        String[] order = texts(cities.findItems(new Region(0, 0, 2 * Math.PI, Math.PI)));
        assertEquals(10, order.length);
        assertEquals("Lagos", order[0]);
        assertEquals("Moscow", order[1]);
        assertEquals("Paris", order[9]);
    }

    @Test
    public void findsTheItemsInsideARegion() throws IOException {
        LocationMapImpl cities = (LocationMapImpl) Samples.load("Cities");
        // longitude -10 to 20 degrees, latitude 35 to 60 degrees
        Region europe = new Region(Math.PI + Math.toRadians(-10), Math.PI / 2 - Math.toRadians(60),
                Math.toRadians(30), Math.toRadians(25));
        // The region's x is pi plus -10 degrees, and its y is pi/2 minus 60 degrees, the north
        // edge. Its height of 25 degrees reaches down to 35 north. The array comparison checks the
        // order too, not just which five items come back.
        assertArrayEquals(new String[] { "London", "Berlin", "Madrid", "Rome", "Paris" },
                texts(cities.findItems(europe)));
    }

    @Test
    public void readsAGzipListAndSavesItCompressed() throws IOException {
        LocationMap map = packed();
        assertEquals(10, map.getSize());
        // Removing London leaves nine lines in the saved file, starting with Paris.
        map.removeItem(map.getTableOrderItem(0));
        assertTrue(map.save());

        InputStream in = new GZIPInputStream(new FileInputStream(new File(dir, "cities.txt.gz")));
        // Reading through GZIPInputStream shows that the save wrote compressed data.
        String saved = new String(in.readAllBytes(), "UTF-8");
        in.close();
        assertTrue(saved.startsWith("Paris|48.857|2.352|2161000|France|35"));
        assertEquals(9, saved.split("\n").length);
    }

    /**
     * Serves the same bytes to every request and keeps the query of the latest one for the test to
     * inspect.
     */
    static class ListHandler implements HttpHandler {
        byte[] list;
        String query;

        ListHandler(byte[] list) {
            this.list = list;
        }

        public void handle(HttpExchange exchange) throws IOException {
            query = exchange.getRequestURI().getQuery();
            // The length is given up front, so the response carries a fixed length rather than
            // being chunked.
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        }
    }

    @Test
    public void readsAListFromAUrlWhoseQueryCarriesATimeStamp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ListHandler handler = new ListHandler(read("cities.txt").getBytes("UTF-8"));
        server.createContext("/", handler);
        server.start();
        try {
            String url = new URL("http", "127.0.0.1", server.getAddress().getPort(), "/cities.txt").toString();
            assertEquals(10, citiesFrom(url).getSize());
            // A bare URL gets t=<millis> as its whole query. A URL that already has a query gets
            // &t=<millis> appended after it.
            assertTrue(handler.query, handler.query.matches("t=\\d+"));
            assertEquals(10, citiesFrom(url + "?a=1").getSize());
            assertTrue(handler.query, handler.query.matches("a=1&t=\\d+"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void editsSavesAndReadsBackAnEditableMap() {
        LocationMap cities = Samples.load("Cities");
        // Tokyo is appended at the end, as the last item after the reload shows.
        cities.newItem("Tokyo|35.68|139.69|13960000|Japan|40");
        assertEquals("london united kingdom", cities.getTableOrderItem(0).getSearchString());
        // updateItem also rebuilds the search string from the new fields.
        cities.updateItem(cities.getTableOrderItem(0), "London|51.507|-0.128|9000000|England|11");
        assertEquals("london england", cities.getTableOrderItem(0).getSearchString());
        cities.removeItem(cities.getTableOrderItem(1));
        // Edits mark the map as needing a store. save writes the list, and load rereads it and
        // clears the flag.
        assertTrue(cities.getMapNeedStore());
        assertTrue(cities.save());

        cities.load();
        assertFalse(cities.getMapNeedStore());
        // Ten: the ten samples plus Tokyo, minus the removed second item.
        assertEquals(10, cities.getSize());
        assertEquals("London|51.507|-0.128|9000000|England|11", cities.getTableOrderItem(0).getContent());
        assertEquals("Berlin", cities.getTableOrderItem(1).getText());
        assertEquals("Tokyo", cities.getTableOrderItem(9).getText());
    }

    @Test
    public void anItemShowsItsPatternsAndTheDefaults() {
        LocationMap cities = Samples.load("Cities");
        LocationItem london = cities.getTableOrderItem(0);
        assertEquals("London", london.getText());
        assertEquals("city.png", london.getImage());
        assertNull(london.getHtml());
        assertEquals("London (United Kingdom)\nPopulation: 8982000\nAltitude: 11 m", london.getTipsString());
        assertEquals("london united kingdom", london.getSearchString());
        assertEquals("51.507, -0.128", london.getTableColumn(3));
        // The raw fields are in degrees, and the item gives them back in radians.
        assertEquals(Math.toRadians(51.507), london.getLatitude(), 1e-6);
        assertEquals(Math.toRadians(-0.128), london.getLongitude(), 1e-6);
        assertEquals(11, london.getAltitude());
        // no color or font pattern: the defaults, as Resources reads them
        assertTrue(london.getColor(), london.getColor().matches("#[0-9a-fA-F]{6}"));
        assertTrue(london.getFont(), london.getFont().matches("[^,]+,\\d+"));
    }

    @Test
    public void patternsJoinColumnsAndLiteralsKeepEmptyFieldsAndReportUnknownColumns() {
        final LocationMap cities = Samples.load("Cities");
        // The empty fifth field stays empty in data column 4 and in the content, because the split
        // keeps empty fields.
        final LocationItem item = cities.newItem("Nowhere|0|0|5||0");
        assertEquals("", item.getDataColumn(4));
        assertEquals("0", item.getDataColumn(5));
        assertEquals("", item.getTableColumn(1));
        assertEquals("Nowhere|0|0|5||0", item.getContent());

        final String[] result = new String[1];
        String out = printed(new Runnable() {
            public void run() {
                // The pattern joins column values and quoted literals with +. The doubled + adds
                // nothing. The unknown name ghost is kept as literal text and also printed.
                result[0] = new PatternFormatter(cities, "name + ' has ' + population + + ghost").format(item);
            }
        });
        assertEquals("Nowhere has 5ghost", result[0]);
        assertTrue(out, out.trim().endsWith("ghost"));
    }

    @Test
    public void formattersFormatAndCompareAndAreFoundByTheirLabel() {
        ValueFormatter[] all = { new PassThroughFormatter(), new ZeroDefaultIntegerFormatter(), new LongType(),
                new StringType(), new FloatFormatter(), new DoubleFormatter(), new DoubleType(),
                new DoubleRadianType(), new IntegerColumnFormatter() };
        for (int i = 0; i < all.length; i++) {
            // Each formatter must be found again by its label in upper case.
            assertSame(all[i].getClass(), HandlerRegistry.getHandler(all[i].getLabel().toUpperCase()).getClass());
        }
        // An empty value gives 0 from ZeroDefaultIntegerFormatter but stays empty for LongType and
        // IntegerColumnFormatter. Leading zeros are dropped.
        assertEquals("0", new ZeroDefaultIntegerFormatter().format(""));
        assertEquals("7", new ZeroDefaultIntegerFormatter().format("007"));
        assertEquals("7", new LongType().format("007"));
        assertEquals("", new LongType().format(""));
        assertEquals("", new IntegerColumnFormatter().format(""));
        assertEquals("1.5", new DoubleType().format("1.50"));
        assertEquals("180\u00b0", new DoubleRadianType().format(String.valueOf(Math.PI)));
        assertEquals(" x ", new PassThroughFormatter().format(" x "));

        // Numeric types compare by value, not by text: "10" ranks above "9", and "2.5" below "10".
        // PassThroughFormatter treats all values as equal.
        assertTrue(new LongType().compare("10", "9") > 0);
        assertTrue(new IntegerColumnFormatter().compare("-3", "2") < 0);
        assertTrue(new DoubleType().compare("2.5", "10") < 0);
        assertTrue(new FloatFormatter().compare("0.5", "0.25") > 0);
        assertEquals(0, new DoubleFormatter().compare("1.0", "1"));
        assertTrue(new StringType().compare("b", "a") > 0);
        assertEquals(0, new PassThroughFormatter().compare("b", "a"));

        String out = printed(new Runnable() {
            public void run() {
                // An unknown label gives null and prints the label.
                assertNull(HandlerRegistry.getHandler("Colour"));
            }
        });
        assertTrue(out, out.trim().endsWith("Colour"));
    }

    @Test
    public void aCustomItemClassIsReadFromItsClassFile() throws IOException {
        // The compiled test class is copied into the folder beside the definition, where the map's
        // loader reads it as a file.
        Files.copy(getClass().getResourceAsStream("UpperCaseItem.class"), new File(dir, "UpperCaseItem.class").toPath());
        LocationItem item = packed().getTableOrderItem(0);
        // The item's class must come from FileClassLoader, and its text comes back in upper case.
        assertTrue(item.getClass().getClassLoader() instanceof FileClassLoader);
        assertEquals("LONDON", item.getText());
    }
}
