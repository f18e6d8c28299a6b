// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

/** Moves and zooms its map view. */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(int zoom) {
        mapView.setZoomLevel(zoom);
    }

    public void setCenter(GeoPoint point) {
        mapView.setCenter(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    public void animateTo(GeoPoint point) {
        mapView.animateCenter(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6, 300, null);
    }
}
