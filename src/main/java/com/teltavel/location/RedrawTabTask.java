/*
 * A Runnable that finds the tab showing a given map and repaints that tab's map view.
 */
package com.teltavel.location;

import com.teltavel.Explorer;
import com.teltavel.ui.map.MapView;

import org.eclipse.swt.custom.CTabItem;

class RedrawTabTask implements Runnable
{
	private final LocationMapImpl locationMapImpl;
	
	RedrawTabTask(LocationMapImpl locationMapImpl)
	{
		this.locationMapImpl = locationMapImpl;
	}
	
	public void run()
	{
		// Explorer.mapTabItems is keyed by the map object itself.
		CTabItem tabItem = (CTabItem)Explorer.mapTabItems.get(locationMapImpl);
		// In mode 0, a map with no open tab is skipped.
		if (MapRegistry.mode == 0 && tabItem == null) 
		{
			return;
		}
		((MapView)tabItem.getControl()).redraw();
	}
}
