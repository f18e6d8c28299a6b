/*
 * Seek bar that can require a press to start on or near its thumb. When slideByThumb is on and a
 * thumb has been set, a down event outside the thumb's bounds, grown by expandDelta on every side,
 * is rejected. Otherwise touches go to the normal SeekBar handling.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.tencent.reading.utils.DeviceUtils2;

public class CustomSeekBar extends SeekBar {

    /**
     * Tracked through the setThumb override because the thumb's bounds are needed for the hit
     * test.
     */
    private Drawable thumbDrawable;

    private Context context;

    /**
     * Held in pixels; setExpandDelta likewise takes dp and converts.
     */
    private int expandDelta = DeviceUtils2.dipToPx(20);

    private boolean slideByThumb = false;

    public CustomSeekBar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public CustomSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!this.slideByThumb || this.thumbDrawable == null) {
                return super.onTouchEvent(motionEvent);
            }
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float scrollX = ((float) getScrollX()) + x;
            float scrollY = ((float) getScrollY()) + y;
            Rect bounds = this.thumbDrawable.getBounds();
            // Only start a drag when the press lands on the thumb, enlarged by the expand delta.
            if (!isInRect(bounds.left - this.expandDelta, bounds.top - this.expandDelta, bounds.right + this.expandDelta, bounds.bottom + this.expandDelta, (int) scrollX, (int) scrollY)) {
                // Returning false for the down event means this view does not receive the rest of
                // that gesture, so a stray press cannot drag the bar.
                return false;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setExpandDelta(int i) {
        this.expandDelta = DeviceUtils2.dipToPx(i);
    }

    public void setSlideByThumb(boolean z) {
        this.slideByThumb = z;
    }

    @Override // android.widget.SeekBar, android.widget.ProgressBar
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
        this.thumbDrawable = drawable;
    }

    /**
     * Half-open test: left and top are inclusive, right and bottom exclusive, and an empty
     * rectangle accepts nothing. Example: thumb bounds 100 to 140 with a 60 px delta accept x from
     * 40 up to 199.
     */
    public boolean isInRect(int i, int i2, int i3, int i4, int i5, int i6) {
        return i < i3 && i2 < i4 && i5 >= i && i5 < i3 && i6 >= i2 && i6 < i4;
    }
}
