/*
 * Handles integer column values. format passes text through but turns null or empty text into an
 * empty string, and compare parses both values as ints.
 */
package com.teltavel.location;

public class IntegerColumnFormatter implements ValueFormatter {
    public String getLabel() {
        return decrypt("\u001c\u003b\u001a");
    }

    public String format(String str) {
        boolean bb = MapRegistry.mode != 0;
        // In mode 0, null or "" becomes "". Otherwise the input comes back unchanged, so "42"
        // stays "42".
        if (!(!bb && (str == null || str.equals("")))) {
            return str;
        }
        return "";
    }

    public int compare(Object str0, Object str1) {
        // Integer.compare avoids subtraction overflow. Empty or non-numeric text throws
        // NumberFormatException.
        return Integer.compare(Integer.parseInt((String)str0), Integer.parseInt((String)str1));
    }

    public static int toInt(String str) {
        return Integer.parseInt(str);
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		// The key is chosen by i % 5, so it repeats every five characters.
    		c[i] ^= i % 5 == 4 ? '-' : i % 5 == 3 ? '%' : i % 5 == 2 ? 'n' : i % 5 == 1 ? 'U' : 'u';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
