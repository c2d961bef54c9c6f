/*
 * Keeps the line parsing of the base item but always returns its text in upper case.
 */
package com.teltavel.location;

import com.teltavel.location.define.LocationItemImpl;
import com.teltavel.location.define.LocationMap;

// A custom item class, read from its .class file by the map that names it.
public class UpperCaseItem extends LocationItemImpl {
    public UpperCaseItem(LocationMap map, String line) {
        super(map, line);
    }

    public String getText() {
        return super.getText().toUpperCase();
    }
}
