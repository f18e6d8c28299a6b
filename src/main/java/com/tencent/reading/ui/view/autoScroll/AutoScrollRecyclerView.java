/*
 * Scrolls a list by itself on a repeating timer and ignores touch input. Window visibility drives
 * a two-value state: VISIBLE marks it running and posts the AutoScroller runnable after
 * cycleInterval ms, while any other visibility or detaching marks it stopped and removes that
 * post. Each run either smooth-scrolls to the item itemStep past the first laid-out child, through
 * a reused TargetScroller, or scrolls by scrollOffset pixels. It then returns to position 0 once
 * the end is reached and reposts itself. The setters only change fields, which later runs read.
 */
package com.tencent.reading.ui.view.autoScroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 自动滚动的view
 */
public class AutoScrollRecyclerView extends RecyclerView {

    /**
     * Created with the view; the posting and removal calls in this class all pass this
     * field.
     */
    private AutoScroller scroller = new AutoScroller();
    /**
     * 滚动的间隔时间
     */
    private int cycleInterval = 200;
    /**
     * 滚动的单位
     *
     * <code>true</code>:跳的是真实的item个数
     * <code>false</code>:跳的是指定的像素
     */
    private boolean scrollByItem = true;
    /**
     * 跳几个item
     */
    private int itemStep = 1;
    /**
     * 跳的指定像素
     */
    private int scrollOffset = 2;

    /**
     * 1: 滚动中 2: 已停止
     */
    private int state = 2;


    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only while running, so repeated stop calls do nothing; removing the pending post ends
     * the self-reposting chain.
     */
    private void stopAutoScroll() {
        if (isRunning()) {
            state = 2;
            removeCallbacks(scroller);
        }
    }

    /**
     * True once the visible extent plus the scrolled offset covers the whole vertical range; for
     * example extent 500, offset 1500 and range 2000 gives 2000 >= 2000, so the end is reached.
     */
    private boolean isAtEnd() {
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    private boolean isVisible(int visibility) {
        return visibility == VISIBLE;
    }

    /**
     * Acts only while stopped, so two VISIBLE notifications in a row still leave just one
     * self-reposting runnable queued.
     */
    private void startAutoScroll() {
        if (isStopped()) {
            state = 1;
            postDelayed(scroller, cycleInterval);
        }
    }

    private boolean isRunning() {
        return 1 == state;
    }

    private boolean isStopped() {
        return 2 == state;
    }

    /**
     * Returns false without calling super, so no touch event reaches the list or its children and
     * this view never consumes one.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * Visibility is the only trigger that starts scrolling; any value other than VISIBLE, such as
     * INVISIBLE or GONE, stops it.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (isVisible(visibility)) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * The adapter is installed by super before the check, and the exception is thrown only in
     * debuggable builds, so other builds accept any adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (DeviceUtils2.isDebuggable() && !(adapter instanceof AutoScrollAdapter)) {
            throw new RuntimeException("Use AutoScrollAdapter instead.");
        }
    }

    /**
     * 设置自动滚动的间隔时间
     *
     * @param cycleInterval
     */
    public void setCycleInterval(int cycleInterval) {
        this.cycleInterval = cycleInterval;
    }

    /**
     * 设置跳几个item
     *
     * @param itemStep
     */
    public void setItemStep(int itemStep) {
        this.itemStep = itemStep;
    }

    /**
     * 设置滚动的单位
     *
     * @param scrollByItem
     */
    public void setScrollByItem(boolean scrollByItem) {
        this.scrollByItem = scrollByItem;
    }

    /**
     * 设置跳的像素
     *
     * @param scrollOffset
     */
    public void setScrollOffset(int scrollOffset) {
        // Takes dp and stores pixels; until this is called, the default of 2 is used directly as
        // pixels.
        this.scrollOffset = DeviceUtils2.dipToPx(scrollOffset);
    }

    private class AutoScroller implements Runnable {

        private int position;
        private TargetScroller targetScroller;
        AutoScrollRecyclerView recyclerView = AutoScrollRecyclerView.this;

        @Override
        public void run() {

            // Ends the chain without reposting once the state is no longer running.
            if (!recyclerView.isRunning()) return;

            if (recyclerView.scrollByItem) {
                View firstView = recyclerView.getChildAt(0);
                // With no child laid out there is nothing to step from; this waits for the next
                // cycle.
                if (null == firstView) {
                    recyclerView.postDelayed(this, recyclerView.cycleInterval);
                    return;
                }
                int p = recyclerView.getChildAdapterPosition(firstView);
                // The target is the adapter position of the first laid-out child plus itemStep,
                // clamped at 0; a first child at 1 with itemStep -3 gives -2, which becomes 0.
                position = p + recyclerView.itemStep;
                if (position < 0) position = 0;
                smoothScrollTo(position);
            } else {
                recyclerView.smoothScrollBy(recyclerView.scrollOffset, recyclerView.scrollOffset);
            }

            // Checked after the step is requested; at the end the list scrolls smoothly back to
            // position 0, and the chain carries on from there.
            if (recyclerView.isAtEnd()) {
                recyclerView.smoothScrollToPosition(0);
            }

            recyclerView.postDelayed(this, recyclerView.cycleInterval);
        }

        /**
         * Handles only a LinearLayoutManager; with any other layout manager nothing scrolls. The
         * TargetScroller is built once and keeps the layout manager seen on that first call; later
         * calls only retarget and restart it.
         */
        public void smoothScrollTo(int position) {

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (null == targetScroller) {
                    targetScroller = recyclerView.new TargetScroller(recyclerView.getContext());
                    targetScroller.layoutManager = (LinearLayoutManager) layoutManager;
                }
                targetScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(targetScroller);
            }
        }
    }

    private class TargetScroller extends LinearSmoothScroller {

        private LinearLayoutManager layoutManager;

        TargetScroller(Context context) {
            super(context);
        }

        /**
         * LinearSmoothScroller reads this as milliseconds per pixel, so a 300 px move takes about
         * 300 ms.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 1f;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return layoutManager.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
