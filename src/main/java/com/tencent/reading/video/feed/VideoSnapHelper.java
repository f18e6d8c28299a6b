/*
 * Snaps a paged list so that one item at a time lines up its start with the list's padded start,
 * and moves at most one item per fling. Header and footer rows reported by the adapter field are
 * never chosen as the snap view. attachToRecyclerView must run first, because the scroller takes
 * its context from the attached list and findStartView needs it to recognise skipped rows. A fling
 * above the minimum velocity goes through findTargetSnapPosition and then a short, speed-capped
 * smooth scroll; the result of calculateDistanceToFinalSnap is applied when that scroll finds its
 * target.
 */
package com.tencent.reading.video.feed;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.OrientationHelper;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

public class VideoSnapHelper extends PagerSnapHelper {

    private OrientationHelper verticalOrientationHelper;

    private OrientationHelper horizontalOrientationHelper;

    protected RecyclerView recyclerView;

    public VideoFeedAdapter adapter;

    private boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returning false lets RecyclerView run its normal fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller scroller = createSnapScroller(layoutManager);
        if (scroller == null) {
            return false;
        }
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == -1) {
            return false;
        }
        scroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Created once from the first layout manager passed in and reused for every later call.
        if (this.verticalOrientationHelper == null) {
            this.verticalOrientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalOrientationHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.horizontalOrientationHelper == null) {
            this.horizontalOrientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalOrientationHelper;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        // Each axis gets the child's offset from the padded start, or 0 if it can't scroll: a
        // child starting at 300 with 20 top padding gives dy 280.
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToStart(layoutManager, view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToStart(layoutManager, view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is about 0.21 ms per pixel.
                return 100.0f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dt) {
                // Caps the time for any distance at 100 ms.
                return Math.min(100, super.calculateTimeForScrolling(dt));
            }

            @Override
            protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] distances = VideoSnapHelper.this.calculateDistanceToFinalSnap(VideoSnapHelper.this.recyclerView.getLayoutManager(), view);
                int dx = distances[0];
                int dy = distances[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // The first item may already be in place; still give it a short scroll so the snap completes
                if (VideoSnapHelper.this.recyclerView != null && time <= 0) {
                    RecyclerView.ViewHolder childViewHolder = VideoSnapHelper.this.recyclerView.getChildViewHolder(view);
                    if (childViewHolder != null && childViewHolder.getAdapterPosition() == 0) {
                        time = 100;
                    }
                }
                // When time stays 0 and the view is not at position 0, no update is made and no
                // correcting scroll is applied.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper horizontalHelper;
        // Vertical scrolling takes priority when both axes can scroll.
        if (layoutManager.canScrollVertically()) {
            horizontalHelper = getVerticalHelper(layoutManager);
        } else if (!layoutManager.canScrollHorizontally()) {
            return null;
        } else {
            horizontalHelper = getHorizontalHelper(layoutManager);
        }
        return findStartView(layoutManager, horizontalHelper);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        // The horizontal velocity decides direction whenever horizontal scrolling is possible;
        // otherwise the vertical one does.
        boolean forward = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        View snapView = null;
        boolean reversed = false;
        if (layoutManager.canScrollVertically()) {
            snapView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            snapView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        if (snapView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(snapView);
        if (position == -1) {
            return -1;
        }
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF scrollVector = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1);
            // A negative vector toward the last item means the layout runs backwards, so a forward
            // fling lowers the position.
            if (scrollVector != null && (scrollVector.x < 0.0f || scrollVector.y < 0.0f)) {
                reversed = true;
            }
        }
        // Start view at 4: a forward fling gives 5 (3 if reversed), and any other fling stays at
        // 4.
        return reversed ? forward ? position - 1 : position : forward ? position + 1 : position;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        int minFlingVelocity;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // If both velocities are at or below the minimum fling velocity, false is returned and no
        // snap is made.
        if (layoutManager == null || this.recyclerView.getAdapter() == null || (Math.abs(velocityY) <= (minFlingVelocity = this.recyclerView.getMinFlingVelocity()) && Math.abs(velocityX) <= minFlingVelocity)) {
            return false;
        }
        return snapFromFling(layoutManager, velocityX, velocityY);
    }

    protected int distanceToStart(RecyclerView.LayoutManager layoutManager, View view, OrientationHelper helper) {
        int start = helper.getDecoratedStart(view);
        // The result is not used; the distance is always measured from the padded start
        layoutManager.getClipToPadding();
        // A child starting above the padded start gives a negative distance: start 10 with padding
        // 20 gives -10.
        return start - helper.getStartAfterPadding();
    }

    // Returns the visible child whose start is closest to the top/left, ignoring skipped positions
    protected View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        View closestChild = null;
        if (childCount == 0) {
            return null;
        }
        int closestStart = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (!isSkipped(child)) {
                int childStart = helper.getDecoratedStart(child);
                int childEnd = helper.getDecoratedEnd(child);
                // childEnd > 0 drops children that end at or above coordinate 0, unless they have
                // zero size: with starts -500 (end 0) and 0, the second is picked.
                if (childStart < closestStart && (childEnd > 0 || childEnd == childStart)) {
                    closestChild = child;
                    closestStart = childStart;
                }
            }
        }
        return closestChild;
    }

    // Children the adapter marks as header or footer never become snap targets
    protected boolean isSkipped(View view) {
        RecyclerView recyclerView = this.recyclerView;
        // Before attach, or with no adapter set, nothing is skipped and every child can be chosen.
        if (recyclerView != null) {
            VideoFeedAdapter feedAdapter = this.adapter;
            if (feedAdapter != null && view != null) {
                return feedAdapter.isHeaderOrFooter(recyclerView.getChildAdapterPosition(view));
            }
        }
        return false;
    }
}
