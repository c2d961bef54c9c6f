/*
 * A formatter that returns values unchanged and ranks every pair as equal.
 */
package com.teltavel.location;

public class PassThroughFormatter implements ValueFormatter {
    public String getLabel() {
        return decrypt("\u001a\u0069\u001b");
    }

    public String format(String str) {
        return str;
    }
    
    public int compare(Object str0, Object str1) {
    	// Always returns 0, so a stable sort such as Collections.sort leaves items in their
    	// current order.
    	return 0;
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		// The key repeats with period five, chosen by character position.
    		c[i] ^= i % 5 == 4 ? '5' : i % 5 == 3 ? 'z' : i % 5 == 2 ? 'l' : i % 5 == 1 ? '\b' : 'h';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
