/*
 * Holds one map entry parsed from a '|'-separated line, keeping the split columns and the position
 * read from them. setContent splits the line, clears the search cache and looks up the latitude,
 * longitude and altitude columns through the parent map's column index, so the map must already
 * know its columns before an item is built. The render, tips, search and table getters all hand
 * the item back to formatters or fields supplied by the map, so their output follows the map's
 * current definitions.
 */
package com.teltavel.location.define;

import com.teltavel.TextUtil;
import com.teltavel.location.DoubleRadianType;
import com.teltavel.location.DoubleType;
import com.teltavel.location.IntegerColumnFormatter;
import com.teltavel.location.MapField;
import com.teltavel.location.PatternFormatter;

public class LocationItemImpl implements LocationItem {
	private LocationMap map;
	private String[] columns;

	private float latitude;
	private float longitude;
	private int altitude = 0;

	/**
	 * Lowercased search text, built on first use and cleared by setContent so that edits are seen.
	 */
	String searchCache = null;

	// XORs every character with a five-step repeating key
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int max = chars.length;
		int i = 0;
		do {
			// The key value is picked by i % 5, so the sixth character reuses the first key value.
			chars[i] ^= i % 5 == 0 ? 26 : (i % 5 == 1 ? 56 : (i % 5 == 2 ? 60 : (i % 5 == 3 ? 74 : 18)));
			i++;
		} while (i < max);
		return new String(chars);
	}

	/**********************************************
	 * Externally Invoked Constructor To Create Object
	 **********************************************/
	public LocationItemImpl(LocationMap map, String line) {
		this.map = map;
		// Goes through setContent so that construction and later edits share one parsing path.
		this.setContent(line);
	}

	public void setContent(String content) {
		this.columns = TextUtil.split(content, '|');
		this.searchCache = null;
		// Column names are stored encoded and decoded on each call; the returned index picks the
		// raw text out of the split line.
		int latitudeIndex = this.map.getDataColumnIndex(xorDecode("\u0076\u0059\u0048"));
		this.latitude = DoubleType.toRadians(this.columns[latitudeIndex]);
		int longitudeIndex = this.map.getDataColumnIndex(xorDecode("\u0076\u0057\u0052"));
		this.longitude = DoubleRadianType.toRadians(this.columns[longitudeIndex]);

		int altitudeIndex = this.map.getDataColumnIndex(xorDecode("\u007b\u0054\u0048"));
		// A negative index means the map has no such column; the altitude then keeps its prior
		// value, which is 0 for a new item.
		if (altitudeIndex >= 0)
			this.altitude = IntegerColumnFormatter.toInt(this.columns[altitudeIndex]);
	}

	public String getContent() {
		// Rejoins the columns with '|', giving back a line that setContent would split into the
		// same columns.
		StringBuffer buf = new StringBuffer(this.columns[0]);
		for (int ix = 1; ix < this.columns.length; ix++) {
			buf.append("|");
			buf.append(this.columns[ix]);
		}
		return buf.toString();
	}

	public float getLatitude() {
		return this.latitude;
	}

	public float getLongitude() {
		return this.longitude;
	}

	public int getAltitude() {
		return this.altitude;
	}

	public String getText() {
		PatternFormatter format = this.map.getRenderTextContent();
		// Without a text formatter on the map the item has no text, so null is returned; html and
		// image work the same way.
		if (format == null)
			return null;
		return format.format(this);
	}

	public String getHtml() {
		PatternFormatter format = this.map.getRenderHtmlContent();
		if (format == null)
			return null;
		return format.format(this);
	}

	public String getImage() {
		PatternFormatter format = this.map.getRenderImageContent();
		if (format == null)
			return null;
		return format.format(this);
	}

	public String getFont() {
		PatternFormatter format = this.map.getRenderFontContent();
		// Font and colour, unlike text, html and image, fall back to fixed defaults when the map
		// defines no formatter.
		if (format == null)
			return xorDecode("\u0049\u0059\u0052\u0039\u003e\u0023");
		return format.format(this);
	}

	public String getColor() {
		PatternFormatter format = this.map.getRenderColorContent();
		if (format == null)
			return xorDecode("\u0039\u005e\u005a\u002c\u0074\u007c\u005e");
		return format.format(this);
	}

	public String getTipsString() {
		String tips = "";
		PatternFormatter[] tipsLines = this.map.getTipsLines();
		for (int ix = 0; ix < tipsLines.length; ix++) {
			String tipLine = tipsLines[ix].format(this);
			// Null or empty tip lines are dropped so no blank lines appear, and the rest are
			// joined with newlines, e.g. lines "A", "" and "B" give "A\nB".
			if (tipLine != null) {
				boolean empty = tipLine.equals("");
				if (!empty) {
					if (tips.length() > 0)
						tips += "\n";
					tips += tipLine;
				}
			}
		}
		// A fixed marker inside the joined tips is then also turned into a line break.
		return TextUtil.replace(tips, xorDecode("\u0046\u0056"), "\n");
	}

	public String getDataColumn(int column) {
		// Out-of-range indexes, including a negative one from an unknown column name, yield null
		// instead of throwing.
		if (column > this.columns.length - 1 || column < 0)
			return null;
		return this.columns[column];
	}

	public String getDataColumn(String token) {
		return this.getDataColumn(this.map.getDataColumnIndex(token));
	}

	public String getTableColumn(int column) {
		MapField field = this.map.getTableColumn(column);
		return field.resolve(this);
	}

	public String getSearchString() {
		// The formatter runs once per content; later calls return the cached lowercase text.
		if (this.searchCache == null) {
			PatternFormatter searchFormat = this.map.getSearchContent();
			this.searchCache = searchFormat.format(this);
			this.searchCache = this.searchCache.toLowerCase();
		}
		return this.searchCache;
	}

	public LocationMap getParent() {
		return this.map;
	}

}
