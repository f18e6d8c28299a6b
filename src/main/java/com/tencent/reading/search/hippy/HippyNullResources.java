/*
 * Implements the resource interface as a provider with nothing in it: every drawable, bitmap,
 * string, metrics and Resources lookup returns null, and every color or alpha lookup returns 0,
 * whatever id, name or size is passed.
 */
package com.tencent.reading.search.hippy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.hippy.QBResource;

public class HippyNullResources implements QBResource.IResources {
    /**
     * Sized and unsized overloads alike return null, so width and height are ignored.
     */
    @Override
    public Drawable getDrawable(int id) {
        return null;
    }

    @Override
    public Drawable getDrawable(int id, int width, int height) {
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

    /**
     * Null rather than device metrics is returned.
     */
    @Override
    public DisplayMetrics getDisplayMetrics() {
        return null;
    }

    @Override
    public String getString(int id) {
        return null;
    }

    @Override
    public Resources getResources() {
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
    public Bitmap getBitmap(String name) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String name, int width, int height) {
        return null;
    }

    /**
     * 0 as an Android ARGB color int is fully transparent black.
     */
    @Override
    public int getColor(int id) {
        return 0;
    }

    @Override
    public int getColor(String name) {
        return 0;
    }

    /**
     * Alpha is likewise 0 for any name.
     */
    @Override
    public int getAlpha(String name) {
        return 0;
    }
}
