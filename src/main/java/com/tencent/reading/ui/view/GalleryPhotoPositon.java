/*
 * Captures a view's on-screen size and position, shifted by offsets the caller supplies, together
 * with a scale type and optional face dimensions, in a Serializable holder.
 */
package com.tencent.reading.ui.view;

import android.view.View;

import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;

import java.io.Serializable;

public class GalleryPhotoPositon implements Serializable {
    private static final long serialVersionUID = -6641254876908014166L;
    public int height;
    public int posX;
    public int posY;
    public int width;
    public FaceDimen faceDimen = null;
    /**
     * Stays FIT_XY until setScaleType is called.
     */
    public ScaleType mScaleType = ScaleType.FIT_XY;

    public static GalleryPhotoPositon create(View v, int paddingLeft, int topOffset) {
        GalleryPhotoPositon ret = new GalleryPhotoPositon();
        ret.width = v.getWidth();
        ret.height = v.getHeight();
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        // Screen coordinates minus the offsets: a view at screen x 120 with paddingLeft 20 gives
        // posX 100.
        ret.posX = locations[0] - paddingLeft;
        ret.posY = locations[1] - topOffset;
        return ret;
    }

    public void setScaleType(ScaleType type) {
        this.mScaleType = type;
    }

    public ScaleType getScaleType() {
        return this.mScaleType;
    }
}
