package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Bitmap;

/**
 * Mutable state for one picture; the renderer changes it in place on every tick.
 */
public class PicItem {
    public Bitmap bitmap;
    public float posX;
    public float posY;
    //positive right/negative left
    public int speedX;
    //positive up/negative down
    public float speedY;
    public float alpha = 1;
    public float scale = 1;
    public boolean burst;//爆发后渐变
}
