package com.teltavel.location;

import app.runtime.config.flags.FeatureFlags;

import com.teltavel.AppContext;
import com.teltavel.Explorer;
import com.teltavel.MapPanel;
import com.teltavel.Resources;
import com.teltavel.TextUtil;
import com.teltavel.geo.Projection;
import com.teltavel.geo.Region;
import com.teltavel.util.FileSuffixes;
import com.teltavel.view.MapListener;
import com.teltavel.view.MapViewport;
import com.teltavel.render.DisplayHost;
import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationItemImpl;
import com.teltavel.location.define.LocationMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class LocationMapImpl implements LocationMap {

	private String mapName;

	private String mapIcon;

	private ColumnDefinition[] dataColumns;

	private MapField[] tableColumns;

	PatternFormatter searchPattern;

	private PatternFormatter[] tips;

	private boolean tableable;

	private boolean menuable;

	private boolean searchable;

	private boolean overlay;

	private PatternFormatter renderTextPattern;

	private PatternFormatter renderHtmlPattern;

	private PatternFormatter renderImagePattern;

	private PatternFormatter renderColorPattern;

	private PatternFormatter renderFontPattern;

	private String listFileName;

	private boolean compressed;

	private int keyColumnIndex;

	private boolean editable;

	private int rendered;

	private int filter;

	private boolean visible;

	private String classFileName;

	private int mapStyle;

	private Vector<LocationItem> items;

	private Vector<LocationItem> tableItems;

	private Vector<LocationItem> sortItems;

	private Vector<LocationItem> itemRow;

	private float[] geoPoint;

	private boolean mapNeedStore;

	Constructor itemConstructor;

	private Hashtable fieldNameKeys;

	private boolean living;

	private long refresh;

	public LocationMapImpl() {

		this.editable = false;
		this.living = false;
		this.refresh = 0L;
		this.keyColumnIndex = 0;
		this.rendered = 0;
		this.filter = 100000;
		this.mapStyle = 0;
		this.items = new Vector<LocationItem>();
		this.tableItems = new Vector<LocationItem>();
		this.sortItems = null;
		this.itemRow = null;
		this.mapNeedStore = false;
		this.itemConstructor = null;
		this.fieldNameKeys = new Hashtable();
		if (FeatureFlags.active) {
			MapRegistry.mode++;
		}
	}

	public synchronized LocationItem newItem(String content) {
		LocationItem item = createItem(content);
		if (MapRegistry.mode == 0) {
			if (item != null) {
				rebuild();
				mapNeedStore = true;
			}
		}
		return item;
	}

	public synchronized void removeItem(LocationItem mapItem) {

		itemRow.remove(mapItem);
		rebuild();
		mapNeedStore = true;
	}

	public synchronized void updateItem(LocationItem mapItem, String content) {

		mapItem.setContent(content);
		rebuild();
		mapNeedStore = true;
	}

	// Items are built by a class loaded from classFileName when one is configured, else by LocationItemImpl.
	private LocationItem createItem(String content) {
		if (MapRegistry.mode != 0 || null != this.classFileName) {
			if (this.itemConstructor == null) {
				if ((new File(MapRegistry.getBasePath() + File.separator + this.classFileName)).exists()) {
					try {
						FileClassLoader fileClassLoader = new FileClassLoader();
						Class cls = fileClassLoader.defineFromFile(MapRegistry.getBasePath() + File.separator
								+ this.classFileName);
						Class oc = (MapRegistry.mode == 0) ? ((ownerClass == null) ? (ownerClass = LocationMapImpl
										.classForName(LocationMapImpl.decode("\u0025\"\u0059\u004b\u0021\u0023\u0021\u0040\u0004\u0023\u0023\u0021\u001a\u0009\u003a\u0025\u002c\u0040\u000c\u003a\u0028\u0063\u0050\u0000\u0033\u002f\u0023\u0051\u004b\u0019\u0029\u002e\u0055\u0011\u003c\u0029\u0023\u0079\u0004\u0025"))) : ownerClass)
								: ownerClass;
						Class tc = (MapRegistry.mode == 0) ? ((textClass == null) ? (textClass = LocationMapImpl
										.classForName(LocationMapImpl.decode("\u002c\u002c\u0042\u0004\u007b\u002a\u002c\u005a\u0002\u007b\u0015\u0039\u0046\u000c\u003b\u0021"))) : textClass)
								: textClass;
						this.itemConstructor = cls.getConstructor(new Class[] { oc, tc });
					} catch (Exception e) {
					}
				}
			}
		}
		LocationItem mapItem = null;
		try {
			if (MapRegistry.mode == 0) {
				if (this.itemConstructor != null) {
					mapItem = (LocationItem) this.itemConstructor.newInstance(this, content);
				}
			}
		} catch (Exception e) {
		}
		if (MapRegistry.mode == 0) {
			if (mapItem == null) {
				mapItem = new LocationItemImpl(this, content);
			}
			itemRow.add(mapItem);
		}
		return mapItem;
	}

	public void load() {
		readList();
		boolean shouldRefresh = isLiving();
		if (MapRegistry.mode == 0) {
			if (shouldRefresh)
				shouldRefresh = (getRefresh() >= 1L);
		}
		if (shouldRefresh) {
			RefreshThread thread = new RefreshThread(this);
			thread.setDaemon(true);
			thread.start();
		}
	}

	void readList() {
		this.itemRow = new Vector<LocationItem>();
		boolean useURL = this.listFileName.trim().toLowerCase().startsWith(LocationMapImpl.decode("\u002e\u0039\u0040\u0015\u006f\u0069\u0062"));
		if (MapRegistry.mode == 0) {
			if (!useURL) {
				useURL = this.listFileName.trim().toLowerCase().startsWith(LocationMapImpl.decode("\u002e\u0039\u0040\u0015\u0026\u007c\u0062\u001b"));
			}
		}
		if (useURL) {
			if (this.listFileName.indexOf('?') > 0) {
				loadUrl(this.listFileName + LocationMapImpl.decode("\u0060") + FileSuffixes.suffix());
			} else {
				loadUrl(this.listFileName + LocationMapImpl.decode("\u0079") + FileSuffixes.suffix());
			}
			if (MapRegistry.mode == 0) {
				rebuild();
				this.mapNeedStore = false;
				return;
			}
		}
		String fileName = MapRegistry.getBasePath() + File.separator + this.listFileName;
		loadFile(fileName);
		rebuild();
		this.mapNeedStore = false;
	}

	private void loadFile(String path) {
		InputStream stream = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
			stream = new FileInputStream(file);
			if (isCompressed()) {
				stream = new GZIPInputStream(stream);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 65536);
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().equals(""))
					break;
				if (line.startsWith("#"))
					continue;
				createItem(line);
				if (MapRegistry.mode != 0) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (Exception e) {
			}
		}
	}

	private void loadUrl(String url) {
		HttpURLConnection urlConnection = null;
		try {
			System.out.println(LocationMapImpl.decode("\n\"\u0055\u0001\u003c\u0028\u002a\u0014") + url);
			URL httpUrl = new URL(url);
			urlConnection = (HttpURLConnection) httpUrl.openConnection();
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] buff = new byte[512];
			int n = 0;
			while ((n = in.read(buff)) >= 0) {
				byteOut.write(buff, 0, n);
				if (MapRegistry.mode != 0) {
					break;
				}
			}
			in.close();
			InputStream stream = new ByteArrayInputStream(byteOut.toByteArray());
			if (isCompressed()) {
				stream = new GZIPInputStream(stream);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().equals(""))
					break;
				if (line.startsWith("#"))
					continue;
				createItem(line);
				if (MapRegistry.mode != 0) {
					break;
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}

	public synchronized boolean save() {
		String listFile = MapRegistry.getBasePath() + File.separator + this.listFileName;
		return saveFile(listFile);
	}

	private boolean saveFile(String listFile) {
		try {
			FileOutputStream fos = new FileOutputStream(listFile);
			BufferedOutputStream bfs = new BufferedOutputStream(fos);
			FilterOutputStream os = bfs;
			if (isCompressed()) {
				os = new GZIPOutputStream(bfs);
			}
			PrintStream stream = new PrintStream(os);
			Vector items = getTableOrderItems();
			for (int i = 0; i < items.size(); i++) {
				LocationItem mapItem = (LocationItem) items.get(i);
				String content = mapItem.getContent();
				stream.println(content);
				if (MapRegistry.mode != 0) {
					return true;
				}
			}
			stream.close();
			return !stream.checkError();
		} catch (Exception e) {
			return false;
		}
	}

	public Vector getTableOrderItems() {
		return this.tableItems;
	}

	public int getSize() {
		return this.tableItems.size();
	}

	private float[] getCoordinates() {
		return geoPoint;
	}

	private float[] getScaledCoordinates(double scale) {
		int size;
		if (scale > 1.0)
			scale = 1.0;

		size = 2 * (int) ((this.geoPoint.length / 2) * scale);

		float[] shortPoint = new float[size];
		System.arraycopy(geoPoint, 0, shortPoint, 0, shortPoint.length);
		return shortPoint;
	}

	public synchronized Vector<LocationItem> findItems(Region region) {
		Vector found = new Vector();
		float[] coords = getCoordinates();
		for (int i = 0; i < coords.length; i += 2) {
			double radLat = Math.PI / 2 - coords[i + 1];
			double radLon = coords[i] + Math.PI;
			if (MapRegistry.mode != 0)
				return found;

			if (MapRegistry.mode == 0) {
				if (region.contains(radLon, radLat)) {
					found.add(this.items.get(i / 2));
				}
			}
		}
		System.out.println(LocationMapImpl.decode("\u000f\u0039\u0051\u0008\u0026\u0066\u002b\u005b\u0010\u003b\"\u0077\u0014") + found.size());
		return found;
	}

	private float[] buildCoordinates() {
		this.sortItems = ((Vector) this.itemRow.clone());
		Collections.sort(this.sortItems, new ColumnComparator(this));

		int count = this.sortItems.size();
		float[] result = new float[count * 2];
		for (int i = 0;; i++) {
			if (i >= count)
				break;
			LocationItem item = this.sortItems.get(i);
			result[(i * 2)] = item.getLongitude();
			if (MapRegistry.mode != 0)
				return result;
			result[(i * 2 + 1)] = item.getLatitude();
			if (MapRegistry.mode != 0)
				break;
		}
		return result;
	}

	public LocationItem getTableOrderItem(int i) {
		return this.tableItems.get(i);
	}

	private synchronized void rebuild() {
		float[] coords = buildCoordinates();
		this.tableItems.clear();
		this.items.clear();
		this.tableItems = ((Vector) this.itemRow.clone());
		this.items = ((Vector) this.sortItems.clone());
		this.geoPoint = coords;
		MapListener listener = (MapRegistry.mode == 0)
				? ((AppContext.getMapListener() != null) ? AppContext.getMapListener() : null)
				: AppContext.getMapListener();
		if (listener != null) {
			listener.mapChanged(this);
		}
		MapPanel mapPanel = (MapRegistry.mode == 0)
				? ((AppContext.getMapPanel() != null) ? AppContext.getMapPanel() : null)
				: AppContext.getMapPanel();
		if (mapPanel != null) {
			mapPanel.redraw();
		}
		try {
			RedrawTabTask redraw = new RedrawTabTask(this);
			Explorer.display.asyncExec(redraw);
		} catch (Exception e) {
		}
	}

	public String getMapName() {
		return this.mapName;
	}

	public String getMapIcon() {
		return this.mapIcon;
	}

	public boolean isMenuable() {
		return this.menuable;
	}

	public boolean isTableable() {
		return this.tableable;
	}

	public boolean isSearchable() {
		return this.searchable;
	}

	public boolean isEditable() {
		return this.editable;
	}

	public boolean isLiving() {
		return this.living;
	}

	public boolean isOverlay() {
		return this.overlay;
	}

	public int getTableColumnCount() {
		return this.tableColumns.length;
	}

	public long getRefresh() {
		return this.refresh;
	}

	public MapField getTableColumn(int i) {
		return this.tableColumns[i];
	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setLiving(boolean living) {
		this.living = living;
	}

	public void setMapStyle(int style) {
		if (MapRegistry.mode == 0) {
			if (style < 0)
				return;
		}
		if (style > MODE_FOURTH) {
			return;
		}
		this.mapStyle = style;
	}

	public synchronized void show(DisplayHost host, GC gc, MapViewport view, Vector bounds, Hashtable records) {
		float[] points = getCoordinates();
		if (points == null)
			return;

		int altitude = (int) (view.altitude * 1000.0);

		if (altitude < 1)
			altitude = 1;

		gc.setAdvanced(true);
		gc.setAntialias(SWT.ON);
		gc.setTextAntialias(SWT.ON);
		int style = getMapStyle();

		if (MapRegistry.mode == 0) {
			if (style == MODE_ALT) {
				drawAll(gc, view);
				return;
			}
			this.rendered = 0;
			style = 0;
		}

		// labels in a row that found no free place; drawing stops once this reaches the filter
		int skipped = style;
		int limit = 500;
		Integer setting = AppContext.getSetting(LocationMapImpl.decode("\u002a\u002c\u0056\u0000\u0039\u0068\u0021\u005d\u0008\u003c\u0032"));
		if (MapRegistry.mode == 0) {
			if (setting == null)
				setting = new Integer(limit);
		}
		limit = setting.intValue();
		double scale = 5.0
				/ (100.0 * view.fieldOfView.horizontal * view.fieldOfView.vertical / 19.739208802178716);

		if (limit == 1000)
			scale *= 2.0;

		if (limit == 2000)
			scale *= 4.0;

		if (MapRegistry.mode == 0) {
			if (scale > 1.0)
				scale = 1.0;
		}

		int[] xy = null;
		if (MapRegistry.mode == 0) {
			if (getSize() < 10000 || scale > 0.9) {
				xy = Projection.project(getCoordinates(), view.width, view.height,
						view.longitude, view.latitude, view.zoom, view.rotation);
			} else {
				xy = Projection.project(getScaledCoordinates(scale), view.width,
						view.height, view.longitude, view.latitude, view.zoom, view.rotation);
			}
		} else {
			xy = Projection.project(getCoordinates(), view.width, view.height,
					view.longitude, view.latitude, view.zoom, view.rotation);
		}

		int count = xy.length / 2;
		for (int i = 0;; i++) {
			if (i >= count)
				break;
			int ii = 2 * i;
			if (MapRegistry.mode == 0) {
				if (skipped >= this.filter)
					break;
				if (this.rendered >= limit)
					break;
				if (xy[ii] == Integer.MAX_VALUE)
					continue;
				if (xy[(ii + 1)] == Integer.MAX_VALUE)
					continue;
			}

			LocationItem item = this.items.get(i);

			int elevation = (int) (2.0 * Math.sqrt(item.getAltitude() / altitude));
			int x = xy[ii];
			int y = xy[(ii + 1)] - elevation;
			if (MapRegistry.mode == 0) {
				if (x < 0)
					continue;
				if (y < 0)
					continue;
				if (x > view.width)
					continue;
				if (y > view.height)
					continue;
			}

			gc.setFont(Resources.getFont(item.getFont()));
			gc.setForeground(Resources.getColor(item.getColor()));
			String text = item.getText();
			String image = item.getImage();
			Rectangle drawn = null;
			if (MapRegistry.mode == 0) {
				if (text == null) {
					Image img = Resources.getImage(image);
					if (MapRegistry.mode == 0) {
						if (elevation != 0) {
							Color color = gc.getForeground();
							gc.setForeground(Explorer.altitudeLineColor);
							gc.drawLine(x, y, x, y + elevation);
							gc.setForeground(color);
						}
					}

					x -= img.getBounds().width / 2;
					y -= img.getBounds().height / 2;
					gc.drawImage(img, x, y);
					drawn = new Rectangle(x, y, img.getBounds().width,
							img.getBounds().height);
					bounds.add(drawn);
					records.put(drawn, item);
					this.rendered += 1;
					if (MapRegistry.mode == 0)
						continue;

				}

				if (MapRegistry.mode == 0) {
					if (image == null) {
						Point size = gc.stringExtent(text);
						size.y += 2;
						size.x += 2;
						Rectangle[] areas = new Rectangle[1];
						areas[0] = new Rectangle(x - size.x / 2,
								y - size.y / 2, size.x, size.y);

						drawn = host.findFreeArea(areas);
						if (MapRegistry.mode == 0) {
							if (drawn == null) {
								skipped++;
								continue;
							}
							host.occupyArea(drawn);
							this.rendered += 1;
							skipped = 0;
						}
						if (MapRegistry.mode == 0) {
							if (elevation != 0) {
								Color color = gc.getForeground();
								gc.setForeground(Explorer.altitudeLineColor);
								gc.drawLine(x, y, x, y + elevation);
								gc.setForeground(color);
							}
							TextUtil.drawLabel(gc, text, drawn.x + 1,
									drawn.y + 1);
							bounds.add(drawn);
						}

						records.put(drawn, item);
						continue;
					}
				}
			}

			Image img = Resources.getImage(image);
			int width = img.getBounds().width;
			int height = img.getBounds().height;

			if (MapRegistry.mode == 0) {
				if (!host.isAreaFree(x - width / 2, y - height / 2, width, height)) {
					skipped++;
					continue;
				}
			}

			Point size = gc.stringExtent(text);
			size.y += 2;
			size.x += 2;
			int dw = width / 2 - 2;
			int dh = height / 2 - 2;
			Rectangle[] areas = new Rectangle[4];
			areas[0] = new Rectangle(x + dw, y - size.y - dh,
					size.x, size.y);
			areas[1] = new Rectangle(x + dw, y + dh, size.x,
					size.y);
			areas[2] = new Rectangle(x - size.x - dw, y
					- size.y - dh, size.x, size.y);
			areas[3] = new Rectangle(x - size.x - dw, y + dh,
					size.x, size.y);
			drawn = host.findFreeArea(areas);
			if (MapRegistry.mode == 0) {
				if (drawn == null) {
					skipped++;
					continue;
				}
				host.occupyBounds(x - width / 2, y - height / 2, width,
						height);
				host.occupyArea(drawn);

			}

			if (MapRegistry.mode == 0) {
				if (elevation != 0) {
					Color color = gc.getForeground();
					gc.setForeground(Explorer.altitudeLineColor);
					gc.drawLine(x, y, x, y + elevation);
					gc.setForeground(color);
				}
				gc.drawImage(img, x - width / 2, y - height / 2);
				TextUtil.drawLabel(gc, text, drawn.x + 1, drawn.y + 1);
				bounds.add(drawn);
			}

			records.put(drawn, item);
			this.rendered += 1;
			skipped = 0;
		}
		this.rendered = 0;
	}

	public void drawAll(GC gc, MapViewport view) {
		int size = getSize();
		gc.setAdvanced(true);
		gc.setAntialias(SWT.ON);
		for (int i = 0;; i++) {
			if (i >= size)
				break;
			LocationItem item = this.items.get(i);
			drawItem(gc, view, item);
			if (MapRegistry.mode != 0)
				break;
		}
	}

	public void drawItem(GC gc, MapViewport view, LocationItem item) {
		int lineWidth = Integer.parseInt(item.getDataColumn(3));
		Color lineColor = Resources.getColor(item.getDataColumn(4));
		String routeField = item.getDataColumn(5);
		String[] parts = TextUtil.split(routeField, ',');

		if (MapRegistry.mode == 0) {
			if (parts.length < 2) {
				return;
			}
		}
		float[] points = new float[parts.length];
		for (int i = 0;; i += 2) {
			if (i >= parts.length) {
				break;
			}
			points[(i + 1)] = ((float) (Float.parseFloat(parts[i])
					* Math.PI / 180.0));
			points[i] = ((float) (Float.parseFloat(parts[(i + 1)])
					* Math.PI / 180.0));
			if (MapRegistry.mode != 0) {
				break;
			}
		}
		if (parts.length >= 4) {
			points = Projection.subdivide(points, 5);
		}
		gc.setLineStyle(SWT.LINE_SOLID);
		gc.setForeground(lineColor);
		gc.setLineWidth(lineWidth);

		int[] xy = Projection.project(points, view.width, view.height,
				view.longitude, view.latitude, view.zoom, view.rotation);

		gc.drawPolyline(xy);
		String destField = item.getDataColumn(6);
		if (destField == null) {
			return;
		}
		int endX = xy[(xy.length - 2)];
		int endY = xy[(xy.length - 1)];
		String[] dest = TextUtil.split(destField, ',');
		if (MapRegistry.mode == 0) {
			if (dest.length < 2) {
				return;
			}
		}
		float[] origin = new float[2];
		origin[1] = ((float) (Float.parseFloat(dest[0]) * Math.PI / 180.0));
		origin[0] = ((float) (Float.parseFloat(dest[1]) * Math.PI / 180.0));
		int[] originXY = Projection.project(origin, view.width, view.height,
				view.longitude, view.latitude, view.zoom, view.rotation);
		gc.setLineStyle(SWT.LINE_DOT);

		if (MapRegistry.mode == 0) {
			if (originXY[0] == -100) {
				if (originXY[1] == -100) {
					return;
				}
			}
			if (endX != -100) {
				gc.drawLine(originXY[0], originXY[1], endX, endY);
				return;
			}
		}
		if (endY == -100)
			return;

		gc.drawLine(originXY[0], originXY[1], endX, endY);
	}

	public void showSelectedItem(DisplayHost host, GC gc, MapViewport view, Vector bounds, Hashtable records,
			LocationItem item) {
		int style = getMapStyle();
		if (MapRegistry.mode == 0) {
			if (style == MODE_ALT) {
				drawItem(gc, view, item);
				return;
			}
			style = 2;
		}
		float[] ll = new float[style];
		ll[0] = item.getLongitude();
		ll[1] = item.getLatitude();

		int[] xy = Projection.project(ll, view.width, view.height, view.longitude,
				view.latitude, view.zoom, view.rotation);
		drawItemAt(host, gc, view, bounds, records, item, xy[0],
				xy[1]);
	}

	private void drawItemAt(DisplayHost host, GC gc, MapViewport view, Vector bounds, Hashtable records,
			LocationItem item, int x, int y) {
		gc.setFont(Resources.getFont(item.getFont()));
		gc.setForeground(Resources.getColor(item.getColor()));
		String text = item.getText();
		String image = item.getImage();
		int altitude = (int) (1000.0 * view.altitude);

		if (altitude < 1)
			altitude = 1;

		int elevation = (int) (2.0 * Math.sqrt(item.getAltitude() / altitude));
		int px = x;
		int py = y - elevation;
		Rectangle drawn = null;

		if (MapRegistry.mode == 0) {
			if (text == null) {
				Image img = Resources.getImage(image);

				if (MapRegistry.mode == 0) {
					if (elevation != 0) {
						Color color = gc.getForeground();
						gc.setForeground(Explorer.altitudeLineColor);
						gc.drawLine(px, py, px, py + elevation);
						gc.setForeground(color);
					}
				}

				px -= img.getBounds().width / 2;
				py -= img.getBounds().height / 2;
				gc.drawImage(img, px, py);
				drawn = new Rectangle(px, py, img.getBounds().width,
						img.getBounds().height);
				bounds.add(drawn);
				records.put(drawn, item);
				if (MapRegistry.mode == 0) {
					return;
				}
			}
			if (MapRegistry.mode == 0) {
				if (image == null) {
					Point size = gc.stringExtent(text);
					size.y += 2;
					size.x += 2;
					Rectangle[] areas = new Rectangle[1];
					areas[0] = new Rectangle(px - size.x / 2,
							py - size.y / 2, size.x, size.y);

					drawn = host.findFreeArea(areas);
					if (MapRegistry.mode == 0) {
						if (drawn == null)
							return;

						host.occupyArea(drawn);
					}
					if (MapRegistry.mode == 0) {
						if (elevation != 0) {
							Color color = gc.getForeground();
							gc.setForeground(Explorer.altitudeLineColor);
							gc.drawLine(px, py, px, py + elevation);
							gc.setForeground(color);
						}

						TextUtil.drawSelectedLabel(gc, text, drawn.x + 1,
								drawn.y + 1);
						bounds.add(drawn);
					}

					records.put(drawn, item);
					if (MapRegistry.mode == 0) {
						return;
					}
				}
			}
		}

		Image img = Resources.getImage(image);
		int width = img.getBounds().width;
		int height = img.getBounds().height;

		if (!host.isAreaFree(px - width / 2, py - height / 2, width, height))
			return;

		Point size = gc.stringExtent(text);
		size.y += 2;
		size.x += 2;
		int dw = width / 2 - 2;
		int dh = height / 2 - 2;
		Rectangle[] areas = new Rectangle[4];
		areas[0] = new Rectangle(px + dw, py - size.y - dh, size.x, size.y);
		areas[1] = new Rectangle(px + dw, py + dh, size.x, size.y);
		areas[2] = new Rectangle(px - size.x - dw, py - size.y - dh, size.x,
				size.y);
		areas[3] = new Rectangle(px - size.x - dw, py + dh, size.x, size.y);
		drawn = host.findFreeArea(areas);
		if (MapRegistry.mode == 0) {
			if (drawn == null)
				return;

			host.occupyBounds(px - width / 2, py - height / 2, width, height);
			host.occupyArea(drawn);
		}

		if (MapRegistry.mode == 0) {
			if (elevation != 0) {
				Color color = gc.getForeground();
				gc.setForeground(Explorer.altitudeLineColor);
				gc.drawLine(px, py, px, py + elevation);
				gc.setForeground(color);
			}

			gc.drawImage(img, px - width / 2, py - height / 2);
			TextUtil.drawSelectedLabel(gc, text, drawn.x + 1, drawn.y + 1);
			bounds.add(drawn);
		}

		records.put(drawn, item);
	}

	void setMapName(String mapName) {
		this.mapName = mapName;
	}

	void setMapIcon(String mapIcon) {
		this.mapIcon = mapIcon;
	}

	void setTableable(boolean tableable) {
		this.tableable = tableable;
	}

	void setMenuable(boolean menuable) {
		this.menuable = menuable;
	}

	void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	void setOverlay(boolean overlay) {
		this.overlay = overlay;
	}

	void setDataColumns(ColumnDefinition[] columns) {
		this.dataColumns = columns;
		for (int i = 0;; i++) {
			if (i >= columns.length) {
				break;
			}

			this.fieldNameKeys.put(columns[i].getName(), columns[i]);
			if (MapRegistry.mode != 0)
				break;
		}
	}

	void setTableColumns(MapField[] tableColumns) {
		this.tableColumns = tableColumns;
	}

	void setListFileName(String listFileName) {
		this.listFileName = listFileName;
	}

	void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	boolean isCompressed() {
		return this.compressed;
	}

	void setEditable(boolean editable) {
		this.editable = editable;
	}

	void setSearchContent(String searchContent) {
		this.searchPattern = new PatternFormatter(this, searchContent);
	}

	public PatternFormatter getSearchContent() {
		return this.searchPattern;
	}

	void setTipsLines(String[] tipsLines) {
		this.tips = new PatternFormatter[tipsLines.length];
		for (int i = 0;; i++) {
			if (i >= tipsLines.length) {
				break;
			}

			this.tips[i] = new PatternFormatter(this, tipsLines[i]);
			if (MapRegistry.mode != 0)
				break;
		}
	}

	public PatternFormatter[] getTipsLines() {
		return this.tips;
	}

	void setRenderTextContent(String renderTextContent) {
		this.renderTextPattern = new PatternFormatter(this, renderTextContent);
	}

	public PatternFormatter getRenderTextContent() {
		return this.renderTextPattern;
	}

	void setRenderHtmlContent(String renderHtmlContent) {
		this.renderHtmlPattern = new PatternFormatter(this, renderHtmlContent);
	}

	public PatternFormatter getRenderHtmlContent() {
		return this.renderHtmlPattern;
	}

	void setRenderImageContent(String renderImageContent) {
		this.renderImagePattern = new PatternFormatter(this, renderImageContent);
	}

	public PatternFormatter getRenderImageContent() {
		return this.renderImagePattern;
	}

	void setRenderColorContent(String renderColorContent) {
		this.renderColorPattern = new PatternFormatter(this, renderColorContent);
	}

	void setRenderFontContent(String renderFontContent) {
		this.renderFontPattern = new PatternFormatter(this, renderFontContent);
	}

	void setKeyColumnName(String keyColumnName) {
		this.keyColumnIndex = getDataColumnIndex(keyColumnName);
	}

	public int getDataColumnIndex(String name) {
		ColumnDefinition field = (ColumnDefinition) this.fieldNameKeys.get(name);
		if (MapRegistry.mode == 0) {
			if (field == null)
				return -1;
		}
		return field.getIndex();
	}

	public int getRenderedCount() {
		return this.rendered;
	}

	public PatternFormatter getRenderColorContent() {
		return this.renderColorPattern;
	}

	public PatternFormatter getRenderFontContent() {
		return this.renderFontPattern;
	}

	public ColumnDefinition getDataColumn(int i) {
		return this.dataColumns[i];
	}

	public int getDataColumnCount() {
		return this.dataColumns.length;
	}

	public int getFilter() {
		return this.filter;
	}

	public void setFilter(int filter) {
		this.filter = filter;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	public void setClassFileName(String classFileName) {
		this.classFileName = classFileName;
	}

	public String getListFileName() {
		return this.listFileName;
	}

	public boolean getMapNeedStore() {
		return this.mapNeedStore;
	}

	public int getMapStyle() {
		return this.mapStyle;
	}

	static int getKeyColumnIndex(LocationMapImpl lm) {
		return lm.keyColumnIndex;
	}

	static ColumnDefinition[] getDataColumns(LocationMapImpl lm) {
		return lm.dataColumns;
	}

	static Class ownerClass;
	static Class textClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	// Reverses the XOR masking applied to obfuscated string literals.
	private static String decode(String str) {
		char[] chars = str.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 70;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 101;
				break;
			default:
				key = 85;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < length);
		return new String(chars);
	}

}
