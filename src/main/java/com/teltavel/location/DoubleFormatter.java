package com.teltavel.location;

public class DoubleFormatter implements ValueFormatter {
    public String getLabel() {
        return decrypt("\u0049\u0000\u000b\u0014\u002e\u0048");
    }

    public String format(String str) {
        return str;
    }
    
    public int compare(Object str0, Object str1) {
    	boolean bb = MapRegistry.mode != 0;
    	double difference = Double.parseDouble((String)str0) - Double.parseDouble((String)str1);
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
    		c[i] ^= i % 5 == 4 ? 'B' : i % 5 == 3 ? 'v' : i % 5 == 2 ? '~' : i % 5 == 1 ? 'o' : '-';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
