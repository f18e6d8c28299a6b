/*
 * Snaps the immersive video list so that one item's start lines up with the list's start. It
 * builds on VideoSnapHelper. The snap scroller made here moves quickly, with a hard cap on time,
 * and asks the helper for the remaining distance once its target view is laid out. distanceToStart
 * measures a child's distance to the padded list start, including the animation offsets that
 * AnimateLinearLayoutManager keeps in the layout params. findStartView picks which child becomes
 * the snap target.
 */
package com.tencent.reading.video.feed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.reading.support.v7.widget.AnimateLinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.OrientationHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * Description: Immersive模式：视频列表滑动帮助类
 */
public class ImmersiveSnapHelper extends VideoSnapHelper {

    /**
     * Snap scroller with a capped scroll duration.
     */
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager clazz) {
        // Only layout managers that can report a scroll direction are supported; for any other,
        // the helper gets no scroller (null).
        if (!(clazz instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displaymetrics) {
                // Milliseconds per pixel fall as density rises. At densityDpi 480, each pixel
                // costs 100/480 ≈ 0.21 ms, so a 1000 px scroll would take about 208 ms before the
                // cap below.
                return 100.0F / (float) displaymetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int i) {
                // Caps each linear scroll segment at 130 ms, so at 480 dpi anything longer than
                // about 624 px finishes in the same time.
                return Math.min(130, super.calculateTimeForScrolling(i));
            }

            @Override
            protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // The remaining distance comes from the helper's own snap calculation for the
                // found view: index 0 is horizontal and index 1 is vertical.
                int[] snapDistance = ImmersiveSnapHelper.this.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), view);
                int dx = snapDistance[0];
                int dy = snapDistance[1];
                // Only the longer axis decides the duration.
                int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A non-positive time means no update is issued below. For the item at adapter
                // position 0 it is raised to 130, so that item still gets an action.
                if (recyclerView != null && time <= 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    if (viewHolder != null && viewHolder.getAdapterPosition() == 0) {
                        time = 130;
                    }
                }
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    /**
     * Distance from the child's start to the start of the list, plus the animation offsets
     * of the children laid out before it.
     */
    @Override
    protected int distanceToStart(RecyclerView.LayoutManager layoutManager, View itemView, OrientationHelper orit) {
        // Calculation the distance to make child be the top of parent
        int topDistance = orit.getDecoratedStart(itemView);
        // The offset starts as this child's own animOffset, then adds the animOffset of each
        // sibling from child index 1 up to, but not including, this child; child 0 is left out.
        // Example: start 300, padding 0, own offset 20, and children 1 and 2 with 10 and 15, with
        // this child at index 3, gives 300 + 20 + 10 + 15 = 345.
        int offset = 0;
        if (itemView.getLayoutParams() instanceof AnimateLinearLayoutManager.LayoutParams) {
            offset = ((AnimateLinearLayoutManager.LayoutParams) itemView.getLayoutParams()).animOffset;
            ViewParent parent = itemView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int pos = group.indexOfChild(itemView);
                for (int i = 1; i < pos; i++) {
                    // The siblings' params are cast without a check, so every child from index 1
                    // up to this one must carry AnimateLinearLayoutManager.LayoutParams.
                    offset += ((AnimateLinearLayoutManager.LayoutParams) group.getChildAt(i).getLayoutParams()).animOffset;
                }
            }
        }

        layoutManager.getClipToPadding();
        // Measured against the start after padding, so a child sitting exactly at the padded start
        // with no offsets returns 0.
        return topDistance - orit.getStartAfterPadding() + offset;
    }

    @Override
    protected View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper orit) {
        final int childCount = layoutManager.getChildCount();
        // An empty layout gives no snap target.
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        // Tracks the smallest decorated start seen so far. Starting at MAX_VALUE lets the first
        // accepted child win.
        int close = Integer.MAX_VALUE;
        for (int oldycounter = 0; oldycounter < childCount; oldycounter++) {
            final View child = layoutManager.getChildAt(oldycounter);
            // Children rejected by the base helper's isSkipped are never snap targets.
            if (isSkipped(child)) {
                continue;
            }
            // A child qualifies if its decorated end is past 86 px or it has zero extent. For
            // example, a child spanning -900..50 is passed over and the next one at 50..1000 is
            // taken. If no child qualifies, null is returned.
            final int childStart = orit.getDecoratedStart(child);
            final int childEnd = orit.getDecoratedEnd(child);
            // Take the top-most child that is still sufficiently on screen
            if (childStart < close && (childEnd > 86 || childEnd == childStart)) {
                close = childStart;
                closestChild = child;
            }
        }
        return closestChild;
    }
}
