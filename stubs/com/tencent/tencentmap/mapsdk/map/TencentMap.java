// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

/** The map of a map view: its centre and zoom, its camera, its markers. */
public class TencentMap {
    private final MapView mapView;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public LatLng getMapCenter() {
        return new LatLng(mapView.getCenterLatitude(), mapView.getCenterLongitude());
    }

    public int getMaxZoomLevel() {
        return MapView.MAX_ZOOM;
    }

    public int getZoomLevel() {
        return mapView.getZoomLevel();
    }

    public void setZoom(int zoom) {
        mapView.setZoomLevel(zoom);
    }

    public void moveCamera(CameraUpdate update) {
        mapView.setCenter(update.target.getLatitude(), update.target.getLongitude());
    }

    public void animateTo(LatLng target) {
        animateTo(target, 300, null);
    }

    public void animateTo(LatLng target, long durationMs, CancelableCallback callback) {
        mapView.animateCenter(target.getLatitude(), target.getLongitude(), durationMs, callback);
    }

    public Marker addMarker(MarkerOptions options) {
        return mapView.addMarker(options);
    }
}
