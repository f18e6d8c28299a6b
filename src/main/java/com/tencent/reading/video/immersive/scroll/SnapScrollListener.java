/*
 * Turns RecyclerView scroll events into page events for a list that snaps one item at a time.
 * onScrolled finds the snapped view through a PagerSnapHelper and reports onPageSelected when its
 * position changes. onScrollStateChanged then reports onPageDragging when settling starts toward
 * that page, and onPageSettled and onPageIdle when scrolling stops. The three position fields keep
 * an event from firing twice for the same page.
 */
package com.tencent.reading.video.immersive.scroll;

import android.view.View;

import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

public abstract class SnapScrollListener extends RecyclerView.OnScrollListener {
    public static final int SNAP_NONE = -1;
    /**
     * The page last reported as selected; until one is known, state changes report nothing.
     */
    public int pendingPosition = SNAP_NONE;
    public int idlePosition = SNAP_NONE;
    public int draggingPosition = SNAP_NONE;
    public PagerSnapHelper snapHelper;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        if (pendingPosition == SNAP_NONE) return;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (idlePosition != pendingPosition) {
                idlePosition = pendingPosition;
                // Settled fires once per new page, while onPageIdle below fires on every idle
                // state.
                onPageSettled(pendingPosition);
            }
            onPageIdle(pendingPosition);
        }
        // Dragging fires when settling starts toward a page that has neither settled nor already
        // been reported as dragging.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING
                && idlePosition != pendingPosition
                && draggingPosition != pendingPosition) {
            draggingPosition = pendingPosition;
            onPageDragging(pendingPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        if (snapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = rv.getOnFlingListener();
            // Reuses the helper attached as the fling listener; otherwise a detached helper is
            // created, and debug builds throw instead.
            if (onFlingListener instanceof PagerSnapHelper) {
                snapHelper = (PagerSnapHelper) onFlingListener;
            } else {
                snapHelper = new PagerSnapHelper();
                if (DeviceUtils2.isDebuggable()) {
                    throw new RuntimeException("must attach a recyclerview to pagesnaphelper");
                }
            }
        }
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        View snapView = manager != null ? snapHelper.findSnapView(manager) : null;
        int position = snapView != null ? manager.getPosition(snapView) : SNAP_NONE;
        if (position == SNAP_NONE) return;
        if (pendingPosition != position) {
            // The callback runs before pendingPosition is updated, so during it that field still
            // holds the previous page.
            onPageSelected(position);
            pendingPosition = position;
        }
    }

    /**
     * Forgets every page, as for a list whose items were replaced.
     */
    public void clearState() {
        pendingPosition = SNAP_NONE;
        idlePosition = SNAP_NONE;
        draggingPosition = SNAP_NONE;
    }

    /**
     * Keeps the selected page but lets it be reported as dragging and settled again.
     */
    public void resetState() {
        idlePosition = SNAP_NONE;
        draggingPosition = SNAP_NONE;
    }

    public void onPageSettled(int position) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageIdle(int position) {
    }

    public void onPageDragging(int position) {
    }

}
