package com.teltavel.location;

import java.util.Hashtable;

public class HandlerRegistry {
    private static Hashtable handlers = new Hashtable() ;

    static {
        handlers.put(decode("\"\u0035\u002f"), new PassThroughFormatter());
        handlers.put(decode("\u0033\u003b\u002d\u003c\u0030"), new ZeroDefaultIntegerFormatter());
        handlers.put(decode("\u003c\u003b\u0036\u0035"), new LongType());
        handlers.put(decode("\u0023\u0020\u002a\u003b\u002a\u0037"), new StringType());

        handlers.put(decode("\u0036\u0038\u0037\u0033\u0030"), new FloatFormatter());
        handlers.put(decode("\u0034\u003b\u002d\u0030\u0028\u0035"), new DoubleFormatter());

            handlers.put(decode("\u0034\u0031\u003b\u003b\u0029\u0031\u0038"), new DoubleType());                                          
            handlers.put(decode("\"\u0035\u003c\u003b\u0025\u003e\u0027"), new DoubleRadianType());                                          


        handlers.put(decode("\u0039\u003a\u002c"), new IntegerColumnFormatter());
    }

    /**
     * Get a ValueFormatter handler by name.
     * @param name name of handler
     * @return ValueFormatter
     */
    public static ValueFormatter getHandler(String name) {
        ValueFormatter v =  (ValueFormatter) handlers.get(name.toLowerCase());

        if (MapRegistry.mode == 0) {
        
            if (v == null) {
                    System.out.println(decode("\u0005\u003a\u0033\u003c\u002b\u0027\u003a\u0078\u0026\u003d\u0020\u0031\u0062\u0072") + name);                           
                    return null;
            }
        }
        return v;
    }

    // XOR string decoder, key repeats every five characters
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
