/*
 * Backs the Hippy resource lookup interface for this app. Only getColor(int) returns real data,
 * which it resolves through the application's Resources. Each bitmap, drawable, string,
 * display-metrics and Resources lookup returns null, and the name-based color and alpha lookups
 * return 0, so callers get empty results for those.
 */
package com.tencent.reading.search.hippy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.hippy.QBResource;
import com.tencent.reading.utils.AppGlobals;

public class AppResources implements QBResource.IResources {
    @Override
    public Bitmap getBitmap(String name) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String name, int width, int height) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int id) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int id, int width, int height) {
        return null;
    }

    @Override
    public Drawable getDrawable(String name) {
        return null;
    }

    @Override
    public Drawable getDrawable(String name, int width, int height) {
        return null;
    }

    @Override
    public Drawable getDrawable(int id) {
        return null;
    }

    @Override
    public Drawable getDrawable(int id, int width, int height) {
        return null;
    }

    @Override
    public int getColor(String name) {
        return 0;
    }

    @Override
    public int getColor(int id) {
        // Goes through the global Application, so no Activity context is needed.
        // Resources.getColor(int) throws Resources.NotFoundException for an unknown id.
        return AppGlobals.getApplication().getResources().getColor(id);
    }

    @Override
    public int getAlpha(String name) {
        return 0;
    }

    @Override
    public String getString(int id) {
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
