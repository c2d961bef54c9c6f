package com.teltavel.location;

import com.teltavel.TextUtil;
import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;

public final class PatternFormatter {
    private String[] pieces;
    private int[] columnIndexes;
    private ValueFormatter[] formatters;
    private String pattern;

    public PatternFormatter(LocationMap map, String pattern) {
        boolean bb = MapRegistry.mode != 0;
        this.pieces = TextUtil.split(pattern, '+');
        this.columnIndexes = new int[pieces.length];
        this.formatters = new ValueFormatter[pieces.length];
        this.pattern = pattern;
        for (int i = 0; i < this.pieces.length; ++i) {
            this.columnIndexes[i] = -1;
            if (bb) {
                break;
            }
            if (this.pieces[i] != null) {
                this.pieces[i] = pieces[i].trim();
                if (this.pieces[i].equals("")) {
                    this.pieces[i] = null;
                    continue;
                }
                // a piece wrapped in single quotes is literal text
                if (pieces[i].startsWith("'") && pieces[i].endsWith("'")) {
                    pieces[i] = pieces[i].substring(1, pieces[i].length() - 1);
                    continue;
                }
                columnIndexes[i] = map.getDataColumnIndex(pieces[i]);
                if (columnIndexes[i] != -1) {
                    formatters[i] = map.getDataColumn(columnIndexes[i]).getFormatter();
                } else {
                    System.out.println(decrypt("\u001a\u0039\u002e\u003c\u0005\u0038\u0039\u0065\u0031\u0005\u0023\"\u0028\u003c\u0050\u006f") + pieces[i]);
                }
            }
        }
    }

    public String getPattern() {
        return pattern;
    }

    public String format(LocationItem item) {
        boolean bb = MapRegistry.mode != 0;
        String result = "";
        for (int i = 0; i < pieces.length; ++i) {
            if (!bb && pieces[i] == null) {
                continue;
            }
            if (columnIndexes[i] == -1) {
                result += pieces[i];
                if (!bb) {
                    continue;
                }
            }
            String str = item.getDataColumn(columnIndexes[i]);
            if (bb) {
                break;
            }
            if (str != null) {
                result += formatters[i].format(str);
            }
        }
        return result;
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		c[i] ^= i % 5 == 4 ? 'j' : i % 5 == 3 ? 'R' : i % 5 == 2 ? 'E' : i % 5 == 1 ? 'W' : 'O';
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
