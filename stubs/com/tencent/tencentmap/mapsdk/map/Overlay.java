// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

/** Something drawn on the map above its ground, such as a group of markers. */
public abstract class Overlay {
    public abstract void draw(Canvas canvas, MapView mapView);
}
