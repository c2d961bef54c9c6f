package com.teltavel.location;

public interface ValueFormatter {

	public abstract String getEmptyValue();
	
	public abstract int compare(Object a, Object b);

	/**
	 * Parse raw value to display value.
	 * @param text raw value
	 * @return parsed value
	 */
	public abstract String format(String text);

}
