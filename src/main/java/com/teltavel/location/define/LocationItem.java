package com.teltavel.location.define;

public interface LocationItem {
   // m_item content for tips
   public String getTipsString();

	public String getDataColumn(int column);

	public String getDataColumn(String columnName);

	public String getTableColumn(int column);

	public String getSearchString();

	// m_item content for render decision
	public String getText();

	public String getHtml();

	public String getImage();

	public String getFont();

	public String getColor();

	// m_the hyper axis
	public float getLatitude();
	public float getLongitude();
	public int getAltitude();

	// m_methods to receive the parent object
	public LocationMap getParent();

	// m_gateway for the object design
	public String getContent();
	public void setContent(String content);

}
