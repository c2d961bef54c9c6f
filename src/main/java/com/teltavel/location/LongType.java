package com.teltavel.location;

public class LongType implements ValueFormatter {

	public String getLabel() {
		return decode("\u0040\u000e\u0016\u0028");
	}

	public LongType() {
    }
    public int compare(Object o1, Object o2) {
        
        //get the diff
        long c = Long.parseLong((String) o1 ) - Long.parseLong((String) o2);
        return c<0?-1:c>0?1:0;
    }

    /**
     * Returns formatted string of this field.
     */
    
    public String format(String text) {

	if (MapRegistry.mode == 0) {
		if ((text==null) || (text.equals(""))) {
			return "";
		}
		return ""+(Long.parseLong(text));
	}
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
                    key = 44;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
