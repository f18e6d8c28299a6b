package com.tencent.reading.search.hippy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.hippy.QBResource;

/**
 * Every lookup returns null, and colors and alpha return 0. Callers get no drawables, bitmaps,
 * strings or metrics and must handle null.
 */
public class HippyNullResources implements QBResource.IResources {
    @Override
    public Drawable getDrawable(int i) {
        return null;
    }

    @Override
    public Drawable getDrawable(int i, int i2, int i3) {
        return null;
    }

    @Override
    public Drawable getDrawable(String s) {
        return null;
    }

    @Override
    public Drawable getDrawable(String s, int i, int i2) {
        return null;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return null;
    }

    @Override
    public String getString(int i) {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public Bitmap getBitmap(int i) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int i, int i2, int i3) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String s) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String s, int i, int i2) {
        return null;
    }

    @Override
    public int getColor(int i) {
        return 0;
    }

    @Override
    public int getColor(String s) {
        return 0;
    }

    @Override
    public int getAlpha(String s) {
        return 0;
    }
}
