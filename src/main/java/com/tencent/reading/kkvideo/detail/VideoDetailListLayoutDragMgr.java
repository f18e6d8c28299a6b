/*
 * Lays out the detail list linearly, with a public switch that turns off scrolling on both axes.
 * It replaces the smooth scroll with one that uses snapHelper to measure how far the target view
 * still has to move. The duration of each scroll step is capped at 130 ms, and the item at adapter
 * position 0 always gets a 130 ms scroll even when the measured duration is zero.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.reading.support.v7.widget.AnimateLinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.video.feed.VideoSnapHelper;

/**
 * Linear layout manager whose scrolling can be switched off and whose smooth scrolls
 * snap the target view with a capped duration.
 */
public class VideoDetailListLayoutDragMgr extends AnimateLinearLayoutManager {

    /**
     * When false, the layout manager reports that neither axis can scroll, which blocks both drags
     * and programmatic scrolls.
     */
    public boolean scrollEnabled = true;
    /**
     * Must be assigned before any smooth scroll reaches its target, because onTargetFound
     * dereferences it without a check.
     */
    public VideoSnapHelper snapHelper;//支持滑动对整列的效果

    public VideoDetailListLayoutDragMgr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public VideoDetailListLayoutDragMgr(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically() && scrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new DragSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private class DragSmoothScroller extends LinearSmoothScroller {

        public DragSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // Offsets come from the snap helper rather than from the default alignment, so the
            // target ends where the snap helper would place it.
            int[] values = snapHelper.calculateDistanceToFinalSnap(
                    VideoDetailListLayoutDragMgr.this.mRecyclerView.getLayoutManager(), targetView);
            int offsetX = values[0];
            int offsetY = values[1];
            // The duration is taken from the larger of the two axis offsets.
            int time = calculateTimeForDeceleration(Math.max(Math.abs(offsetX), Math.abs(offsetY)));
            // A zero duration means no distance is left; only the first adapter item is still
            // forced into a 130 ms action.
            if (VideoDetailListLayoutDragMgr.this.mRecyclerView != null && time <= 0) {
                // 第一项即使没有剩余距离也使用固定的滚动时长
                RecyclerView.ViewHolder holder = VideoDetailListLayoutDragMgr.this.mRecyclerView.getChildViewHolder(targetView);
                if (holder != null  && holder.getAdapterPosition() == 0) {
                    time = 130;
                }
            }
            // When the duration is still zero or less, the action is left as it was.
            if (time > 0) {
                action.update(offsetX, offsetY, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so 600 px would take about
            // 125 ms before the cap below.
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1: align the target view with the start of the list
            return -1;
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Caps each scrolling time at 130 ms however far the distance is.
            return Math.min(130, super.calculateTimeForScrolling(dx));
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the direction follows its orientation and layout.
            return VideoDetailListLayoutDragMgr.this.computeScrollVectorForPosition(targetPosition);
        }
    }

}
