/*
 * Holds one data column's name, its position and the formatter found for its format label.
 */
package com.teltavel.location;

public class ColumnDefinition {
    private String name;
    private ValueFormatter formatter;
    private int index;

    public ColumnDefinition(String name, String format, int index) {
        this.name = name;
        this.index = index;
        // The formatter is looked up once here, so every later getFormatter call returns that same
        // instance.
        this.formatter = HandlerRegistry.getHandler(format);
    }

    public String getName() {
        return name;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }

    public int getIndex() {
        return index;
    }
}
