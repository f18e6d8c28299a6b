/*
 * Lays out the list linearly while sharing each vertical scroll with a web content host and
 * pinning the web view's translationY to the placeholder row at adapter position 0. On a downward
 * scroll the web takes the delta first; on an upward scroll the list goes first and any leftover
 * goes to the web. Scrollbar extent, offset and range use a coarse scale of 100 units per item. A
 * smooth scroll first jumps to within 5 items of its target, then posts a snap-to-start scroller.
 * setScrollHost registers this manager back with the host.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import androidx.recyclerview.widget.RecyclerViewAccess;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;

public class NestedScrollLayoutManager extends LinearLayoutManager {
    /**
     * Used without a null check whenever a placeholder row exists, and cast to View for
     * translation.
     */
    private NestedHeaderScrollView.NestedScrollHost scrollHost;

    public NestedScrollLayoutManager(Context context) {
        super(context);
    }

    public NestedScrollLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * With usePlaceholder true, the view argument is replaced by the current placeholder row.
     */
    private void setWebTranslation(View view, boolean usePlaceholder) {
        if (usePlaceholder) {
            view = getPlaceholderView();
        }
        // With no orientation helper but a valid row, the translation is left unchanged.
        if (RecyclerViewAccess.getOrientationHelper(this) == null || view == null) {
            if (view == null) {
                // Placeholder scrolled out: move the web view fully above the list
                ((View) this.scrollHost).setTranslationY((float) (-((View) this.scrollHost).getHeight()));
            }
            return;
        }
        ((View) this.scrollHost).setTranslationY((float) RecyclerViewAccess.getOrientationHelper(this).getDecoratedStart(view));
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return 0;
        }
        int extent = childCount * 100;
        View childAt = getChildAt(0);
        int top = childAt.getTop();
        int height = childAt.getHeight();
        if (height > 0) {
            extent += (top * 100) / height;
        }
        View childAt2 = getChildAt(childCount - 1);
        int bottom = childAt2.getBottom();
        childCount = childAt2.getHeight();
        if (childCount > 0) {
            return extent - (((bottom - getHeight()) * 100) / childCount);
        }
        return extent;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int findFirstVisibleItemPosition = findFirstVisibleItemPosition();
        int childCount = getChildCount();
        if (findFirstVisibleItemPosition < 0 || childCount <= 0) {
            return 0;
        }
        View childAt = getChildAt(0);
        int top = childAt.getTop();
        int height = childAt.getHeight();
        if (height > 0) {
            return Math.max((findFirstVisibleItemPosition * 100) - ((top * 100) / height), 0);
        }
        return 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // 100 units per adapter item, which matches the extent and offset scale.
        return Math.max(state.getItemCount() * 100, 0);
    }

    /**
     * For positive dy, the web content scrolls first and consumed[0] is passed on to the list. For
     * negative dy, the list scrolls first and any leftover goes to the web content. Without a
     * placeholder, only the list moves and the web view is parked above it.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int vertical;
        View placeholderView = getPlaceholderView();
        if (placeholderView != null) {
            if (dy >= 0) {
                int[] consumed = new int[]{0, 0};
                this.scrollHost.scrollWebBy(0, dy, consumed);
                // The web leaves consumed[0] for the list. Example: dy 100 with consumed[0] 40,
                // all taken by the list, reports 100-40+40 = 100.
                vertical = (dy - consumed[0]) + super.scrollVerticallyBy(consumed[0], recycler, state);
                // true makes the placeholder be looked up again after the list has moved.
                setWebTranslation(placeholderView, true);
            } else {
                vertical = super.scrollVerticallyBy(dy, recycler, state);
                // The part of dy the list could not take. Example: dy -100 with the list taking
                // -30 leaves -70 for the web; consumed[0] -20 then reports -30 + (-70+20) = -80.
                int remaining = dy - vertical;
                if (remaining < 0) {
                    int[] consumed = new int[]{0, 0};
                    this.scrollHost.scrollWebBy(0, remaining, consumed);
                    vertical += remaining - consumed[0];
                    setWebTranslation(placeholderView, false);
                } else {
                    setWebTranslation(placeholderView, false);
                }
            }
        } else {
            vertical = super.scrollVerticallyBy(dy, recycler, state);
            // No placeholder: the web view is parked at minus its own height.
            setWebTranslation(null, true);
        }
        return vertical;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int i) {
        int firstVisiblePosition;
        if (recyclerView instanceof ExRecyclerView) {
            // Only an ExRecyclerView gets the pre-jump. Example: first visible 2 and target 20
            // differ by 18, so the list jumps to 15 and then smooth-scrolls to 20.
            firstVisiblePosition = i - ((ExRecyclerView) recyclerView).getFirstVisiblePosition();
            if (firstVisiblePosition > 5) {
                firstVisiblePosition = i - 5;
                recyclerView.scrollToPosition(firstVisiblePosition);
            } else if (firstVisiblePosition < -5) {
                firstVisiblePosition = i + 5;
                recyclerView.scrollToPosition(firstVisiblePosition);
            }
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped if the manager has been detached from its RecyclerView by the time the
                // post runs; any failure is logged and printed.
                if (RecyclerViewAccess.getRecyclerView(NestedScrollLayoutManager.this) != null) {
                    try {
                        RecyclerView.SmoothScroller positionSmoothScroller = new PositionSmoothScroller(recyclerView.getContext());
                        positionSmoothScroller.setTargetPosition(i);
                        NestedScrollLayoutManager.this.startSmoothScroll(positionSmoothScroller);
                    } catch (Exception e) {
                        LogUploader.logInfo("NestedScrollLayoutManager", "smoothScrollToPosition's post runnable:\n" + LogUploader.stackTraceToString(e));
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public int getPlaceholderTop(int i) {
        View placeholderView = getPlaceholderView();
        if (placeholderView == null) {
            // The caller's default is returned when there is no placeholder row.
            return i;
        }
        return placeholderView.getTop();
    }

    public View getPlaceholderView() {
        View findViewByPosition = findViewByPosition(0);
        // The row at adapter position 0 counts only if it contains the view id that
        // applyHeaderHeight checks; it is null once scrolled out or not laid out.
        return (findViewByPosition == null || findViewByPosition.findViewById(2131362534) == null) ? null : findViewByPosition;
    }

    public void setScrollHost(NestedHeaderScrollView.NestedScrollHost nestedScrollHost) {
        this.scrollHost = nestedScrollHost;
        if (this.scrollHost != null) {
            // Registers this manager with the host; a null host only clears the field.
            this.scrollHost.setNestedScrollLayoutManager(this);
        }
    }

    public void requestParentDisallowIntercept(boolean disallowIntercept) {
        View placeholderView = getPlaceholderView();
        if (placeholderView != null && placeholderView.getParent() != null) {
            // The request travels up the parent chain, where NestedHeaderScrollView records it and
            // lets MOVE events through.
            placeholderView.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int i) {
            return NestedScrollLayoutManager.this.computeScrollVectorForPosition(i);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1 is SNAP_TO_START, so the target row ends aligned to the top.
            return -1;
        }
    }
}
