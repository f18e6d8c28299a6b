package com.tencent.reading.webview.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * A layout that places each child at the x and y of its layout params, over a web page (floating
 * players, the text-selection handles), and tells a listener when it has laid its children out.
 */
@SuppressWarnings("deprecation")
public class MyAbsoluteLayout extends AbsoluteLayout {
    public interface OnLayoutEvent {
        void OnLayoutEnd();
    }

    private OnLayoutEvent mOnLayoutEvent;

    public MyAbsoluteLayout(Context context) {
        super(context);
    }

    public MyAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutEventListener(OnLayoutEvent listener) {
        mOnLayoutEvent = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnLayoutEvent != null) {
            mOnLayoutEvent.OnLayoutEnd();
        }
    }

    /** A child's size and its position in the layout. */
    public static class LayoutParams extends AbsoluteLayout.LayoutParams {
        public LayoutParams(int width, int height, int x, int y) {
            super(width, height, x, y);
        }
    }
}
