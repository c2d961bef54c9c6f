/*
 * Shows one map's items in a table filling the composite. The constructor builds one header column
 * for each table field of the map. redraw replaces every row with the map's current items in table
 * order, filling one cell per column from the item. Rows appear only once redraw is called, not at
 * construction.
 */
package com.teltavel.ui.map;

import com.teltavel.location.define.LocationItem;
import com.teltavel.location.define.LocationMap;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * One map's items as a table: a column for each of the map's table fields.
 */
public class MapView extends Composite {
    private LocationMap map;
    private Table table;

    public MapView(Composite parent, LocationMap map) {
        super(parent, SWT.NONE);
        this.map = map;
        setLayout(new FillLayout());
        table = new Table(this, SWT.FULL_SELECTION | SWT.BORDER);
        table.setHeaderVisible(true);
        for (int i = 0; i < map.getTableColumnCount(); i++) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(map.getTableColumn(i).getName());
            column.setWidth(150);
        }
    }

    /**
     * Shows the map's items as they are now.
     */
    public void redraw() {
        // Rows are rebuilt from scratch each time, so a removed or reordered item never leaves a
        // stale row behind.
        table.removeAll();
        Vector items = map.getTableOrderItems();
        for (int i = 0; i < items.size(); i++) {
            LocationItem item = (LocationItem) items.get(i);
            String[] row = new String[map.getTableColumnCount()];
            for (int j = 0; j < row.length; j++) {
                row[j] = item.getTableColumn(j);
            }
            new TableItem(table, SWT.NONE).setText(row);
        }
        super.redraw();
    }
}
