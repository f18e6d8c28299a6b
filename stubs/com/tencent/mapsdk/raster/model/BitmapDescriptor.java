// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.mapsdk.raster.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker's picture, by its drawable resource; loaded when the marker is first drawn. */
public class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
