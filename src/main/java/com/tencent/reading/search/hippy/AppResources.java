package com.tencent.reading.search.hippy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.hippy.QBResource;
import com.tencent.reading.utils.AppGlobals;

/**
 * Only getColor(int) reads real values, from the application's resources. Every other lookup
 * returns null, or 0 for colors and alpha, so callers must handle those values.
 */
public class AppResources implements QBResource.IResources {
    @Override
    public Bitmap getBitmap(String s) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String s, int i, int i1) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int i) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int i, int i1, int i2) {
        return null;
    }

    @Override
    public Drawable getDrawable(String s) {
        return null;
    }

    @Override
    public Drawable getDrawable(String s, int i, int i1) {
        return null;
    }

    @Override
    public Drawable getDrawable(int i) {
        return null;
    }

    @Override
    public Drawable getDrawable(int i, int i1, int i2) {
        return null;
    }

    @Override
    public int getColor(String s) {
        return 0;
    }

    @Override
    public int getColor(int i) {
        // The int is a resource id, resolved against the application context's resources.
        return AppGlobals.getApplication().getResources().getColor(i);
    }

    @Override
    public int getAlpha(String s) {
        return 0;
    }

    @Override
    public String getString(int i) {
        return null;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }
}
