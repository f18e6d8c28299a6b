package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * Reports scroll state (idle, dragging, settling) and every position change to one listener. The
 * view has no callback for "scroll stopped", so idle is detected by sampling scrollX every 80 ms
 * until two samples match.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    private OnScrollListener scrollListener;
    private OverScroller scroller;
    private String logTag = "HorizontalScrollViewEx";
    public boolean touching;
    private int currentScrollState;
    /**
     * The absence of scrolling
     */
    private static final int SCROLL_STATE_IDLE = 0;

    /**
     * Scrolling due to a drag.
     */
    private static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Scrolling somewhere in code, not from a drag
     */
    private static final int SCROLL_STATE_SETTLING = 2;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * Swaps the superclass's private mScroller for an OverScroller kept here, so stopScroll can
     * end a fling. If the field lookup or the set throws, the trace is printed and scroller stays
     * null; stopScroll then does nothing.
     */
    private void initScroller(Context context) {
        try {
            Field field = HorizontalScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new OverScroller(context);
            field.set(CustomHorizontalScrollView.this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The superclass state is computed but null is returned, so no scroll position is restored
     * when the view is recreated.
     */
    @Override protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return null;
    }

    private void handleActionDown(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
    }

    private void handleActionUp(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                scheduleScrollCheck();
                break;
        }
    }

    /**
     * A down and an up are recorded here because onInterceptTouchEvent runs for events passing
     * through this group even when a child goes on to handle them.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleActionDown(ev);
        handleActionUp(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Movement while a finger is down counts as dragging. Any other movement is a fling or a
        // scroll from code, so it counts as settling and starts the idle check.
        if (touching) {
            setScrollState(SCROLL_STATE_DRAGGING);
        } else {
            setScrollState(SCROLL_STATE_SETTLING);
            scheduleScrollCheck();
        }
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(this, touching, l, t, oldl, oldt);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        handleActionUp(ev);
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The listener hears only real transitions; repeated calls with the same state are dropped.
     */
    public void setScrollState(int state) {
        if (currentScrollState == state) {
            return;
        }
        currentScrollState = state;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, state);
        }
    }

    /**
     * 定时检查滚动是否停止
     */
    public void scheduleScrollCheck() {
        // Removing the pending message first keeps at most one check queued, and each call
        // restarts the 80 ms wait.
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 80);
    }

    private final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // MIN_VALUE means no sample yet, so the first check never matches and always reschedules.
        // Idle therefore needs two equal samples 80 ms apart with no touch. The reset after idle
        // makes the next round start fresh.
        private int lastScrollX = Integer.MIN_VALUE;

        @Override public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int scrollX = getScrollX();
                if (!touching && lastScrollX == scrollX) {
                    lastScrollX = Integer.MIN_VALUE;
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    lastScrollX = scrollX;
                    scheduleScrollCheck();
                }
                return true;
            }
            return false;
        }
    });

    /**
     * Only has an effect when the reflective swap succeeded and a scroll is still running.
     */
    public void stopScroll() {
        if (null != scroller && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    public interface OnScrollListener {
        /**
         * Callback method to be invoked when the scroll state of the view changes.
         *
         * @param scrollView The view whose scroll state is being reported
         * @param scrollState Current state change.
         */
        void onScrollStateChanged(CustomHorizontalScrollView scrollView, int scrollState);

        /**
         * Callback method to be invoked when the view has been scrolled.
         *
         * @param scrollView  The view whose scroll state is being reported
         * @param touching    Whether touching state
         * @param scrollX     The current X offset
         * @param scrollY     The current Y offset
         * @param oldScrollX  The previous X offset
         * @param oldScrollY  The previous Y offset
         */
        void onScrollPositionChanged(CustomHorizontalScrollView scrollView, boolean touching, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
