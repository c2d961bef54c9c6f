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
        Element section = node.getChild(decrypt(""));
        map.setMapName(section.getChild(decrypt("")).getText());
        Element sub = section.getChild(decrypt(""));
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
        map.setListFileName(section.getChild(decrypt("")).getText());
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            Element liveSettings = sub;
            sub = liveSettings.getChild(decrypt(""));
            if (sub != null) {
                map.setLiving(sub.getText().trim().toLowerCase().equals(decrypt("")));
            }
            sub = liveSettings.getChild(decrypt(""));
            if (sub != null) {
                map.setRefresh(Integer.parseInt(sub.getText()));
            }
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setMapStyle(Integer.parseInt(sub.getText()));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setMenuable(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setTableable(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setSearchable(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setOverlay(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setCompressed(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setEditable(sub.getText().trim().toLowerCase().equals(decrypt("")));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setFilter(Integer.parseInt(sub.getText()));
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
            map.setClassFileName(sub.getText());
        }
        section = node.getChild(decrypt(""));
        if (section != null) {
            List listColumn = section.getChildren(decrypt(""));
            ColumnDefinition[] columns = new ColumnDefinition[listColumn.size()];
            for (int i = 0; i < listColumn.size(); i++) {
                Element column = (Element) listColumn.get(i);
                columns[i] = new ColumnDefinition(column.getText(), column.getAttribute(decrypt("")).getValue(), i);
                if (bb) {
                    a.b.c.g.bb.A = !a.b.c.g.bb.A;
                    break;
                }
            }
            map.setDataColumns(columns);
        }
        section = node.getChild(decrypt(""));
        if (section != null) {
            List listField = section.getChildren(decrypt(""));
        	MapField[] fields = new MapField[listField.size()];
            for (int i = 0; i < listField.size(); i++) {
                Element field = (Element) listField.get(i);
                String name = field.getAttribute(decrypt("")).getValue();
                Attribute attr = field.getAttribute(decrypt(""));
                if (attr == null) {
                    fields[i] = new MapField(map, name, field.getText());
                } else {
                    fields[i] = new MapField(map, name, field.getText(), Integer.parseInt(attr.getValue()));
                }
            }
            map.setTableColumns(fields);
        }
        section = node.getChild(decrypt(""));
        if (section != null) {
            map.setSearchContent(section.getChild(decrypt("")).getText());
        }
        section = node.getChild(decrypt(""));
        if (section != null) {
            List listTips = section.getChildren(decrypt(""));
            String[] tips = new String[listTips.size()];
            for (int i = 0; i < listTips.size(); i++) {
                Element tip = (Element) listTips.get(i);
                tips[i] = tip.getText();
            }
            map.setTipsLines(tips);
        }
        section = node.getChild(decrypt(""));
        if (section == null) {
        	return map;
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
	        map.setRenderTextContent(sub.getText());
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
	        map.setRenderHtmlContent(sub.getText());
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
	        map.setRenderImageContent(sub.getText());
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
	        map.setRenderColorContent(sub.getText());
        }
        sub = section.getChild(decrypt(""));
        if (sub != null) {
	        map.setRenderFontContent(sub.getText());
        }
        sub = section.getChild(decrypt(""));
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
