/*
 * Presents several child adapters as one list, where each child fills a contiguous run of merged
 * positions in the order of adapterEntries. A merged position becomes an entry plus a local
 * position by walking the entries and subtracting each child's item count. View types are
 * renumbered per child through each entry's viewTypeMap, so children can reuse the same raw type
 * numbers, and holder creation and binding go to the owning child. A MergedDataObserver registered
 * on each child turns its change events into merged positions by adding the child's start offset
 * and this adapter's header count. Most list-editing methods of the base class do nothing here,
 * because data changes go through the children.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.CascadeViewPool;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergedRecyclerAdapter extends BaseHeaderFooterAdapter {

    /**
     * Order defines layout, so the first entry's rows come first; entries should be added through
     * addAdapter, which also registers the observer.
     */
    protected List<AdapterEntry> adapterEntries = new ArrayList();

    /**
     * Last merged view type handed out; it is incremented before use, so merged types start at 1
     * and a number is never reused, even across children.
     */
    private int viewTypeCounter = 0;

    /**
     * Created lazily by getRecycledViewPool and stays null until at least one entry exists.
     */
    private CascadeRecycledViewPool recycledViewPool;

    /**
     * Bundles a child adapter with the observer registered on it and the view pool it was added
     * with.
     */
    public class AdapterEntry {

        public final BaseHeaderFooterAdapter adapter;

        public MergedDataObserver observer;

        public TypedViewPool viewPool;

        // Maps merged view types to the view types of this entry's adapter
        public Map<Integer, Integer> viewTypeMap = new HashMap();

        public AdapterEntry(BaseHeaderFooterAdapter baseHeaderFooterAdapter, MergedDataObserver mergedDataObserver, TypedViewPool typedViewPool) {
            this.adapter = baseHeaderFooterAdapter;
            this.observer = mergedDataObserver;
            this.viewPool = typedViewPool;
        }
    }

    /**
     * Result of getAdapterPosition: the owning entry and the position local to that child.
     */
    public class AdapterPosition {

        public final AdapterEntry entry;

        public final int position;

        public AdapterPosition(AdapterEntry adapterEntry, int i) {
            this.entry = adapterEntry;
            this.position = i;
        }

        /**
         * Null only for a position built without an entry.
         */
        Map<Integer, Integer> getViewTypeMap() {
            AdapterEntry adapterEntry = this.entry;
            if (adapterEntry != null) {
                return adapterEntry.viewTypeMap;
            }
            return null;
        }

        public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
            AdapterEntry adapterEntry = this.entry;
            if (adapterEntry != null) {
                return adapterEntry.adapter;
            }
            return null;
        }
    }

    /**
     * Walks children by getDataCount rather than getItemCount. Example: data counts 2 and 3 with i
     * = 3 skip the first child (i becomes 1) and return the second. Negative or out-of-range
     * positions give null.
     */
    public RecyclerView.Adapter getAdapterForPosition(int i) {
        List<AdapterEntry> list = this.adapterEntries;
        if (list != null && i >= 0) {
            for (AdapterEntry adapterEntry : list) {
                int dataCount = adapterEntry.adapter.getDataCount();
                if (i < dataCount) {
                    return adapterEntry.adapter;
                }
                i -= dataCount;
            }
        }
        return null;
    }

    /**
     * Appends the child with a fresh CascadeViewPool.
     */
    public void addAdapter(BaseHeaderFooterAdapter baseHeaderFooterAdapter) {
        addAdapter(this.adapterEntries.size(), baseHeaderFooterAdapter, new CascadeViewPool(1, 2));
    }

    public void addAdapter(BaseHeaderFooterAdapter baseHeaderFooterAdapter, TypedViewPool typedViewPool) {
        addAdapter(this.adapterEntries.size(), baseHeaderFooterAdapter, typedViewPool);
    }

    /**
     * The entry is inserted before the observer is registered, so any notification from the child
     * already finds it in adapterEntries for offset lookups. The index must be within 0..size or
     * List.add throws, and adding the same adapter twice gives two entries and two observers.
     */
    public void addAdapter(int i, BaseHeaderFooterAdapter baseHeaderFooterAdapter, TypedViewPool typedViewPool) {
        MergedDataObserver mergedDataObserver = new MergedDataObserver(baseHeaderFooterAdapter);
        this.adapterEntries.add(i, new AdapterEntry(baseHeaderFooterAdapter, mergedDataObserver, typedViewPool));
        baseHeaderFooterAdapter.registerAdapterDataObserver(mergedDataObserver);
    }

    /**
     * i3 holds the running start of the current child. Example: counts 2, 0, 3 with i = 2 end the
     * first child at 2 and the empty child at 2 too, so the third child gets local position 0.
     * Positions at or past the total give null.
     */
    public AdapterPosition getAdapterPosition(int i) {
        int size = this.adapterEntries.size();
        int i2 = 0;
        int i3 = 0;
        while (i2 < size) {
            AdapterEntry adapterEntry = this.adapterEntries.get(i2);
            int itemCount = adapterEntry.adapter.getItemCount() + i3;
            if (i < itemCount) {
                return new AdapterPosition(adapterEntry, i - i3);
            }
            i2++;
            i3 = itemCount;
        }
        return null;
    }

    /**
     * Reverses the mapping made by getItemViewType2: the entry whose map holds the merged type
     * creates the holder with its own raw type. A merged type that getItemViewType2 has not
     * produced yet yields null.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        for (AdapterEntry adapterEntry : this.adapterEntries) {
            if (adapterEntry.viewTypeMap.containsKey(i)) {
                return adapterEntry.adapter.onCreateViewHolder(viewGroup, adapterEntry.viewTypeMap.get(i).intValue());
            }
        }
        return null;
    }

    /**
     * Start of the child among the merged rows, not counting this adapter's headers; -1 when the
     * adapter is absent or currently has no items.
     */
    public int getAdapterOffset(RecyclerView.Adapter adapter) {
        int i = 0;
        for (AdapterEntry adapterEntry : this.adapterEntries) {
            RecyclerView.Adapter adapter2 = adapterEntry.adapter;
            if (adapter2.equals(adapter) && adapter2.getItemCount() > 0) {
                return i;
            }
            i += adapter2.getItemCount();
        }
        return -1;
    }

    // Like getAdapterOffset, but also finds a child that has no items left
    private int getEntryOffset(RecyclerView.Adapter adapter) {
        int i = 0;
        for (AdapterEntry adapterEntry : this.adapterEntries) {
            if (adapterEntry.adapter.equals(adapter)) {
                return i;
            }
            i += adapterEntry.adapter.getItemCount();
        }
        return -1;
    }

    /**
     * The holder is told its merged position, while the child binds it at its local position. In
     * debuggable builds a missing owner throws so mismatches show at once; otherwise the bind is
     * skipped.
     */
    @Override
    public void bindItemViewHolder(Object obj, int i) {
        AdapterPosition adapterPosition = getAdapterPosition(i);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = adapterPosition.getAdapter();
        if (obj instanceof CascadeViewHolder) {
            ((CascadeViewHolder) obj).setPosition(i);
        }
        if (adapter != null) {
            adapter.onBindViewHolder((RecyclerView.ViewHolder) obj, adapterPosition.position);
        } else if (MobileUtil.isDebuggable()) {
            throw new RuntimeException("Adapter in Merge should not be null position = " + i + " itemType = " + ((RecyclerView.ViewHolder) obj).getItemViewType());
        }
    }

    // Gives each child adapter's view type a merged view type that is unique across all children
    @Override
    public int getItemViewType2(int i) {
        // A raw type already seen for this child returns its existing key, otherwise a new key is
        // made. Example: child A reports raw type 0 and gets merged 1; child B also reports raw 0,
        // its own map lacks it, so it gets merged 2. Lookup is a linear scan of the entry's map.
        AdapterPosition adapterPosition = getAdapterPosition(i);
        int itemViewType = adapterPosition.getAdapter().getItemViewType(adapterPosition.position);
        if (adapterPosition.getViewTypeMap().containsValue(itemViewType)) {
            for (Map.Entry<Integer, Integer> entry : adapterPosition.getViewTypeMap().entrySet()) {
                if (entry.getValue().intValue() == itemViewType) {
                    return entry.getKey().intValue();
                }
            }
        }
        this.viewTypeCounter++;
        adapterPosition.getViewTypeMap().put(this.viewTypeCounter, itemViewType);
        return this.viewTypeCounter;
    }

    @Override
    public int getDataCount() {
        // Sums the children's full item counts, so anything a child counts as a row is a data row
        // here.
        int i = 0;
        for (AdapterEntry adapterEntry : this.adapterEntries) {
            i += adapterEntry.adapter.getItemCount();
        }
        return i;
    }

    @Override
    public Object getItem3(int i) {
        List<AdapterEntry> list = this.adapterEntries;
        if (list == null || list.size() == 0) {
            return null;
        }
        // Delegates to the owning child at the local position; out-of-range positions give null.
        AdapterPosition adapterPosition = getAdapterPosition(i);
        if (adapterPosition != null && adapterPosition.entry != null) {
            BaseHeaderFooterAdapter baseHeaderFooterAdapter = adapterPosition.entry.adapter;
            int i2 = adapterPosition.position;
            if (baseHeaderFooterAdapter instanceof BaseHeaderFooterAdapter) {
                return baseHeaderFooterAdapter.getItem3(i2);
            }
            return null;
        }
        return null;
    }

    // Converts a merged position into the position inside the adapter that holds it
    public int getLocalPosition(int i) {
        // Positions past the end give Integer.MAX_VALUE, and null entries are skipped without
        // consuming positions.
        for (AdapterEntry adapterEntry : this.adapterEntries) {
            if (adapterEntry != null && adapterEntry.adapter != null) {
                int itemCount = adapterEntry.adapter.getItemCount();
                if (i < itemCount) {
                    return i;
                }
                i -= itemCount;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Built once, on the first call after an entry exists; synchronized so concurrent first calls
     * cannot create two pools.
     */
    public synchronized CascadeRecycledViewPool getRecycledViewPool() {
        List<AdapterEntry> list;
        if (this.recycledViewPool == null && (list = this.adapterEntries) != null && list.size() > 0) {
            this.recycledViewPool = new CascadeRecycledViewPool(this.adapterEntries);
        }
        return this.recycledViewPool;
    }

    @Override
    public Object getItemAt(int i) {
        return getItem3(i);
    }

    @Override
    public void removeItemAt(int i) {
        List<AdapterEntry> list = this.adapterEntries;
        if (list == null || list.size() == 0) {
            return;
        }
        AdapterPosition adapterPosition = getAdapterPosition(i);
        if (adapterPosition != null && adapterPosition.entry != null) {
            // Removal is done by the child, whose observer then reports it back at the merged
            // position.
            adapterPosition.entry.adapter.removeItemAt(adapterPosition.position);
        }
    }

    @Override
    public long getItemId(int i) {
        // The merged position serves as the id, so ids shift when rows before it change.
        return i;
    }

    @Override
    public int getItemSpan(int i, Item item) {
        // The merged adapter has no items of its own, so there is no span and no conversion.
        return 0;
    }

    @Override
    public Item convertItem(Item item) {
        return null;
    }

    @Override
    @Deprecated
    public List getDataList() {
        return null;
    }

    @Override
    @Deprecated
    public void clearItems() {
    }

    @Override
    public void onRangeChanged(int i, int i2) {
    }

    @Override
    @Deprecated
    public void addItem(Object obj) {
    }

    @Override
    @Deprecated
    public void setItems(List list) {
    }

    @Override
    @Deprecated
    public void addItems(Object... objArr) {
    }

    @Override
    @Deprecated
    public void removeItem(Object obj) {
    }

    @Override
    @Deprecated
    public void insertItem(Object obj, int i) {
    }

    @Override
    @Deprecated
    public void appendItems(List list) {
    }

    @Override
    @Deprecated
    public void prependItems(List list) {
    }

    /**
     * Re-reports one child's changes at merged positions: child position plus child offset plus
     * header count. Example: with one header and a first child of 3 rows, the second child
     * inserting 2 at 0 gives offset 3, so notifyItemRangeInserted(4, 2).
     */
    private class MergedDataObserver extends RecyclerView.AdapterDataObserver {

        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        MergedDataObserver(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemRangeChanged(int i, int i2) {
            int offset = MergedRecyclerAdapter.this.getAdapterOffset(this.adapter);
            MergedRecyclerAdapter mergedRecyclerAdapter = MergedRecyclerAdapter.this;
            mergedRecyclerAdapter.notifyItemRangeChanged(offset + i + mergedRecyclerAdapter.getHeaderCount(), i2);
        }

        @Override
        public void onItemRangeInserted(int i, int i2) {
            int offset = MergedRecyclerAdapter.this.getAdapterOffset(this.adapter);
            MergedRecyclerAdapter mergedRecyclerAdapter = MergedRecyclerAdapter.this;
            mergedRecyclerAdapter.notifyItemRangeInserted(offset + i + mergedRecyclerAdapter.getHeaderCount(), i2);
        }

        @Override
        public void onItemRangeMoved(int i, int i2, int i3) {
            int offset = MergedRecyclerAdapter.this.getAdapterOffset(this.adapter);
            MergedRecyclerAdapter mergedRecyclerAdapter = MergedRecyclerAdapter.this;
            // notifyItemMoved takes one position pair, so the child's count argument is not passed
            // on; both ends are shifted by the same offset.
            mergedRecyclerAdapter.notifyItemMoved(i + offset + mergedRecyclerAdapter.getHeaderCount(), offset + i2 + mergedRecyclerAdapter.getHeaderCount());
        }

        @Override
        public void onItemRangeRemoved(int i, int i2) {
            // getEntryOffset is used because the child may have no rows left after the removal,
            // for which getAdapterOffset would give -1.
            int offset = MergedRecyclerAdapter.this.getEntryOffset(this.adapter);
            MergedRecyclerAdapter mergedRecyclerAdapter = MergedRecyclerAdapter.this;
            mergedRecyclerAdapter.notifyItemRangeRemoved(offset + i + mergedRecyclerAdapter.getHeaderCount(), i2);
        }

        @Override
        public void onChanged() {
            // A full child reset can shift every merged position, so the whole merged list is
            // refreshed.
            super.onChanged();
            MergedRecyclerAdapter.this.notifyDataSetChanged();
        }
    }
}
