package com.tencent.mtt.hippy.adapter.image;

import android.graphics.Bitmap;

/**
 * Stand-in for the Hippy engine's image holder (the engine is not served): the source an image
 * came from and the bitmap decoded for it.
 */
public class HippyDrawable {
    protected String mSource;
    private Bitmap mBitmap;

    public void setData(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
