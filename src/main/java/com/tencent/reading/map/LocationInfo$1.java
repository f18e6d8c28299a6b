/*
 * Task that stops the location's handler thread, if there is one, by quitting its looper. It then
 * clears that reference and resets the started flag.
 */
package com.tencent.reading.map;

class LocationInfo$1 implements Runnable {
    final LocationInfo locationInfo;

    LocationInfo$1(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    @Override
    public void run() {
        if (this.locationInfo.handlerThread != null) {
            this.locationInfo.handlerThread.getLooper().quit();
            this.locationInfo.handlerThread = null;
        }
        this.locationInfo.started = false;
    }
}
