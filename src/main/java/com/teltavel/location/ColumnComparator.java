/*
 * Sorts location items by the map's key column and hands the value comparison to that column's
 * formatter.
 */
package com.teltavel.location;

import com.teltavel.location.define.LocationItem;

import java.util.Comparator;

class ColumnComparator implements Comparator{
	
	private final LocationMapImpl locationMapImpl;
	
	ColumnComparator(LocationMapImpl locationMapImpl){
		this.locationMapImpl = locationMapImpl;
	}
	
    public int compare(Object o1, Object o2) {
        // o2 is passed before o1, so the order is descending. For example, with an integer key
        // column, keys 3 and 7 sort as 7 then 3.
        return LocationMapImpl.getDataColumns(locationMapImpl)[LocationMapImpl.getKeyColumnIndex(locationMapImpl)].getFormatter().compare(((LocationItem)o2).getDataColumn(LocationMapImpl.getKeyColumnIndex(locationMapImpl)), ((LocationItem)o1).getDataColumn(LocationMapImpl.getKeyColumnIndex(locationMapImpl)));
    }
}
