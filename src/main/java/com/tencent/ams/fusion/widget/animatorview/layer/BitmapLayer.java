/*
 * Draws a bitmap through the layer matrix, which update grows by post-scaling about the target
 * center; the position fields and the alpha field are not read when drawing.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapLayer extends BaseLayer {

    public Bitmap bitmap;

    public BitmapLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapLayer setTint(int tint) {
        // SRC_IN keeps the bitmap's own alpha and fills its visible pixels with the tint color.
        this.paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
        return this;
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {
        // postScale composes with the existing matrix, so scales multiply: two updates of 2 give a
        // total scale of 4.
        matrix.postScale(scaleX, scaleY, targetCenterX, targetCenterY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
