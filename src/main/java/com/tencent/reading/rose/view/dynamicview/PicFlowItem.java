/*
 * Mutable state of one floating picture: position, horizontal step, rising speed, alpha, scale,
 * and fixed flag.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Bitmap;

public class PicFlowItem {

    public Bitmap bitmap;
    public float x;
    public float y;
    public int dx;
    public float speed;

    //透明度,1表示不透明，0是全透
    public float alpha = 1;

    public boolean fixed = false;

    //缩放, 1表示不缩放
    public float scale = 1;
}
