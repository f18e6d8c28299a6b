/*
 * A RecyclerView that snaps one page per fling through a PagerSnapHelper attached in every
 * constructor, with a switch for touch scrolling. When canScroll is false both touch hooks return
 * false without calling RecyclerView, so the view neither intercepts nor consumes gestures.
 */
package com.tencent.reading.module.rad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * 支持滚动一页的RecyclerView
 */
public class UnScrollablePagerRecyclerView extends RecyclerView {

    /**
     * Starts true, so touch scrolling works until setCanScroll(false).
     */
    private boolean canScroll = true;

    public UnScrollablePagerRecyclerView(Context context) {
        super(context);
        attachSnapHelper();
    }

    public UnScrollablePagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachSnapHelper();
    }

    public UnScrollablePagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attachSnapHelper();
    }

    private void attachSnapHelper() {
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Short-circuit evaluation skips super entirely when disabled, so RecyclerView's own touch
        // tracking never sees these events.
        return canScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canScroll && super.onTouchEvent(e);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
