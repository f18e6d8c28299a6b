/*
 * A pull-to-zoom list that stretches a header and its zoom view while the user drags past an edge
 * of the RecyclerView, then animates them back. It overrides canZoom, onZoomDrag and startZoomBack
 * from PullZoomBaseView, which holds recyclerView, headerContainer, zoomView and zoomMode. The
 * zoomMode value picks the edge: 0 for the top, 1 for the bottom. While dragging, each height is
 * set to its base height plus the drag distance, and a self-posting Runnable shrinks the heights
 * back afterwards. Base heights are captured lazily from measured sizes, with 0 meaning not yet
 * known.
 */
package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class PullZoomRecyclerView extends PullZoomBaseView<FeedRootRecyclerView> {

    /**
     * Shrinks the header and zoom view from their current stretched scale back to scale 1 over a
     * set duration. It re-posts itself each step until time runs out or finish() is called.
     */
    private class ZoomBackAnimator implements Runnable {
        protected float startScale;
        protected long startTime;
        protected long duration;
        /**
         * True while idle. start() clears it, and both the final step and finish() set it;
         * onZoomDrag uses finish() to stop a running animation.
         */
        public boolean finished = true;

        public void finish() {
            finished = true;
        }

        @Override
        public void run() {
            // Does nothing unless started and stretched. A header at or below its base height
            // gives startScale <= 1, so the animation never runs.
            if (zoomView != null && !finished && startScale > 1f) {
                float t = (System.currentTimeMillis() - startTime) / (float) duration;
                float currentScale;
                ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                if (t > 1f) {
                    params.height = headerHeight;
                    zoomView.getLayoutParams().height = zoomViewHeight;
                    headerContainer.setLayoutParams(params);
                    finished = true;
                } else {
                    // The scale eases from startScale down to 1. With startScale 1.5 and t 0.5,
                    // the default DecelerateInterpolator(2.0f) gives 1 - 0.5^4 = 0.9375, so the
                    // scale is 1.5 - 0.5 × 0.9375 = 1.03125.
                    currentScale = startScale - (startScale - 1f) *
                            smoothToTopInterpolator.getInterpolation(t);
                    params.height = (int) (headerHeight * currentScale);
                    zoomView.getLayoutParams().height = (int) (zoomViewHeight * currentScale);
                    headerContainer.setLayoutParams(params);
                    post(this);
                }
            }
        }

        public void start(long duration) {
            if (zoomView == null) {
                return;
            }
            startTime = System.currentTimeMillis();
            this.duration = duration;
            // Uses the header's current on-screen height, so the animation starts wherever the
            // drag left it. For example, 450 px over a 300 px base gives 1.5.
            startScale = headerContainer.getHeight() / (float) headerHeight;
            finished = false;
            post(this);
        }
    }

    /**
     * Header height at rest. A value of 0 means not yet measured; onLayout, setHeaderContainer or
     * isLastChildAtBottom fill it in.
     */
    public int headerHeight;
    public Interpolator smoothToTopInterpolator;
    public int zoomViewHeight;

    private ZoomBackAnimator zoomBackAnimator;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Interpolator createSmoothInterpolator() {
        return new DecelerateInterpolator(2.0f);
    }

    private boolean isFirstChildAtTop(RecyclerView.LayoutManager layoutManager) {
        boolean firstChildAtTop = false;
        if (layoutManager == null || layoutManager.getChildAt(0) == null) {
            return firstChildAtTop;
        }
        // Requires both that adapter position 0 is laid out as the first child and that its top
        // has not scrolled above the list's top.
        if (((RecyclerView.LayoutParams)
                layoutManager.getChildAt(0).getLayoutParams()).getViewPosition() == 0) {
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null && firstView.getTop() >= recyclerView.getTop()) {
                firstChildAtTop = true;
            }
        }
        return firstChildAtTop;
    }

    private void init() {
        headerHeight = 0;
        smoothToTopInterpolator = createSmoothInterpolator();
        zoomBackAnimator = new ZoomBackAnimator();
    }

    private boolean isAtTopEdge() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0
                || layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }
        return isFirstChildAtTop(layoutManager);
    }

    private boolean isLastChildAtBottom(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return false;
        }
        // Index of the last attached child. That child must be the adapter's last item and must
        // end at or above the list's bottom.
        int lastVisiblePosition = layoutManager.getChildCount() - 1;
        if (layoutManager.getChildAt(lastVisiblePosition) == null) {
            return false;
        }
        if (((RecyclerView.LayoutParams) layoutManager.getChildAt(lastVisiblePosition)
                .getLayoutParams()).getViewPosition() != layoutManager.getItemCount() - 1) {
            return false;
        }
        View lastVisibleView = recyclerView.getChildAt(lastVisiblePosition);
        if (lastVisibleView == null) {
            return false;
        }
        if (headerContainer != null && headerHeight <= 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (lastVisibleView.getBottom() <= recyclerView.getBottom()) {
            return true;
        }
        return false;
    }

    private boolean isAtBottomEdge() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Unlike the top check, a missing or empty adapter counts as being at the bottom edge, so
        // mode 1 can zoom an empty list.
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return false;
        }
        return isLastChildAtBottom(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getHeaderOffset() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Base heights are captured only while unset. Measured sizes are 0 before the first
        // layout, and re-reading them during a drag would take a stretched height as the new base.
        if (headerContainer != null && headerHeight <= 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (zoomView != null && zoomViewHeight <= 0) {
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
    }

    @Override
    protected void startZoomBack() {
        zoomBackAnimator.start(500L);
    }

    @Override
    protected void onZoomDrag(float diffY) {
        // Stops a running zoom-back so the drag and the animation don't both write heights.
        if (zoomBackAnimator != null && !zoomBackAnimator.finished) {
            zoomBackAnimator.finish();
        }
        if (zoomView != null && zoomView.getLayoutParams() != null) {
            // The drag distance is used as an absolute value, so either direction grows the views.
            // A 300 px header dragged by -80 becomes 380 px.
            zoomView.getLayoutParams().height = (int) (zoomViewHeight + Math.abs(diffY));
        }
        if (headerContainer != null) {
            ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
            params.height = (int) (headerHeight + Math.abs(diffY));
            headerContainer.setLayoutParams(params);
        }
        // mode 1 zooms from the bottom, so keep the list pinned to its last item
        if (zoomMode == 1 && recyclerView.getAdapter() != null) {
            recyclerView.scrollToPosition(
                    recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        super.setZoomView(zoomView);
        if (zoomView != null) {
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    @Override
    protected boolean canZoom() {
        // Mode 0 zooms when the list is at its top, mode 1 when it is at its bottom, and any other
        // mode never zooms.
        if (zoomMode == 0) {
            return isAtTopEdge();
        }
        if (zoomMode == 1) {
            return isAtBottomEdge();
        }
        return false;
    }

    @Override
    protected FeedRootRecyclerView createZoomView(Context context, AttributeSet attrs) {
        FeedRootRecyclerView recyclerView = new FeedRootRecyclerView(context, attrs);
        recyclerView.setId(Integer.MIN_VALUE);
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeaderContainer(ViewGroup headerContainer) {
        super.setHeaderContainer(headerContainer);
        if (headerContainer != null) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setSmoothToTopInterpolator(Interpolator smoothToTopInterpolator) {
        this.smoothToTopInterpolator = smoothToTopInterpolator;
    }

}
