/*
 * Lays out registered header views, a list of content items and registered footer views as one
 * RecyclerView position space, in that order. Header and footer views are stored in sparse arrays
 * keyed by a view type allocated when they are added. getItemViewType returns that key, and
 * onCreateViewHolder uses it to find the stored view and wrap it in a RecyclerHeaderFooterWrapper.
 * Content positions are shifted down by the header count and handed to the subclass's content
 * create and bind methods. Each mutator changes the items or the arrays first and then sends a
 * notify call whose positions are offset by the headers. Under grid or staggered layouts, headers
 * and footers are made to span the full width.
 */
package com.tencent.reading.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.SparseArrayCompat;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.ui.view.OnOffsetChangedListener;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder,M> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapterContract<VH,M>, OnOffsetChangedListener {
    /**
     * Static, so one counter is shared by every adapter instance, and view type numbers keep
     * growing across adapters.
     */
    private static final AtomicInteger viewTypeCounter = new AtomicInteger();
    protected List<M> items;
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat();
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat();
    /**
     * Maps a view's hashCode to the view type it was given, so adding the same view again reuses
     * its type instead of taking a new one.
     */
    private HashMap<Integer, Integer> viewTypeIds = new HashMap();
    /**
     * Reset to 1 by initSpanSize, which the constructor calls.
     */
    public int spanSize = 1;
    protected ActivityStack helper = null;

    /**
     * Holds the wrapper FrameLayout built for a footer in onCreateViewHolder; the header holder
     * below plays the same role for headers.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onOffsetChanged(int i, int maxOffset) {
    }

    /**
     * For subclasses: the content rows start..start+count-1 changed.
     */
    public void onRangeChanged(int start, int count) {
    }

    /**
     * Returning true for a content holder sends it to onBindExtraViewHolder instead of
     * onBindContentViewHolder.
     */
    protected boolean isFullSpan(RecyclerView.ViewHolder holder) {
        return false;
    }

    public void onDataUpdated() {
    }

    /**
     * Returns the removed view's index in the array, which is also its offset within the header or
     * footer block; returns -1 when the array is null or empty, the view is null, or the view is
     * not found.
     */
    private int removeFromCompat(SparseArrayCompat<View> views, View view) {
        if (views == null || views.size() == 0 || view == null) {
            return -1;
        }
        int position = views.indexOfValue(view);
        if (position < 0) {
            return -1;
        }
        views.removeAt(position);
        return position;
    }

    public void onBindExtraViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Headers occupy adapter positions 0 to getHeaderCount()-1.
     */
    public boolean isHeaderPosition(int position) {
        return this.headerViews.size() > 0 && position < getHeaderCount();
    }

    // Header view types are allocated from 128 upwards, footer view types from 64 upwards.
    public static boolean isHeaderViewType(int viewType) {
        return viewType >= 128;
    }

    /**
     * Footer types fall between 64 and 127.
     */
    public static boolean isFooterViewType(int viewType) {
        return viewType < 128 && viewType >= 64;
    }

    /**
     * Footers start right after the content. For example, with 2 headers and 5 items, positions 7
     * and up are footers.
     */
    public boolean isFooterPosition(int position) {
        return this.footerViews.size() > 0 && position >= getHeaderCount() + getDataCount();
    }

    public int getSpanSize(int position, Item data) {
        return 0;
    }

    /**
     * If the view already has a parent, such as a wrapper from an earlier onCreateViewHolder, that
     * parent's params are used, so a re-created holder keeps the wrapper's size.
     */
    protected ViewGroup.LayoutParams getViewLayoutParams(View view) {
        if (view == null) {
            return null;
        }
        if (view.getParent() != null) {
            return ((ViewGroup) view.getParent()).getLayoutParams();
        }
        return view.getLayoutParams();
    }

    public HeaderFooterAdapter() {
        initSpanSize();
        this.helper = ActivityStack.getInstance();
    }

    /**
     * Copies only the width and height; margins and other fields are not carried over.
     */
    protected RecyclerView.LayoutParams toRecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams != null) {
            return new RecyclerView.LayoutParams(layoutParams.width, layoutParams.height);
        }
        return null;
    }

    public int getDataCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public int getHeaderCount() {
        return this.headerViews.size();
    }

    public int getFooterCount() {
        return this.footerViews.size();
    }

    public final void addHeaderView(View header) {
        int viewType;
        // header must be non-null, since hashCode is called on it.
        int key = header.hashCode();
        if (this.viewTypeIds.containsKey(key)) {
            viewType = this.viewTypeIds.get(key).intValue();
        } else {
            // For example, a counter value of 5 gives type 133. Because the sparse array keeps its
            // keys sorted and the counter only grows, a newly typed header sorts after earlier
            // ones.
            viewType = viewTypeCounter.incrementAndGet() + 128;
            this.viewTypeIds.put(key, viewType);
        }
        this.headerViews.put(viewType, header);
        // indexOfKey on the sorted keys is the header's adapter position, since headers start at
        // 0.
        notifyItemInserted(this.headerViews.indexOfKey(viewType));
    }

    public void removeHeaderView(View header) {
        int headerPosition = removeFromCompat(this.headerViews, header);
        if (headerPosition != -1) {
            notifyItemRemoved(headerPosition);
        }
    }

    public final void addFooterView(View footer) {
        int viewType;
        int key = footer.hashCode();
        if (this.viewTypeIds.containsKey(key)) {
            viewType = this.viewTypeIds.get(key).intValue();
        } else {
            // Skips any value already recorded for another view. For example, a counter value of 7
            // gives type 71 unless 71 is taken.
            do {
                viewType = viewTypeCounter.incrementAndGet() + 64;
            } while (this.viewTypeIds.containsValue(viewType));
            this.viewTypeIds.put(key, viewType);
        }
        this.footerViews.put(viewType, footer);
        int position = this.footerViews.indexOfKey(viewType);
        // Converts the index within the footer array to an adapter position by adding the header
        // and item counts.
        notifyItemInserted(getHeaderCount() + getDataCount() + position);
    }

    public void removeFooterView(View footer) {
        int footerPosition = removeFromCompat(this.footerViews, footer);
        if (footerPosition != -1) {
            // Same conversion as in addFooterView: headers plus items plus the footer's former
            // index.
            notifyItemRemoved(getHeaderCount() + getDataCount() + footerPosition);
        }
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getDataCount();
    }

    /** One content view type unless a subclass tells its rows apart. */
    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // For example, with 2 headers, 3 items and 1 footer, position 0 gives
        // headerViews.keyAt(0), position 4 gives getContentItemViewType(2), and position 5 gives
        // footerViews.keyAt(0).
        if (isHeaderPosition(position)) {
            return this.headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            return this.footerViews.keyAt((position - getHeaderCount()) - getDataCount());
        }
        return getContentItemViewType(position - getHeaderCount());
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(final androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup. Headers and footers
        // return the span count and data items return 1.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isFooter = HeaderFooterAdapter.this.isFooterPosition(position);
                    boolean isHeader = HeaderFooterAdapter.this.isHeaderPosition(position);
                    if (isFooter || isHeader) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers, footers and holders flagged by isFullSpan are all bound through the same extra
        // hook.
        if (isHeaderPosition(position) || isFooterPosition(position) || isFullSpan(holder)) {
            onBindExtraViewHolder(holder);
        } else {
            // The content index is the adapter position minus the header count.
            onBindContentViewHolder((VH) holder, position - this.headerViews.size());
        }
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is matched against header keys first, then footer keys; any other value is
        // treated as content.
        if (this.headerViews.get(viewType) != null) {
            View header = this.headerViews.get(viewType);
            // Layout params are read before the view is detached below, so a previous wrapper's
            // params can still be found.
            RecyclerView.LayoutParams layoutParams = toRecyclerLayoutParams(getViewLayoutParams(header));
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            FrameLayout wrapper = new RecyclerHeaderFooterWrapper(parent.getContext());
            // A view can have only one parent, so it is detached from any old wrapper before
            // addView; otherwise addView would throw.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            wrapper.setLayoutParams(layoutParams);
            wrapper.addView(header);
            return new HeaderViewHolder(wrapper);
        } else if (this.footerViews.get(viewType) != null) {
            View footer = this.footerViews.get(viewType);
            RecyclerView.LayoutParams footerParams = toRecyclerLayoutParams(getViewLayoutParams(footer));
            if (footerParams == null) {
                footerParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // Built the same way as the header branch, with MATCH_PARENT by WRAP_CONTENT as the
            // fallback size.
            FrameLayout footerWrapper = new RecyclerHeaderFooterWrapper(parent.getContext());
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footerWrapper.setLayoutParams(footerParams);
            footerWrapper.addView(footer);
            return new FooterViewHolder(footerWrapper);
        } else {
            return onCreateContentViewHolder(parent, viewType);
        }
    }

    @Override // com.tencent.reading.support.v7.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Uses the layout position to decide whether this holder is a header or footer row.
        int position = holder.getLayoutPosition();
        // Only header and footer positions are set to full span, and only under a staggered layout.
        if (lp != null && (lp instanceof StaggeredGridLayoutManager.LayoutParams) && (isFooterPosition(position) || isHeaderPosition(position))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public Item getItem(Item root) {
        return null;
    }

    public int getDataSize() {
        return getDataCount();
    }

    public M getDataAt(int position) {
        // position is an index into items, not an adapter position, so no header offset is
        // applied.
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public M getItemAt(int position) {
        // Also indexes items directly, without subtracting headers, and returns null whenever the
        // adapter is empty.
        if (getItemCount() == 0) {
            return null;
        }
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    public void setDataList(List<? extends M> newItems) {
        // If the caller passes the adapter's own list, it is copied first; otherwise clear() would
        // empty it before addAll runs.
        if (newItems != null && newItems == this.items) {
            newItems = new ArrayList<M>(newItems);
        }
        if (this.items != null) {
            this.items.clear();
        } else {
            // The list is created lazily, and a null argument leaves an empty list.
            this.items = new ArrayList();
        }
        if (newItems != null) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            this.items.remove(position);
            // Converts the item index to an adapter position by adding the header count.
            notifyItemRemoved(getHeaderCount() + position);
        }
    }

    public void updateData(List<? extends M> datas) {
        setDataList(datas);
    }

    public void appendItems(List<? extends M> datas) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (datas != null && datas.size() > 0) {
            int originSize = this.items.size();
            this.items.addAll(datas);
            // For example, with 1 header and 4 items, appending 3 items reports an insertion at
            // position 5 with count 3.
            notifyItemRangeInserted(getHeaderCount() + originSize, datas.size());
        }
    }

    public void prependItems(List<? extends M> datas) {
        if (this.items != null) {
            // datas must be non-null, since size() is called on it in both branches.
            if (datas.size() > 0) {
                this.items.addAll(0, datas);
                notifyItemRangeInserted(getHeaderCount(), datas.size());
                return;
            }
            return;
        }
        this.items = new ArrayList();
        if (datas.size() > 0) {
            this.items.addAll(datas);
            // When there was no list before, the whole set is refreshed instead of a range.
            notifyDataSetChanged();
        }
    }

    public void setDataArray(M... datas) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList();
        }
        if (datas != null && datas.length > 0) {
            // Null elements are skipped, so the list size can be smaller than the array length.
            for (M i : datas) {
                if (i != null) {
                    this.items.add(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addItem(M data) {
        if (data != null) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.add(data);
            // The new item is last in items, so its adapter position is the header count plus
            // size-1.
            notifyItemInserted(getHeaderCount() + this.items.size() - 1);
        }
    }

    public void clearData() {
        if (this.items != null) {
            this.items.clear();
            // Setting items to null makes getDataCount return 0 and getItemList return null until
            // items are added again.
            this.items = null;
            notifyDataSetChanged();
        }
    }

    public void removeItem(M data) {
        if (this.items != null) {
            // Removes the first element equal to data, and refreshes everything even if nothing
            // matched.
            this.items.remove(data);
            notifyDataSetChanged();
        }
    }

    public void insertItem(M data, int index) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Accepts indexes 0 to size inclusive; other indexes are ignored, but the list may already
        // have been created.
        if (index >= 0 && index <= this.items.size()) {
            this.items.add(index, data);
            notifyItemInserted(getHeaderCount() + index);
        }
    }

    public void clearHeaders() {
        int size = this.headerViews.size();
        if (size > 0) {
            this.headerViews.clear();
            // Headers sat at positions 0 to size-1, so exactly that range is reported.
            notifyItemRangeRemoved(0, size);
        }
    }

    public void clearFooters() {
        if (this.footerViews.size() > 0) {
            int headerCount = getHeaderCount();
            int dataSize = getDataCount();
            this.footerViews.clear();
            int itemCount = getItemCount();
            // After footers are cleared, the whole set is refreshed rather than a footer range.
            notifyDataSetChanged();
        }
    }

    public void initSpanSize() {
        this.spanSize = 1;
    }

    /**
     * Installs the same lookup as onAttachedToRecyclerView, for grid managers it did not see at
     * attach time; a null manager is ignored.
     */
    public void attachGridSpanLookup(GridLayoutManager manager) {
        if (manager != null) {
            final GridLayoutManager gridLayoutManager = manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isFooter = HeaderFooterAdapter.this.isFooterPosition(position);
                    boolean isHeader = HeaderFooterAdapter.this.isHeaderPosition(position);
                    if (isFooter || isHeader) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    public boolean isLastPosition(int position) {
        // Counts headers and footers, so this is the last row of the whole adapter, not the last
        // item.
        return position + 1 == getItemCount();
    }

    public void replaceItems(List<M> list) {
        // Stores the caller's list itself, with no copy and no notify. Later mutators such as
        // clear() then change the caller's list.
        this.items = list;
    }

    public List<M> getItemList() {
        // Returns the live internal list, not a copy.
        return this.items;
    }

    public List<M> getDataList() {
        if (this.items != null) {
            return this.items;
        }
        return null;
    }
}
