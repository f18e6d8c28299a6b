/*
 * Turns RecyclerView scroll callbacks into page events for a pager-style list. onScrolled asks the
 * PagerSnapHelper which view is snapped and records its adapter position as currentPosition,
 * calling onPageChanged when it moves. onScrollStateChanged then uses that position to call
 * onPageDragStart when settling, and onPageSettled and onPageIdle when idle. Subclasses override
 * the no-op hooks.
 */
package com.tencent.reading.video.immersive.scroll;

import android.view.View;

import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.MobileUtil;

public abstract class ImmersiveScrollListener extends RecyclerView.OnScrollListener {
    public int currentPosition = -1;

    public int settledPosition = -1;

    public int pendingPosition = -1;

    private PagerSnapHelper snapHelper;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // No state event is reported until a scroll has found a snapped page.
        if (currentPosition == -1) {
            return;
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // settledPosition limits onPageSettled to one call per page, while onPageIdle runs on
            // every idle.
            if (settledPosition != currentPosition) {
                settledPosition = currentPosition;
                onPageSettled(currentPosition);
            }
            onPageIdle(currentPosition);
        }

        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // pendingPosition stops repeat drag-start calls for the same unsettled page.
            if (settledPosition != currentPosition
                    && pendingPosition != currentPosition) {
                pendingPosition = currentPosition;
                onPageDragStart(currentPosition);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (snapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
            if (onFlingListener instanceof PagerSnapHelper) {
                snapHelper = (PagerSnapHelper) onFlingListener;
            } else {
                // This fallback helper is only used to find the snapped view; in debuggable builds
                // the missing attached helper throws instead.
                snapHelper = new PagerSnapHelper();
                if (MobileUtil.isDebuggable()) {
                    throw new RuntimeException("must attach a recyclerview to pagesnaphelper");
                }
            }
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView;
        int position = -1;
        if (layoutManager != null
                && (snapView = snapHelper.findSnapView(layoutManager)) != null) {
            position = layoutManager.getPosition(snapView);
        }
        if (position == -1) {
            return;
        }
        if (currentPosition != position) {
            // The hook runs before the field updates, so an override still reads the previous page
            // from currentPosition.
            onPageChanged(position);
            currentPosition = position;
        }
    }

    public void onPageSettled(int position) {
        // no op
    }

    public void onPageChanged(int position) {
        // no op
    }

    public void onPageDragStart(int position) {
        // no op
    }

    public void onPageIdle(int position) {
        // no op
    }

    /**
     * onScrolled only searches for a helper while snapHelper is null, so a helper set here is used
     * instead.
     */
    public void setSnapHelper(PagerSnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }
}
