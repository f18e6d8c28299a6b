/*
 * A FrameLayout that, while clipping is switched on, limits its own drawing to a rectangle path
 * covering its current width and height before the normal draw runs. The path and the rectangle it
 * was built from are cached in fields, and onDraw rebuilds them whenever the view size no longer
 * matches.
 */
package com.tencent.reading.video.feed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClipLayout extends FrameLayout {

    private Path clipPath;
    RectF clipBounds;

    private int targetHeight;
    private boolean needClip;

    public ClipLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so without this the clip would never be applied.
        setWillNotDraw(false);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    private void updateClipPath() {
        clipPath = new Path();
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        // clipBounds keeps the rectangle the path was built from. For example, a path built for a
        // 720x400 view is rebuilt once the view becomes 720x300.
        clipPath.addRect(clipBounds = new RectF(rect), Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needClip) {
            // The path is built from the size at the first clipped draw, and rebuilt whenever the
            // size changes afterwards.
            if (clipPath == null || clipBounds.width() != getWidth()
                    || clipBounds.height() != getHeight()) {
                updateClipPath();
            }
            // Both branches intersect the current clip with the path; the overload that takes a
            // Region.Op is used only below API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.clipPath(clipPath);
            } else {
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
            }
        }
        super.onDraw(canvas);
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public void setTargetHeight(int height) {
        // Setting the same height again returns without requesting a redraw.
        if (targetHeight == height) {
            return;
        }
        targetHeight = height;
        postInvalidate();
    }
}
