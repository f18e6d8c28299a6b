// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

/** A move of the map's camera: here, to a new centre. */
public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
