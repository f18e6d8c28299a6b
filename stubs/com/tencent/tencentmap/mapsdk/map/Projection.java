// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

/** Turns places into the map view's pixels and back, at its centre and zoom. */
public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        double[] p = mapView.toViewPixels(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
        out.set((int) Math.round(p[0]), (int) Math.round(p[1]));
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        double[] latLng = mapView.fromViewPixels(x, y);
        return new GeoPoint((int) Math.round(latLng[0] * 1E6), (int) Math.round(latLng[1] * 1E6));
    }
}
