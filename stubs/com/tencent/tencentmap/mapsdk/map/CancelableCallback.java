// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

/** Told when a map animation ends, or is cut short by another. */
public interface CancelableCallback {
    void onFinish();

    void onCancel();
}
