/*
 * Gives one query pair, t, set to the current milliseconds and fresh on each call.
 */
package com.teltavel.util;

public class FileSuffixes {

    /**
     * Query text put on a list URL: a time stamp, so that no cache serves an old list.
     */
    public static String suffix() {
        return "t=" + System.currentTimeMillis();
    }
}
