/*
 * Pairs a decoded bitmap with its display delay, raising any delay below 20 to 20.
 */
package com.tencent.reading.animation.gif;

import android.graphics.Bitmap;

public class AnimationFrame {
    public int delay;
    public Bitmap bitmap;

    public AnimationFrame(Bitmap image, int delay) {
        this.bitmap = image;
        this.delay = delay < 0x14 ? 0x14 : delay;
    }
}
