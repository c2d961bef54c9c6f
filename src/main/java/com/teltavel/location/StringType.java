package com.teltavel.location;

public class StringType implements ValueFormatter {

    public String getLabel() {
        return decode("\u0017\u0051\u005a\u003c\u0070\u0003");
    }

    public StringType() {
    }
    public int compare(Object o1, Object o2) {
        String a = (String) o1;
        String b = (String) o2;
        return a.compareTo(b);
    }

    /**
     * Returns formatted string of this field.
     */
    
    public String format(String text) {
	    return text;
    }

    // XOR string decoder, key repeats every five characters
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
