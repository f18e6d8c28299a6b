/*
 * Keeps a ScrollView's scroll position across layout passes and reports every scroll change to one
 * optional ScrollPositionListener. onMeasure saves the offsets and the following onLayout restores
 * them after the superclass has laid out.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private float savedScrollX;

    private float savedScrollY;

    private ScrollPositionListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Saved values are read before super.onLayout so any scroll change made by the layout pass
        // is undone; ScrollView's scrollTo clamps them to the new range.
        int x = (int) this.savedScrollX;
        int y = (int) this.savedScrollY;
        super.onLayout(changed, l, t, r, b);
        scrollTo(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored as floats but cast back to int in onLayout.
        savedScrollX = getScrollX();
        savedScrollY = getScrollY();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(ScrollPositionListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

}
