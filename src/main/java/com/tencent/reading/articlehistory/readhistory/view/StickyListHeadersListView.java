/*
 * Hosts a pull-to-refresh list inside a frame and lays a separate pinned header view over it. Each
 * scroll report maps the first visible row to an adapter position, then rebuilds, remeasures or
 * only shifts the pinned header, while AdapterWrapper puts each group's header into that group's
 * first row. The pinned view, its group id and its position are shared state that
 * clearStickyHeader resets together and that updateListPadding reads.
 */
package com.tencent.reading.articlehistory.readhistory.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.ScrollListener;

/**
 * A pull-to-refresh list whose rows are grouped under headers (ReadHistoryAdapter.getHeaderId):
 * the first row of each group shows its header, and with sticky headers the current group's
 * header stays pinned at the top until the next group's header pushes it away.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * Public so callers can reach the refresh frame; it is added first, so the pinned header added
     * later draws above it.
     */
    public final PullToRefreshFrameLayout pullToRefreshFrameLayout;
    private final PullRefreshListView listView;
    private ReadHistoryAdapter adapter;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    /**
     * The pinned header view, a child of this frame, or null when nothing is pinned;
     * Long.MIN_VALUE and -1 in the next two fields mark the same empty state.
     */
    private View stickyHeader;
    private long stickyHeaderId = Long.MIN_VALUE;
    private int stickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list takes this view's PullToRefreshFrameLayout attributes (its footer, its header).
        pullToRefreshFrameLayout = new PullToRefreshFrameLayout(context, attrs);
        addView(pullToRefreshFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView = pullToRefreshFrameLayout.getPullToRefreshListView();
        // Every scroll report re-evaluates the pinned header; scroll state changes and pixel
        // deltas are not needed for it.
        listView.setOnScrollPositionListener(new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader(firstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int state) {
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int dx, int dy) {
            }
        });
    }

    public void setAdapter(ReadHistoryAdapter adapter) {
        this.adapter = adapter;
        // Drops the old adapter's pinned header first, so a header view from it is never kept or
        // recycled for the new adapter.
        clearStickyHeader();
        listView.setAdapter(adapter == null ? null : new AdapterWrapper(adapter));
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        if (!areHeadersSticky) {
            clearStickyHeader();
        } else {
            updateStickyHeader(listView.getFirstVisiblePosition());
        }
    }

    /**
     * False keeps the list's first row below the pinned header instead of under it.
     */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateListPadding();
    }

    private boolean startsGroup(int position) {
        // A row starts a group when it is the first row or its header id differs from the previous
        // row's; with ids 5, 5, 7 only positions 0 and 2 start groups.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
        }
        stickyHeader = null;
        stickyHeaderId = Long.MIN_VALUE;
        stickyPosition = -1;
        updateListPadding();
    }

    private void updateListPadding() {
        // Reserves the header's measured height as top padding only when the list must not draw
        // under it and a header is pinned; side and bottom padding are kept.
        int top = !drawingListUnderStickyHeader && stickyHeader != null ? stickyHeader.getMeasuredHeight() : 0;
        listView.setPadding(listView.getPaddingLeft(), top, listView.getPaddingRight(), listView.getPaddingBottom());
    }

    private void updateStickyHeader(int firstVisibleItem) {
        // List positions count header views such as the refresh header first; with one such view,
        // first visible item 3 is adapter row 2, and item 0 gives -1, which clears the pin.
        int position = firstVisibleItem - listView.getHeaderViewsCount();
        if (!areHeadersSticky || adapter == null || position < 0 || position >= adapter.getCount()) {
            clearStickyHeader();
            return;
        }
        long headerId = adapter.getHeaderId(position);
        // Rebuilds only when nothing is pinned or the top row changed; otherwise only the push
        // offset below is recomputed.
        if (stickyHeader == null || headerId != stickyHeaderId || position != stickyPosition) {
            // The current view is offered for reuse only when the group is the same.
            View recycled = headerId == stickyHeaderId ? stickyHeader : null;
            View header = adapter.getHeaderView(position, recycled, this);
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                // A view may have only one parent and addView throws otherwise, so a header still
                // held elsewhere is detached first.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                stickyHeader = header;
            }
            stickyHeaderId = headerId;
            stickyPosition = position;
            // Measured at once with the frame's exact width and free height, so its height is
            // ready for padding and the push offset before the next layout pass.
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            updateListPadding();
        }
        // The next group's header pushes the pinned one up as it reaches it.
        int offset = 0;
        // Child 1 is the row below the one at the top; child indexes count only views on screen.
        View next = listView.getChildAt(1);
        if (next instanceof WrapperView && ((WrapperView) next).hasHeader()) {
            // A 60 px pinned header and a next group header at top 40 px overlap by 20, so the
            // pinned one moves up 20 px; a top of 60 or more leaves it in place.
            int overlap = stickyHeader.getMeasuredHeight() - next.getTop();
            if (overlap > 0) {
                offset = -overlap;
            }
        }
        stickyHeader.setTranslationY(offset);
    }

    /**
     * Wraps each row in a WrapperView, with the group's header above the first row of a group.
     */
    private class AdapterWrapper extends BaseAdapter {
        private final ReadHistoryAdapter delegate;

        AdapterWrapper(ReadHistoryAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows hand their old item and header views back to the delegate as convert
            // views; WrapperView.update skips the rebuild when both come back unchanged.
            WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView
                    : new WrapperView(parent.getContext());
            View item = delegate.getView(position, wrapper.getItem(), wrapper);
            View header = startsGroup(position) ? delegate.getHeaderView(position, wrapper.getHeader(), wrapper) : null;
            wrapper.update(item, header);
            return wrapper;
        }
    }
}
