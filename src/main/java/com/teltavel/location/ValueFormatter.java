package com.teltavel.location;

public interface ValueFormatter {
    public String getLabel();
    public String format(String str);
    public int compare(Object str1, Object str2);
}
