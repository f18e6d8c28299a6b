/*
 * Wraps a RecyclerView adapter so that registered header views come first, the data list sits in
 * the middle and footer views come last. Adapter positions are turned into data indices before
 * calls reach the subclass's getItemViewType2, createItemViewHolder and bindItemViewHolder. Each
 * header or footer view gets an integer code from a shared counter plus a flag offset. That code
 * is both its key in the sparse arrays and the view type used to build its holder. List mutations
 * keep the items list and the change notifications in step, shifting data positions by the header
 * count.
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
import com.tencent.reading.ui.view.SizeChangeListener;
import com.tencent.reading.utils.skin.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在RecyclerAdapter中封装了HeaderFooter，并将Item操作逻辑进行抽象。
 * 外部尽量实现【ViewTypeAdapter】接口。</p>
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder, M>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewTypeAdapter<VH, M>, SizeChangeListener {

    /**
     * Offset added to sequence numbers for header codes (128); isHeaderType and isFooterType
     * compare view types against these two offsets.
     */
    private static final int Flag_HEADER = 1 << 7;
    private static final int Flag_FOOTER = 1 << 6;

    /**
     * Static, so each incrementAndGet returns a new number across all adapter instances.
     */
    private static final AtomicInteger sequence = new AtomicInteger();
    /**
     * 一个 header 只可以通过 sequence.incrementAndGet + 固定前缀的方式生成一个 code，
     * 如果通过 object.hashCode 之类的方式，可能会产生各个 view 的 hashCode 相互冲突，导致显示失败的问题。
     */
    private HashMap<Integer, Integer> viewKeys = new HashMap<>();
    /**
     * Keyed by header code; SparseArrayCompat keeps keys sorted, so a key's index is that header's
     * adapter position.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    /**
     * Keyed by footer code; a footer's index here plus the header and data counts gives its
     * adapter position.
     */
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    /**
     * Null until data is set; getDataCount treats null as zero items.
     */
    protected List<M> items;
    protected int startPosition = 1;
    protected ActivityStack helper = null;

    public BaseHeaderFooterAdapter() {
        resetState();
        helper = ActivityStack.getInstance();
    }

    public void resetState() {
        startPosition = 1;
    }

    public final void addHeader(View view) {
        int headCode;
        // The view's hashCode decides reuse: adding the same view again looks up its earlier code
        // instead of drawing a new one.
        int hashCode = view.hashCode();
        if (viewKeys.containsKey(hashCode)) {
            headCode = viewKeys.get(hashCode);
        } else {
            // Sequence values only grow, so a new header's code sorts after the codes already
            // stored and the header lands at the end of the header block.
            headCode = sequence.incrementAndGet() + Flag_HEADER;
            viewKeys.put(hashCode, headCode);
        }
        // 把 header view 保存起来，方便一会创建 view holder 时使用
        headerViews.put(headCode, view);
        // Headers start at position 0, so the index among headers is also the adapter position.
        int index = headerViews.indexOfKey(headCode);
        notifyItemInserted(index);
    }

    public final void addFooter(View view) {
        int footCode;
        int hashCode = view.hashCode();
        if (viewKeys.containsKey(hashCode)) {
            footCode = viewKeys.get(hashCode);
        } else {
            // Unlike header codes, footer codes are drawn again until no value already stored in
            // viewKeys matches.
            do {
                footCode = sequence.incrementAndGet() + Flag_FOOTER;
            } while (viewKeys.containsValue(footCode));
            viewKeys.put(hashCode, footCode);
        }
        // 把 footer view 保存起来，方便一会创建 view holder 时使用
        footerViews.put(footCode, view);
        int index = footerViews.indexOfKey(footCode);
        // With 2 headers and 10 items, the footer at index 0 is reported inserted at position 12.
        notifyItemInserted(getHeaderCount() + getDataCount() + index);
    }

    public void removeHeader(View header) {
        int index = detachView(headerViews, header);
        if (index != -1) {
            notifyItemRemoved(index);
        }
    }

    public void removeFooter(View footer) {
        int index = detachView(footerViews, footer);
        if (index != -1) {
            // The index is within the footer block, so it is shifted past the headers and data.
            notifyItemRemoved(getHeaderCount() + getDataCount() + index);
        }
    }

    /**
     * 移除 view，然后返回 View 曾经所在的位置
     */
    private int detachView(SparseArrayCompat<View> viewArr, View target) {
        // Returns -1 for a null or empty array or a null target, so callers send no notification.
        if (viewArr == null || viewArr.size() == 0 || target == null) {
            return -1;
        }
        // The index is read before removal, so it is the slot the view held.
        int index = viewArr.indexOfValue(target);
        if (index < 0) {
            return -1;
        }
        viewArr.removeAt(index);
        return index;
    }

    public void clearHeaders() {
        int headerCount = headerViews.size();
        if (headerCount > 0) {
            headerViews.clear();
            // Headers fill positions 0 to headerCount-1, so the whole block is reported removed in
            // one range.
            notifyItemRangeRemoved(0, headerCount);
        }
    }

    public void clearFooters() {
        final int footCount = footerViews.size();
        if (footCount > 0) {
            // Counts are taken before clearing, so their sum still includes the removed footers;
            // either branch ends in a full refresh.
            final int headCount = getHeaderCount();
            final int datCount = getDataCount();
            footerViews.clear();
            final int count = getItemCount();
            if (headCount + datCount + footCount == count) {
                notifyDataSetChanged();
            } else {
                // 统一采用全量数据更新
                notifyDataSetChanged();
            }
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * @param position item的下标
     * @return int类型的item的实际类型
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        if (isHeaderPosition(position)) {
            // With 2 headers, 3 items and 1 footer, positions 0–1 are headers, 2–4 data, and
            // position 5 maps to footer index 0.
            itemViewType = headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            position = position - getHeaderCount() - getDataCount();
            itemViewType = footerViews.keyAt(position);
        } else {
            position = position - getHeaderCount();
            itemViewType = getItemViewType2(position);
        }
        return itemViewType;
    }

    public static boolean isHeaderType(int viewType) {
        // Any code at or above 128 counts as a header; footer types fall in 64 to 127.
        return viewType >= Flag_HEADER;
    }

    public static boolean isFooterType(int viewType) {
        return viewType >= Flag_FOOTER && viewType < Flag_HEADER;
    }

    /**
     * @return 是不是header
     */
    private boolean isHeaderPosition(int position) {
        return headerViews.size() > 0 && position < getHeaderCount();
    }

    public boolean isFooterPosition(final int position) {
        // Footers start right after the last data item; with no footers, no position counts as
        // one.
        return footerViews.size() > 0 && position >= getHeaderCount() + getDataCount();
    }

    public int getDataCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * 同layoutParams的copy
     */
    protected RecyclerView.LayoutParams createLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only width and height are copied into the new params.
        return layoutParams != null
                ? new RecyclerView.LayoutParams(layoutParams.width, layoutParams.height)
                : null;
    }

    protected ViewGroup.LayoutParams getViewLayoutParams(View view) {
        if (view == null) {
            return null;
        }
        // If the view already sits in a parent, such as the wrapper of an earlier holder, the
        // parent's params are used, so a new wrapper takes the old wrapper's size.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            return parent.getLayoutParams();
        } else return view.getLayoutParams();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // A view type counts as a header only if it is a key in headerViews.
        if (headerViews.get(viewType) != null) {
            View headerView = headerViews.get(viewType);
            // 没有可用的 layout params 时给一个默认的
            RecyclerView.LayoutParams params = createLayoutParams(getViewLayoutParams(headerView));
            if (params == null) {
                // Default when no params are found: full width, height from content.
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            FrameLayout frameLayout = new RecyclerHeaderFooterWrapper(parent.getContext());
            // A view can have only one parent and addView throws otherwise, so the view is
            // detached from any earlier wrapper first.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            frameLayout.setLayoutParams(params);
            frameLayout.addView(headerView);
            return new HeaderViewHolder(frameLayout);
        } else if (footerViews.get(viewType) != null) {
            // Same steps as for headers, with the view taken from footerViews.
            View footerView = footerViews.get(viewType);
            RecyclerView.LayoutParams params = createLayoutParams(getViewLayoutParams(footerView));
            if (params == null) {
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            FrameLayout frameLayout = new RecyclerHeaderFooterWrapper(parent.getContext());
            if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            frameLayout.setLayoutParams(params);
            frameLayout.addView(footerView);
            return new FooterViewHolder(frameLayout);
        }

        // Any type found in neither array is treated as a data type and built by the subclass.
        holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    /**
     * 正常情况下，和Header_Footer无关 </p>
     * Header & Footer 作为holder，由本类管理
     *
     * @param holder   viewholder
     * @param position 列表中的位置，包含headerview个数
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder flagged by isExtraHolder goes to bindExtraHolder even at a data position.
        // Example: with 2 headers, position 5 binds data index 3.
        if (!isHeaderPosition(position) && !isFooterPosition(position) && !isExtraHolder(holder)) {
            bindItemViewHolder((VH) holder, position - headerViews.size());
        } else {
            bindExtraHolder(holder);
        }
    }

    /**
     * 直接根据position在data中取(注意无视header)</p>
     *
     * @param position data内部position
     */
    public M getItem3(int position) {
        // An empty adapter returns null; out-of-range indices also return null.
        if (getItemCount() == 0) {
            return null;
        }

        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Headers, data and footers together; every position check measures against this layout.
        return getHeaderCount() + getFooterCount() + getDataCount();
    }

    public int getDataSize() {
        return getDataCount();
    }

    @Override
    public void onAttachedToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Headers and footers take every span so each fills a row, and data items take one.
            // With a span count of 3, a header is 3 wide and each item 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isFooterPositin = isFooterPosition(position);
                    boolean isHeaderPosition = isHeaderPosition(position);
                    return isFooterPositin || isHeaderPosition ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public int getItemSpan(int position, Item item) {
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (isFooterPosition(position) || isHeaderPosition(position))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // In a staggered grid, headers and footers span all columns.
            p.setFullSpan(true);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    /**
     * 子类重载的一些方法
     */
    public void onDataReady() {
    }

    /**
     * The content rows start..start+count-1 changed.
     */
    public void onRangeChanged(int start, int count) {
    }

    public void bindExtraHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * 需要子类重载
     */
    protected boolean isExtraHolder(RecyclerView.ViewHolder holder) {
        // The default sends no data holder to bindExtraHolder.
        return false;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }

    public void setItemsList(List<? extends M> items) {
        setDataList(items);
    }

    public void setDataList(List<? extends M> items) {
        // When the caller passes the list this adapter already holds, it is copied first;
        // otherwise clearing this.items would also empty the source before addAll.
        if (items != null && items == this.items) {
            items = new ArrayList<M>(items);
        }
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<M>();
        }
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceWith(M... items) {
        // Null elements in the arguments are skipped.
        if (this.items != null) this.items.clear();
        else this.items = new ArrayList<M>();
        if (items != null && items.length > 0) {
            for (M item : items) {
                if (item != null) this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void addItem(M item) {
        // Null items are ignored; the new row is the last data position after the header block.
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
            notifyItemInserted(getHeaderCount() + items.size() - 1);
        }
    }

    public void insertItem(M item, int position) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // position is a data index. Values 0 to size are accepted, with size meaning append; any
        // other value returns with no change and no notification.
        if (position < 0 || position > items.size()) {
            return;
        }

        items.add(position, item);
        notifyItemInserted(getHeaderCount() + position);
    }

    public void prependItems(List<? extends M> items) {
        if (this.items != null) {
            // The incoming list must be non-null, since its size is read directly.
            if (items.size() > 0) {
                this.items.addAll(0, items);

                // Prepended rows start right after the headers.
                notifyItemRangeInserted(getHeaderCount(), items.size());
            }
        } else {
            this.items = new ArrayList<>();
            if (items.size() > 0) {
                this.items.addAll(items);
                // With no earlier list, a full refresh is sent instead of a range insert.
                notifyDataSetChanged();
            }
        }
    }

    public void appendItems(List<? extends M> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (items != null && items.size() > 0) {
            // The old size is read before addAll; it is the data index of the first appended row.
            final int position = this.items.size();

            this.items.addAll(items);

            notifyItemRangeInserted(getHeaderCount() + position, items.size());
        }
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            // With the list set to null, getDataCount returns zero.
            this.items = null;
            notifyDataSetChanged();
        }
    }

    public List<M> getItems3() {
        return items;
    }

    public List<M> getDataList() {
        return items != null ? items : null;
    }

    public M getItemAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void removeItemAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(getHeaderCount() + position);
        }
    }

    public void removeItem(M item) {
        if (items != null) {
            // Removes only the first element equal to item, then refreshes everything even when
            // nothing matched.
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public Item convertItem(Item item) {
        return null;
    }

    public void attachGridSpanSizeLookup(final GridLayoutManager layoutManager) {
        if (layoutManager == null) return;
        // Installs the same lookup as onAttachedToRecyclerView, on a manager supplied by the
        // caller.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean isFooterPosition = isFooterPosition(position);
                boolean isHeaderPosition = isHeaderPosition(position);
                return isFooterPosition || isHeaderPosition ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public boolean isLastPosition(int position) {
        // The count includes headers and footers, so when any footer exists the last position is a
        // footer.
        return position + 1 == getItemCount();
    }

    /**
     * Holder type returned for footer wrappers; it holds no extra state.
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
}
