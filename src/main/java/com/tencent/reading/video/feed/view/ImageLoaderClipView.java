/*
 * An image view that, while clipping is on and a drawable is set, draws the drawable itself under
 * a clip anchored at the top-left corner. The clip is as wide as the drawable's intrinsic width
 * and as tall as targetHeight, and an optional colored rectangle is then painted over the same
 * area. In every other case drawing falls back to the parent's onDraw.
 */
package com.tencent.reading.video.feed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ImageLoaderClipView extends ImageLoaderView {

    private int targetHeight;
    private Paint foregroundPaint;
    /**
     * Starts as true, so clipping applies from construction until setNeedClip(false) is called.
     */
    private boolean needClip = true;

    public ImageLoaderClipView(Context context) {
        super(context);
    }

    public ImageLoaderClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageLoaderClipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (needClip && drawable != null) {
            // A targetHeight of 0, or a drawable that reports -1 because it has no intrinsic
            // width, gives an empty clip and so nothing visible.
            canvas.clipRect(0, 0, drawable.getIntrinsicWidth(), targetHeight);
            drawable.draw(canvas);
            if (foregroundPaint != null) {
                // The foreground covers exactly the clipped area and tints the visible part of the
                // image.
                canvas.drawRect(0, 0, drawable.getIntrinsicWidth(), targetHeight, foregroundPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public void setForegoundPaintColor(int color) {
        // The paint is created on the first color call; until then no overlay is drawn.
        if (foregroundPaint == null) {
            foregroundPaint = new Paint();
        }
        foregroundPaint.setColor(color);
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public void setTargetHeight(int height) {
        // Every call requests a redraw, even when the height has not changed, and postInvalidate
        // may be called from a non-UI thread.
        targetHeight = height;
        this.postInvalidate();
    }
}
