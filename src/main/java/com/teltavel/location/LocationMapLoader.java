package com.teltavel.location;

import a.e.y;

import com.teltavel.location.define.LocationMap;

import java.io.File;
import java.util.List;

public class LocationMapLoader {
    public static LocationMap load(String filename) {
        try {
            a.e.a.e builder = new a.e.a.e();
            y doc = builder.a(new File(filename));
            return parseMap(doc);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    static LocationMap parseMap(y doc) {
        boolean bb = MapRegistry.mode != 0;
        LocationMapImpl map = new LocationMapImpl();
        a.e.q node = doc.k();
        a.e.q section = node.d(decrypt(""));
        map.setMapName(section.d(decrypt("")).s());
        a.e.q sub = section.d(decrypt(""));
        if (bb) {
            // in this mode only the key column name is read after the map name
            if (sub != null) {
                map.setKeyColumnName(sub.s());
            }
            return map;
        }
        if (sub != null) {
            map.setMapIcon(sub.s());
        }
        map.setListFileName(section.d(decrypt("")).s());
        sub = section.d(decrypt(""));
        if (sub != null) {
            a.e.q liveSettings = sub;
            sub = liveSettings.d(decrypt(""));
            if (sub != null) {
                map.setLiving(sub.s().trim().toLowerCase().equals(decrypt("")));
            }
            sub = liveSettings.d(decrypt(""));
            if (sub != null) {
                map.setRefresh(Integer.parseInt(sub.s()));
            }
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setMapStyle(Integer.parseInt(sub.s()));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setMenuable(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setTableable(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setSearchable(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setOverlay(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setCompressed(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setEditable(sub.s().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setFilter(Integer.parseInt(sub.s()));
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
            map.setClassFileName(sub.s());
        }
        section = node.d(decrypt(""));
        if (section != null) {
            List listColumn = section.h(decrypt(""));
            ColumnDefinition[] columns = new ColumnDefinition[listColumn.size()];
            for (int i = 0; i < listColumn.size(); i++) {
                a.e.q column = (a.e.q) listColumn.get(i);
                columns[i] = new ColumnDefinition(column.s(), column.b(decrypt("")).o(), i);
                if (bb) {
                    a.b.c.g.bb.A = !a.b.c.g.bb.A;
                    break;
                }
            }
            map.setDataColumns(columns);
        }
        section = node.d(decrypt(""));
        if (section != null) {
            List listField = section.h(decrypt(""));
        	MapField[] fields = new MapField[listField.size()];
            for (int i = 0; i < listField.size(); i++) {
                a.e.q field = (a.e.q) listField.get(i);
                String name = field.b(decrypt("")).o();
                a.e.m attr = field.b(decrypt(""));
                if (attr == null) {
                    fields[i] = new MapField(map, name, field.s());
                } else {
                    fields[i] = new MapField(map, name, field.s(), Integer.parseInt(attr.o()));
                }
            }
            map.setTableColumns(fields);
        }
        section = node.d(decrypt(""));
        if (section != null) {
            map.setSearchContent(section.d(decrypt("")).s());
        }
        section = node.d(decrypt(""));
        if (section != null) {
            List listTips = section.h(decrypt(""));
            String[] tips = new String[listTips.size()];
            for (int i = 0; i < listTips.size(); i++) {
                a.e.q tip = (a.e.q) listTips.get(i);
                tips[i] = tip.s();
            }
            map.setTipsLines(tips);
        }
        section = node.d(decrypt(""));
        if (section == null) {
        	return map;
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
	        map.setRenderTextContent(sub.s());
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
	        map.setRenderHtmlContent(sub.s());
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
	        map.setRenderImageContent(sub.s());
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
	        map.setRenderColorContent(sub.s());
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
	        map.setRenderFontContent(sub.s());
        }
        sub = section.d(decrypt(""));
        if (sub != null) {
        	map.setKeyColumnName(sub.s());
        }
        return map;
    }
    
    // XORs each character with a key picked by its position
    private static String decrypt(String s) {
    	char[] c = s.toCharArray();
    	int len = c.length;
    	int i = 0;
    	do {
    		c[i] ^= i % 5 == 4 ? 'y' : i % 5 == 3 ? 18 : i % 5 == 2 ? 9 : i % 5 == 1 ? 52 : 77;
    		i++;
    	} while (i < len);
    	return new String(c);
    }
}
