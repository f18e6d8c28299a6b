// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.mapsdk.raster.model;

/** A marker on the map; showInfoWindow shows its title above it. */
public class Marker {
    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
