/*
 * Numeric value formatter that compares strings by their double values, passes parsed values to
 * TextUtil.formatRadians for display, and converts degree text to float radians; getLabel
 * XOR-decodes a constant on every call.
 */
package com.teltavel.location;

import com.teltavel.TextUtil;

public class DoubleRadianType implements ValueFormatter {

    public String getLabel() {
        return decode("\u004f\u002e\u0024\u007f\u0055\u0053\u003c");
    }

    public DoubleRadianType() {
    }
    /**
     * Both arguments must be Strings that parse as doubles; the sign of a - b gives -1, 0 or 1,
     * and both branches agree except for NaN, which gives 0 in mode 0 and -1 otherwise.
     */
    public int compare(Object o1, Object o2) {
        double a = Double.parseDouble((String) o1);
        double b = Double.parseDouble((String) o2);
        double c = a - b;
        if (MapRegistry.mode == 0) {
            if (c > 0) return 1;
            if (c < 0) return -1;
            return 0;
        }
        return c > 0 ? 1 : c == 0 ? 0 : -1;
    }

    /**
     * Returns formatted string of this field.
     */
    
    public String format(String text) {
	
	    return TextUtil.formatRadians(Double.parseDouble(text));
    }

    public static float toRadians(String text) {
        float d = Float.parseFloat(text);
        // The product is computed in double and then narrowed, so "180" gives (float) PI, about
        // 3.1415927.
        d = (float) (( d* Math.PI )/ 180.0);

        return d;
    }

    // XOR string decoder, key repeats every five characters
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 52;
                    break;
            }
            // Char i is XORed with the key for i % 5, so decoding the result again returns the
            // input.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
