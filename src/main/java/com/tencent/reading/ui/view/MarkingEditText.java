package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that reports the bounds of its right compound drawable whenever a touch is lifted.
 */
public class MarkingEditText extends EditText {

    private Drawable rightDrawable;

    public MarkingEditText(Context context) {
        super(context);
    }

    public MarkingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkingEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 until a right drawable has been set.
     */
    public int getDrawableRightWidth() {
        if (drawableBounds != null) {
            return drawableBounds.width();
        }
        return 0;
    }

    private Rect drawableBounds;

    private OnFinishListener finishListener;

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Sets the Drawables (if any) to appear to the left of, above, to the right of, and below the text. Use null if you do not
     * want a Drawable there. The Drawables must already have had {@link Drawable#setBounds} called.
     * <p>
     * Calling this method will overwrite any Drawables previously set using {@link #setCompoundDrawablesRelative} or related
     * methods.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null right drawable clears the remembered one, so callbacks stop reporting
        // its bounds.
        if (right != null) {
            rightDrawable = right;
            drawableBounds = rightDrawable.getBounds();
        } else {
            rightDrawable = null;
            drawableBounds = null;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && rightDrawable != null) {
            // Bounds are re-read on each lift in case setBounds changed them. The callback fires
            // on every ACTION_UP anywhere in the field, so the listener must compare the event
            // position with the bounds itself.
            drawableBounds = rightDrawable.getBounds();
            if (finishListener != null) {
                finishListener.onFinish(event, drawableBounds);
            }
        }
        // The normal EditText handling still runs, so focus and cursor placement are unaffected by
        // the callback.
        return super.onTouchEvent(event);
    }

    /**
     * 触摸抬起时回调右侧图标的边界
     * 
     */
    public static interface OnFinishListener {
        public abstract void onFinish(MotionEvent event, Rect bounds);
    }

}
