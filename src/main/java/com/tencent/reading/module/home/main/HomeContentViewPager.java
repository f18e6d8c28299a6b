/*
 * A home content view pager that keeps vertical touch coordinates consistent while the pager
 * itself is translated vertically, and that lets a shared flag veto touch interception. When the
 * search channel bar is collapsible, dispatchTouchEvent records the last raw y, local y and
 * translation on every event, and adjustTouchEvent uses them on the next event.
 * onInterceptTouchEvent clears the flag at each new gesture and restores scrolling on release.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.kkvideo.widget.FlagHolder;
import com.tencent.reading.rss.channels.SearchBarCollapseHelper;
import com.tencent.reading.ui.view.MainContentSubView;
import com.tencent.reading.ui.view.ViewPagerEx;

public class HomeContentViewPager extends ViewPagerEx {

    /**
     * -1 means no event has been recorded yet; adjustTouchEvent changes nothing until both values
     * are set.
     */
    private float lastRawY = -1;
    private float lastY = -1;
    private float initialTranslationY;
    private boolean isDragging;

    // While the pager is being translated, the local y is corrected with the raw finger movement
    private MotionEvent adjustTouchEvent(final MotionEvent motionEvent) {
        if (lastRawY != -1 && lastY != -1) {
            float currentTranslationY = getTranslationY();
            float deltaOffset = currentTranslationY - initialTranslationY;
            float y = motionEvent.getY();
            if (isDragging) {
                y = lastY + (motionEvent.getRawY() - lastRawY);
            } else if (Math.abs(deltaOffset) > 0) {
                float gestureOffset = motionEvent.getRawY() - lastRawY;
                float pointerDeltaOffset = motionEvent.getY() - lastY;
                // Example: lastY 100, lastRawY 500, and the pager moved since the last event; the
                // next event has raw 480 and local 110, so gestureOffset -20 and pointer delta +10
                // disagree in sign, y becomes 80, and dragging stays on until the next
                // ACTION_DOWN.
                if ((gestureOffset < 0 && pointerDeltaOffset > 0)
                        || (gestureOffset > 0 && pointerDeltaOffset < 0)) {
                    y = lastY + gestureOffset;
                    isDragging = true;
                }
            }
            // The event is changed in place, and dispatchTouchEvent then stores this adjusted y as
            // the next lastY.
            motionEvent.setLocation(motionEvent.getX(), y);
        }
        return motionEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SearchBarCollapseHelper.isSearchChannelBarCollapsible()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                isDragging = false;
            } else {
                ev = adjustTouchEvent(ev);
            }
            lastRawY = ev.getRawY();
            lastY = ev.getY();
            initialTranslationY = getTranslationY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The reset comes before the flag check below, so each new gesture starts with the
            // flag clear.
            FlagHolder.reset();
        }
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            setScrollable(true);
        }
        if (FlagHolder.isFlagSet()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public HomeContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContentViewPager(Context context) {
        super(context);
    }

    public void recycleSubViews() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof MainContentSubView) {
                ((MainContentSubView) itemView).updateStatus(4);
            }
        }
        removeAllViews();
    }
}
