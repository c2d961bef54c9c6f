package com.teltavel.location;

import java.util.Hashtable;

public class HandlerRegistry {
    private static Hashtable handlers = new Hashtable() ;

    static {
        handlers.put(decode(""), new PassThroughFormatter());
        handlers.put(decode(""), new ZeroDefaultIntegerFormatter());
        handlers.put(decode(""), new LongType());
        handlers.put(decode(""), new StringType());

        handlers.put(decode(""), new FloatFormatter());
        handlers.put(decode(""), new DoubleFormatter());

            handlers.put(decode(""), new DoubleType());                                          
            handlers.put(decode(""), new DoubleRadianType());                                          


        handlers.put(decode(""), new IntegerColumnFormatter());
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
                    System.out.println(decode("") + name);                           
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
