/*
 * Plain holder of image decode settings, which DLAsyncImageViewProxy copies into
 * ImageDecodeParams.
 */
package com.tencent.reading.dynamicload.bridge.image;

import android.graphics.Bitmap;

import com.tencent.reading.utils.DisplayUtils;

public class DLDecodeOption {
    /**
     * Read once when the class is initialised, so later screen width changes are not reflected.
     */
    public static final int maxWidth = DisplayUtils.getScreenWidth();
    public static final int maxHeight = Integer.MAX_VALUE;

    public String Tag;
    public int width = 0;
    public int height = 0;
    public Bitmap.CompressFormat compressFormat;
    public Bitmap.Config config;
    public boolean needCheckSize = false;
    public boolean centerCrop = false;
    public boolean centerInside = false;
    public boolean isRoundCorner = false;
    public boolean isRoundInBitmap=false;
    /**
     * The default roundPx; the image proxy treats it as a request for a circle.
     */
    public static final int ROUND=-1;
    public int roundPx = ROUND;
    public boolean needForceScale = true;

    public boolean hasSize() {
        // Only width is checked, so a height set on its own does not count as a size.
        return width != 0;
    }

    public boolean needsTransformation() {
        return this.needsRoundCorner();
    }

    public boolean needsRoundCorner() {
        return this.isRoundCorner;
    }
    public boolean isRoundInBitmap(){
        return this.isRoundInBitmap;
    }
}
