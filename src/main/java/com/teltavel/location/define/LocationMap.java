/*
 * Declares a location data set: its items, its column layout, its display and behaviour flags, its
 * stored state and how it draws itself. Items rely on it to turn column names into indexes and to
 * supply the formatters that build their text, tips, search string and table cells.
 */
package com.teltavel.location.define;

import com.teltavel.view.MapViewport;
import com.teltavel.render.DisplayHost;
import com.teltavel.location.ColumnDefinition;
import com.teltavel.location.MapField;
import com.teltavel.location.PatternFormatter;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.graphics.GC;

public interface LocationMap {
	// the four rendering modes
	public static final int MODE_NORMAL = 0;
	public static final int MODE_ALT = 1;
	public static final int MODE_THIRD = 2;
	public static final int MODE_FOURTH = 3;

	public int getSize();

	// Table Items
	public Vector getTableOrderItems();

	public LocationItem getTableOrderItem(int index);

	// item management
	public LocationItem newItem(String line);

	public void removeItem(LocationItem item);

	public void updateItem(LocationItem item, String line);

	public String getMapName();

	public String getMapIcon();
	// context behaviors
	public boolean isMenuable();

	public boolean isTableable();

	public boolean isSearchable();

	public boolean isEditable();

	public boolean isLiving();

	public long getRefresh();

	public boolean isOverlay();

	// rendering preferences

	// style
	public int getMapStyle();

	// filter
	public int getFilter();

	public boolean getMapNeedStore();

	/******************************************************
	 *  * The Data Set at Record (line) level
	 ******************************************************/
	public int getDataColumnCount();

	/**
	 * Items treat a negative result as an absent column and otherwise use it to index their split
	 * line.
	 */
	public int getDataColumnIndex(String paramName);

	public ColumnDefinition getDataColumn(int index);

	/******************************************************
	 *  * The Display Columns for Tabular Display
	 ******************************************************/
	public int getTableColumnCount();

	/**
	 * The returned field is resolved against an item to give that item's cell text.
	 */
	public MapField getTableColumn(int index);

	/// Map state
	public boolean isVisible();

	public void setVisible(boolean visible);

	public void load();

	public boolean save();

	// look up classes for rendering decision
	public PatternFormatter[] getTipsLines();

	/**
	 * Items call format on this and lowercase the result without a null check, so it is expected
	 * to be set.
	 */
	public PatternFormatter getSearchContent();

	/**
	 * A null formatter here leaves items with no text rather than a default.
	 */
	public PatternFormatter getRenderTextContent();

	public PatternFormatter getRenderImageContent();

	public PatternFormatter getRenderHtmlContent();

	/**
	 * When this or the font formatter is null, items use built-in defaults instead.
	 */
	public PatternFormatter getRenderColorContent();

	public PatternFormatter getRenderFontContent();

	public int getRenderedCount();

	// drawing of the map's items
	public void show(DisplayHost host, GC gc, MapViewport viewport, Vector shapes, Hashtable virtualShapes);

	public void showSelectedItem(DisplayHost host, GC gc, MapViewport viewport, Vector shapes, Hashtable virtualShapes,
			LocationItem item);

	public String getListFileName();

}
