/*
 * Loops forever, waking every 100 ms, and calls readList on the map once its refresh period in
 * seconds has passed, printing any exception and carrying on; interrupts are swallowed.
 */
package com.teltavel.location;

import com.teltavel.AppContext;

class RefreshThread extends Thread {

    private final LocationMapImpl locationMap;

    RefreshThread(LocationMapImpl locationMap) {
        this.locationMap = locationMap;
    }

    public void run() {
        final int baseCheck = 100;
        long t = System.currentTimeMillis() + locationMap.getRefresh() * 1000L;
        while (true) {
            try {
                sleep(baseCheck);
            } catch (InterruptedException ex) {
            }
            long now = System.currentTimeMillis();
            // -1 before deadline t, 0 exactly at t, 1 after; in mode 0 a reached deadline still
            // waits until the application is ready.
            int state = now < t ? -1 : now == t ? 0 : 1;
            if (MapRegistry.mode == 0) {
                if (state < 0) {
                    continue;
                }
                // Refresh only once the application is ready
                state = AppContext.isReady() ? 1 : 0;
            }
            if (state == 0) {
                continue;
            }

            try {
                locationMap.readList();
            } catch (Exception e) {
                e.printStackTrace();                                                                                     
            }

            // The next deadline counts from after the read, so a refresh of 5 means 5000 ms later.
            t = System.currentTimeMillis() + locationMap.getRefresh() * 1000L;
        }

    }

}
