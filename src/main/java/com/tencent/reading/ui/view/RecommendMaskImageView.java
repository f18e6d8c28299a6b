/*
 * Image view that, after its normal drawing, lays a dimmed layer over its full size with a rounded
 * hole cut into it. The hole's bounds come from the four coordinate setters. onDraw builds a
 * bitmap the size of the view, applyMask paints the layer into a new bitmap, and that bitmap is
 * drawn at the origin. The coordinates are view pixels, and if all four are zero the hole
 * rectangle is empty.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecommendMaskImageView extends ImageView {
    private int bottomY;
    private int leftX;
    private int rightX;
    private int topY;

    public RecommendMaskImageView(Context context) {
        super(context);
    }

    public RecommendMaskImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecommendMaskImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Draws a dimmed overlay with a rounded rectangle hole cut out of it
    private Bitmap applyMask(Bitmap bitmap) {
        // A fresh transparent bitmap of the input's size; the input itself is read only for its
        // width and height.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(this.leftX, this.topY, this.rightX, this.bottomY);
        RectF rectF = new RectF(rect);
        Paint paint2 = new Paint();
        Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        new RectF(rect2);
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        paint2.setColor(-1610612736);
        canvas.drawRect(rect2, paint2);
        // XOR combines the rounded rect with the dim layer instead of painting over it, which is
        // what produces the hole; anti-aliasing smooths its 10-pixel-radius corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint);
        return createBitmap;
    }

    public int getBottomY() {
        return this.bottomY;
    }

    public int getLeftX() {
        return this.leftX;
    }

    public int getRightX() {
        return this.rightX;
    }

    public int getTopY() {
        return this.topY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmap.createBitmap rejects a zero width or height, so nothing extra is drawn until
        // layout has given the view a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The measured size can differ from the laid-out size, and in that case the bitmap is
        // scaled so the mask covers the measured area.
        if (measuredWidth != createBitmap.getWidth() || measuredHeight != createBitmap.getHeight()) {
            createBitmap = Bitmap.createScaledBitmap(createBitmap, measuredWidth, measuredHeight, true);
        }
        canvas.drawBitmap(applyMask(createBitmap), 0.0f, 0.0f, (Paint) null);
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public void setRightX(int rightX) {
        this.rightX = rightX;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }
}
