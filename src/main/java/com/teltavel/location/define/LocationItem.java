package com.teltavel.location.define;

public interface LocationItem {
   // item content for tips
   public String getTipsString();

	public String getDataColumn(int column);

	public String getDataColumn(String columnName);

	public String getTableColumn(int column);

	public String getSearchString();

	// item content for render decision
	public String getText();

	public String getHtml();

	public String getImage();

	public String getFont();

	public String getColor();

	// position: latitude and longitude in radians, altitude
	public float getLatitude();
	public float getLongitude();
	public int getAltitude();

	// methods to receive the parent object
	public LocationMap getParent();

	// the item's line in the list, '|' between columns
	public String getContent();
	public void setContent(String content);

}
