package com.teltavel.location;

public interface ValueFormatter {
    public String getLabel();
    /**
     * Parse raw value to display value.
     * @param text raw value
     * @return parsed value
     */
    public String format(String text);
    public int compare(Object str1, Object str2);
}
