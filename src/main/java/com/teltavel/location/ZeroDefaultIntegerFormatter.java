package com.teltavel.location;

public class ZeroDefaultIntegerFormatter implements ValueFormatter {
    public String getLabel() {
        return decrypt("\u0041\u0003\u0026\u004e\u0024");
    }

    public String format(String str) {
        boolean bb = MapRegistry.mode != 0;
        if (bb) {
            return str;
        }
        if (str != null && !str.equals("")) {
            return "" + Integer.parseInt(str);
        }
        return "0";
    }
    
    public int compare(Object str0, Object str1) {
    	return Integer.compare(Integer.parseInt(format((String)str0)), Integer.parseInt(format((String)str1)));
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		c[i] ^= i % 5 == 4 ? 'P' : i % 5 == 3 ? ' ' : i % 5 == 2 ? 'S' : i % 5 == 1 ? 'l' : '"';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
