/*
 * Satisfies the resource interface with lookups that return nothing. Every object getter returns
 * null, and every int getter returns 0, whatever id, name or size is asked for. A caller must
 * therefore handle null resources, metrics, drawables, bitmaps and strings.
 */
package com.tencent.thinker.bizmodule.declaim.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.hippy.QBResource;

public class DeclaimResourceImpl implements QBResource.IResources {
    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return null;
    }

    @Override
    public int getColor(int id) {
        // As an ARGB colour int, 0 is fully transparent black.
        return 0;
    }

    @Override
    public int getColor(String name) {
        return 0;
    }

    @Override
    public Drawable getDrawable(int id) {
        return null;
    }

    @Override
    public Drawable getDrawable(String name) {
        return null;
    }

    @Override
    public String getString(int id) {
        return null;
    }

    @Override
    public Drawable getDrawable(int id, int width, int height) {
        // The requested width and height are ignored, as in the other sized getters.
        return null;
    }

    @Override
    public Drawable getDrawable(String name, int width, int height) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int id) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String name) {
        return null;
    }

    @Override
    public Bitmap getBitmap(int id, int width, int height) {
        return null;
    }

    @Override
    public Bitmap getBitmap(String name, int width, int height) {
        return null;
    }

    @Override
    public int getAlpha(String name) {
        // An alpha of 0 means fully transparent.
        return 0;
    }


}
