/*
 * Caches SWT fonts, colours and images by their spec string. Each is created on Explorer.display
 * the first time it is asked for, and the same object is handed back afterwards. The methods are
 * synchronized, so the caches may be shared across threads. Explorer.display must be set before
 * the first call.
 */
package com.teltavel;

import com.teltavel.location.MapRegistry;

import java.io.File;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * SWT resources on Explorer.display, made once a spec and kept.
 */
public class Resources {
    private static Hashtable fonts = new Hashtable();
    private static Hashtable colors = new Hashtable();
    private static Hashtable images = new Hashtable();

    // a font spec is "name,height"
    public static synchronized Font getFont(String spec) {
        Font font = (Font) fonts.get(spec);
        if (font == null) {
            String[] parts = TextUtil.split(spec, ',');
            // Both parts are trimmed, so "Arial, 10" works. A spec with no comma, or with a height
            // that is not a number, throws.
            font = new Font(Explorer.display, parts[0].trim(), Integer.parseInt(parts[1].trim()), SWT.NORMAL);
            fonts.put(spec, font);
        }
        return font;
    }

    // a colour spec is "#rrggbb"
    public static synchronized Color getColor(String spec) {
        Color color = (Color) colors.get(spec);
        if (color == null) {
            int rgb = Integer.parseInt(spec.trim().substring(1), 16);
            // "#ff6040" parses to 0xff6040: red 255, green 96, blue 64.
            color = new Color(Explorer.display, rgb >> 16, (rgb >> 8) & 0xff, rgb & 0xff);
            colors.put(spec, color);
        }
        return color;
    }

    // an image is a file under the base path
    public static synchronized Image getImage(String name) {
        Image image = (Image) images.get(name);
        if (image == null) {
            image = new Image(Explorer.display, MapRegistry.getBasePath() + File.separator + name);
            images.put(name, image);
        }
        return image;
    }
}
