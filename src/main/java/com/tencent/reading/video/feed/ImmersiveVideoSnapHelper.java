/*
 * Changes RecyclerView scrolling so that each gesture moves by exactly one item. The snap child is
 * the layout child with the smallest childStart among those whose childEnd is positive or equal to
 * childStart, skipping footer positions reported by the adapter given to setItemFilter. A fling
 * above the minimum velocity picks a target one position past that child in the fling direction,
 * or stays on it when moving backwards. A custom smooth scroller then scrolls so that the target's
 * start lines up with the container's start. attachToRecyclerView must run before flings, since
 * the stored RecyclerView backs the filter, the fling check and the scroller's context.
 */
package com.tencent.reading.video.feed;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.OrientationHelper;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 *  沉浸式播放列表的滑动处理，把整个RecycleView的滑动方式改为逐一item滑动
 */

public class ImmersiveVideoSnapHelper extends PagerSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    protected RecyclerView recyclerView;

    /**
     * The adapter is used only to ask whether a position is a footer, so footers are never chosen
     * as snap targets.
     */
    private ImmersiveVideoAdapter itemFilter;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View targetView) {
        // An axis the layout manager cannot scroll gets 0, so only the scrolling axis moves.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToSnapPoint(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToSnapPoint(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    protected int distanceToSnapPoint(RecyclerView.LayoutManager layoutManager, View targetView,
                                      OrientationHelper snapHelper) {

        int childStart = snapHelper.ʻ(targetView);
        // Without padding clipping the container start is 0. For example, childStart 120 and
        // container start 20 give a distance of 100, and with no clipping the distance is 120.
        int containerStart = layoutManager.getClipToPadding() ? snapHelper.ʼ() : 0;
        return childStart - containerStart;

    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        // When both axes can scroll, the vertical helper wins.
        if (layoutManager.canScrollVertically()) {
            return findSnapChild(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findSnapChild(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;

    }

    protected View findSnapChild(RecyclerView.LayoutManager layoutManager, OrientationHelper snapHelper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        // Starting at MAX_VALUE lets the first child that qualifies win. If no child qualifies,
        // the method returns null.
        int startest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (shouldSkipView(child)) continue;
            int childStart = snapHelper.ʻ(child);
            int childEnd = snapHelper.ʼ(child);
            // A child with childEnd at or below 0 is skipped unless childEnd equals childStart.
            if (childStart < startest && (childEnd > 0 || childEnd == childStart)) {
                startest = childStart;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * 根据RV的@{link Adapter} 来决定当前的View是否允许队Snap对齐
     */
    protected boolean shouldSkipView(View view) {
        // Without an attached RecyclerView or an item filter, nothing is skipped.
        if (recyclerView != null && itemFilter != null && view != null) {
            int position = recyclerView.getChildAdapterPosition(view);
            return itemFilter.isFooterPosition(position);
        }
        return false;
    }


    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Cached on first use. Later calls reuse this helper whatever layoutManager is passed.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.ʼ(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.ʻ(layoutManager);
        }

        return horizontalHelper;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Returning false leaves the fling unhandled.
        if (recyclerView == null) {
            return false;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // The && stops startSnapScroll from running unless at least one axis beats the minimum
        // fling velocity.
        return ((Math.abs(velocityY) > minFlingVelocity) || (Math.abs(velocityX) > minFlingVelocity))
                && startSnapScroll(layoutManager, velocityX, velocityY);

    }

    private boolean startSnapScroll(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        // The scroller is created before the target is looked up, and scrolling starts only when
        // both are available.
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;

    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The horizontal velocity decides direction when the layout scrolls horizontally, and the
        // vertical velocity otherwise. Only a positive value counts as forward.
        boolean forwardDirection = false;
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        View mStartMostChildView = null;
        if (layoutManager.canScrollVertically()) {
            mStartMostChildView = findSnapChild(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            mStartMostChildView = findSnapChild(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (mStartMostChildView == null) {
            return RecyclerView.NO_POSITION;
        }

        // Despite its name, this is the position of the start-most snap child, not of a centred
        // one.
        int centerPosition = layoutManager.getPosition(mStartMostChildView);
        if (centerPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                    .computeScrollVectorForPosition(itemCount - 1);
            // A reversed layout is detected by the scroll vector towards the last item pointing
            // negative on either axis.
            reverseLayout = vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0);
        }
        // A forward fling moves one step: +1 normally, and -1 in a reversed layout. A backward
        // fling keeps the current child. For example, with the child at position 4 in a normal
        // vertical list, velocityY 3000 gives 5 and velocityY -3000 gives 4.
        if (reverseLayout) {
            if (forwardDirection) {
                centerPosition--;
            }
        } else {
            if (forwardDirection) {
                centerPosition++;
            }
        }

        return centerPosition;
    }

    public void setItemFilter(ImmersiveVideoAdapter itemFilter) {
        this.itemFilter = itemFilter;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView)
            throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Stored after super so that onFling, shouldSkipView and createSnapScroller can use it.
        this.recyclerView = recyclerView;
    }


    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        // Takes its context from the stored RecyclerView, which must already be attached.
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {

                // The distance is recomputed once the target view is laid out, using the same
                // start alignment as calculateDistanceToFinalSnap.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration comes from the larger of the two absolute distances.
                int time = ʼ(Math.max(Math.abs(dx), Math.abs(dy)));
                // 第一个item无需位移时仍给出滚动时间
                if (recyclerView != null && time <= 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(targetView);
                    if (viewHolder != null && viewHolder.getAdapterPosition() == 0) {
                        time = 100;
                    }
                }
                if (time > 0) {
                    action.update(dx, dy, time, ʻ_3);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns 100 divided by densityDpi. At 480 dpi this is about 0.21 per pixel.
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int ʻ(int dx) {
                return Math.min(100, super.ʻ(dx));
            }
        };
    }
}
