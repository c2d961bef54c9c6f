/*
 * Small text helpers: splitting that keeps empty fields, plain replacement, US-style number
 * formatting with up to three decimals, and drawing labels on an SWT GC, either plain or with
 * swapped colours.
 */
package com.teltavel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

public class TextUtil {

    /**
     * Splits text at each separator, keeping empty fields: "a||b" gives three.
     */
    public static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        // A trailing separator yields a final empty field, and text with no separator gives one
        // element holding all of it.
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, end));
            start = end + 1;
        }
        parts.add(text.substring(start));
        return (String[]) parts.toArray(new String[0]);
    }

    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }

    public static String formatDouble(double value) {
        // Locale.US fixes the decimal point as a dot. "0.###" drops trailing zeros, so 1.50 gives
        // "1.5" and 2.0 gives "2".
        return new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(value);
    }

    /**
     * An angle given in radians, shown in degrees.
     */
    public static String formatRadians(double radians) {
        return formatDouble(Math.toDegrees(radians)) + "\u00b0";
    }

    public static void drawLabel(GC gc, String text, int x, int y) {
        gc.drawText(text, x, y, true);
    }

    /**
     * Draws a label marked as selected: the text in the background colour on the foreground colour.
     */
    public static void drawSelectedLabel(GC gc, String text, int x, int y) {
        Color foreground = gc.getForeground();
        Color background = gc.getBackground();
        gc.setBackground(foreground);
        gc.setForeground(background);
        gc.drawText(text, x, y, false);
        // Both colours are restored, so later drawing on the same GC is unaffected.
        gc.setForeground(foreground);
        gc.setBackground(background);
    }
}
