package com.teltavel.location;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.teltavel.location.define.LocationMap;

import java.io.File;
import java.util.List;

public class LocationMapLoader {
    public static LocationMap load(String filename) {
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(new File(filename));
            return parseMap(doc);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    static LocationMap parseMap(Document doc) {
        boolean bb = MapRegistry.mode != 0;
        LocationMapImpl map = new LocationMapImpl();
        Element node = doc.getRootElement();
        Element section = node.getChild(decrypt("\u0020\u0055\u0079"));
        map.setMapName(section.getChild(decrypt("\u0023\u0055\u0064\u0077")).getText());
        Element sub = section.getChild(decrypt("\u0024\u0057\u0066\u007c"));
        if (bb) {
            // in this mode only the key column name is read after the map name
            if (sub != null) {
                map.setKeyColumnName(sub.getText());
            }
            return map;
        }
        if (sub != null) {
            map.setMapIcon(sub.getText());
        }
        map.setListFileName(section.getChild(decrypt("\u0021\u005d\u007a\u0066")).getText());
        sub = section.getChild(decrypt("\u0021\u005d\u007f\u0077"));
        if (sub != null) {
            Element liveSettings = sub;
            sub = liveSettings.getChild(decrypt("\u0028\u005a\u0068\u0070\u0015\u0028\u0050"));
            if (sub != null) {
                map.setLiving(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
            }
            sub = liveSettings.getChild(decrypt("\u003f\u0051\u006f\u0060\u001c\u003e\\"));
            if (sub != null) {
                map.setRefresh(Integer.parseInt(sub.getText()));
            }
        }
        sub = section.getChild(decrypt("\u003e\u0040\u0070\u007e\u001c"));
        if (sub != null) {
            map.setMapStyle(Integer.parseInt(sub.getText()));
        }
        sub = section.getChild(decrypt("\u0020\u0051\u0067\u0067"));
        if (sub != null) {
            map.setMenuable(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\u0039\u0055\u006b\u007e\u001c"));
        if (sub != null) {
            map.setTableable(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\u003e\u0051\u0068\u0060\u001a\u0025"));
        if (sub != null) {
            map.setSearchable(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\"\u0042\u006c\u0060\u0015\u002c\u004d"));
        if (sub != null) {
            map.setOverlay(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\u002e\u005b\u0064\u0062\u000b\u0028\u0047\u007a\u0077\u001d"));
        if (sub != null) {
            map.setCompressed(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\u0028\u0050\u0060\u0066\u0018\u002f\u0058\u006c"));
        if (sub != null) {
            map.setEditable(sub.getText().trim().toLowerCase().equals(decrypt("\u0039\u0046\u007c\u0077")));
        }
        sub = section.getChild(decrypt("\u002b\u005d\u0065\u0066\u001c\u003f"));
        if (sub != null) {
            map.setFilter(Integer.parseInt(sub.getText()));
        }
        sub = section.getChild(decrypt("\u002e\u0058\u0068\u0061\n"));
        if (sub != null) {
            map.setClassFileName(sub.getText());
        }
        section = node.getChild(decrypt("\u0029\u0055\u007d\u0073"));
        if (section != null) {
            List listColumn = section.getChildren(decrypt("\u002e\u005b\u0065\u0067\u0014\u0023"));
            ColumnDefinition[] columns = new ColumnDefinition[listColumn.size()];
            for (int i = 0; i < listColumn.size(); i++) {
                Element column = (Element) listColumn.get(i);
                columns[i] = new ColumnDefinition(column.getText(), column.getAttribute(decrypt("\u0039\u004d\u0079\u0077")).getValue(), i);
                if (bb) {
                    a.b.c.g.bb.A = !a.b.c.g.bb.A;
                    break;
                }
            }
            map.setDataColumns(columns);
        }
        section = node.getChild(decrypt("\u002b\u005d\u006c\u007e\u001d\u003e"));
        if (section != null) {
            List listField = section.getChildren(decrypt("\u002b\u005d\u006c\u007e\u001d"));
        	MapField[] fields = new MapField[listField.size()];
            for (int i = 0; i < listField.size(); i++) {
                Element field = (Element) listField.get(i);
                String name = field.getAttribute(decrypt("\u0025\u0051\u0068\u0076\u001c\u003f")).getValue();
                Attribute attr = field.getAttribute(decrypt("\u003f\u0051\u006f\u0060\u001c\u003e\\"));
                if (attr == null) {
                    fields[i] = new MapField(map, name, field.getText());
                } else {
                    fields[i] = new MapField(map, name, field.getText(), Integer.parseInt(attr.getValue()));
                }
            }
            map.setTableColumns(fields);
        }
        section = node.getChild(decrypt("\u003e\u0051\u0068\u0060\u001a\u0025"));
        if (section != null) {
            map.setSearchContent(section.getChild(decrypt("\u003d\u0055\u007d\u0066\u001c\u003f\u005a")).getText());
        }
        section = node.getChild(decrypt("\u0039\u005d\u0079\u0061"));
        if (section != null) {
            List listTips = section.getChildren(decrypt("\u0039\u005d\u0079"));
            String[] tips = new String[listTips.size()];
            for (int i = 0; i < listTips.size(); i++) {
                Element tip = (Element) listTips.get(i);
                tips[i] = tip.getText();
            }
            map.setTipsLines(tips);
        }
        section = node.getChild(decrypt("\u003f\u0051\u0067\u0076\u001c\u003f"));
        if (section == null) {
        	return map;
        }
        sub = section.getChild(decrypt("\u0039\u0051\u0071\u0066"));
        if (sub != null) {
	        map.setRenderTextContent(sub.getText());
        }
        sub = section.getChild(decrypt("\u0025\u0040\u0064\u007e"));
        if (sub != null) {
	        map.setRenderHtmlContent(sub.getText());
        }
        sub = section.getChild(decrypt("\u0024\u0059\u0068\u0075\u001c"));
        if (sub != null) {
	        map.setRenderImageContent(sub.getText());
        }
        sub = section.getChild(decrypt("\u002e\u005b\u0065\u007d\u000b"));
        if (sub != null) {
	        map.setRenderColorContent(sub.getText());
        }
        sub = section.getChild(decrypt("\u002b\u005b\u0067\u0066"));
        if (sub != null) {
	        map.setRenderFontContent(sub.getText());
        }
        sub = section.getChild(decrypt("\u0026\u0051\u0070"));
        if (sub != null) {
        	map.setKeyColumnName(sub.getText());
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
