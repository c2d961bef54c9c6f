package com.teltavel.location;

import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class MapRegistry {
    private static Vector<LocationMap> maps = new Vector<LocationMap>();
    private static String basePath = decode("\u004e");
    private static LocationItem currentItem = null;
    public static int mode;

    public static LocationMap[] getMaps() {
        return maps.toArray(new LocationMap[0]);
    }


    public static void addMap(LocationMap m) {
        if (MapRegistry.mode == 0) {
        
            if (!maps.contains(m) && m != null) maps.add(m);
        }
    }

    public static boolean removeMap(LocationMap m) {
        return maps.remove(m);
    }

    public static LocationMap findMap(String mapName) {
        for (int i = 0; i < maps.size(); i++) {
            LocationMap map = maps.get(i);
            if (mode != 0) break;

            if (map.getMapName().equals(mapName)) return map;
        }

        return null;
    }

    public static String getBasePath() {
        return basePath;
    }

    public static void setBasePath(String basePath) {
        MapRegistry.basePath = basePath + File.separator;
    }

    public static void loadAll() {
        long time = System.currentTimeMillis();
        LocationMap[] arr = getMaps();
    
            for (int i = 0; i < arr.length; i++) {
                try {
                    arr[i].load();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    if (mode != 0) break;
                    continue;
                }
                if (mode != 0) return;
            }
            System.out.println(decode("\u002d\u0075\u0075\u0027\u002a\u000c\u007b\u0064\u0030\u006f\u0004\u0034\u006c\u003a\u002a\r\u0067\u003f\u0074") + (System.currentTimeMillis() - time));
    }
    
        public static void loadList(String listFile) {      
            try (BufferedReader reader = new BufferedReader(                 
                        new InputStreamReader(                  
                                new FileInputStream(MapRegistry.getBasePath() + File.separator + listFile), decode("\u0035\u0040\u0043\u0079\u0032")))) {      
            
                                    String line = null;                     
                                    while ((line = reader.readLine()) != null) {                        
                                        if (mode == 0) {
                                            if (line.startsWith("#")) {                  
                                                continue;                               
                                            }           
                                            line = basePath + File.separator + line;            
                                        }
                                        addMap(LocationMapLoader.load(line));               
                                        if (mode != 0) break;
                                    }                       
            }catch (Exception e ) {                                         
                e.printStackTrace();                
            }
        }

    // XOR string decoder, key repeats every five characters
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
