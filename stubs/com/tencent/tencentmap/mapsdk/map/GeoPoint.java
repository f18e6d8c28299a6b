// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

/** A place in millionths of a degree. */
public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
