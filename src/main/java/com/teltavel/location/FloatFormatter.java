package com.teltavel.location;

public class FloatFormatter implements ValueFormatter {
    public String getLabel() {
        return decrypt("\u002a\u0043\u0044\u004e\u000e");
    }

    public String format(String str) {
        return str;
    }
    
    public int compare(Object str0, Object str1) {
    	boolean bb = MapRegistry.mode != 0;
    	float difference = Float.parseFloat((String)str0) - Float.parseFloat((String)str1);
    	int sign = difference > 0 ? 1 : difference == 0 ? 0 : -1;
    	if (!bb) {
    		if (sign > 0) {
    			return 1;
    		}
    		sign = difference < 0 ? -1 : difference == 0 ? 0 : 1;
    		if (sign < 0) {
    			return -1;
    		}
    		sign = 0;
    	}
    	return sign;
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		c[i] ^= i % 5 == 4 ? 'z' : i % 5 == 3 ? '/' : i % 5 == 2 ? '+' : i % 5 == 1 ? '/' : 'L';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
