/*
 * Joins several HeaderFooterAdapters into one list. A merged content position is mapped to a sub
 * adapter and local position by walking subAdapters in order and subtracting each one's count.
 * Each sub adapter's view types are renumbered into merged ids through that entry's typeMap, so
 * onCreateContentViewHolder can route a merged type back to its owner and local type. Every added
 * adapter gets a SubAdapterObserver that moves its change notifications past the items of earlier
 * adapters and the header count. The list-editing methods do nothing here; data changes go through
 * the sub adapters.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.CascadeViewPool;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter with 1:N relation with sub adapters
 */
public class MergeCascadeAdapter extends HeaderFooterAdapter {

    /**
     * 原列表集合
     */
    public List<SubAdapterEntry> subAdapters;

    /**
     * 合并后的viewType计数器
     */
    private int viewTypeCounter2 = 0;

    /**
     * 合并ViewPool
     */
    private CascadeRecycledViewPool mergedList;

    public MergeCascadeAdapter() {
        subAdapters = new ArrayList<>();
    }

    @Override
    public void onOffsetChanged(int headerOffset, int footerOffset) {

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public Item getItem(Item item) {
        return null;
    }

    @Override
    public int getDataCount() {
        // Sums getItemCount over all entries. For example, counts 3, 0 and 2 give 5.
        int sum = 0;
        for (SubAdapterEntry subAdapterEntry : subAdapters) {
            sum += subAdapterEntry.adapter.getItemCount();
        }
        return sum;
    }

    @Override
    public int getContentItemViewType(int position) {
        AdapterPosition pos = locate(position);

        int subViewType = pos.getAdapter().getItemViewType(pos.localPosition);

        // Reuses a merged id already issued for this sub type in this entry.
        if (pos.getTypeMap().containsValue(subViewType)) {
            for (Map.Entry<Integer, Integer> entry : pos.getTypeMap().entrySet()) {
                if (entry.getValue() == subViewType) {
                    return entry.getKey();
                }
            }
        }

        // Otherwise issues the next counter value, starting at 1. For example, type 0 in the first
        // adapter becomes 1, and type 0 in the second becomes 2. The counter only grows, so the
        // same sub type in different adapters never shares a merged id.
        viewTypeCounter2++;
        pos.getTypeMap().put(viewTypeCounter2, subViewType);
        return viewTypeCounter2;
    }

    @Override
    public int getSpanSize(int position, Item item) {
        return 0;
    }

    public int indexOfAdapter(RecyclerView.Adapter adapter) {
        int i = 0;
        for (SubAdapterEntry subAdapterEntry : subAdapters) {
            RecyclerView.Adapter subAdapter = subAdapterEntry.adapter;

            // Returns the global start only when the adapter currently has items; an empty one
            // yields -1. For example, with counts 3 and 2 the second adapter starts at 3.
            if (subAdapter.equals(adapter) && subAdapter.getItemCount() > 0) {
                return i;
            }

            i += subAdapter.getItemCount();
        }
        return -1;
    }

    /**
     * Unlike indexOfAdapter, this ignores the adapter's own count, so an adapter whose items were
     * just removed still gets its start position.
     */
    private int offsetOfAdapter(RecyclerView.Adapter adapter) {
        int i = 0;
        for (SubAdapterEntry subAdapterEntry : subAdapters) {
            if (subAdapterEntry.adapter.equals(adapter)) {
                return i;
            }
            i += subAdapterEntry.adapter.getItemCount();
        }
        return -1;
    }

    /**
     * 获取合并生成的ViewPool
     *
     * @return a merged view pool
     */
    public synchronized CascadeRecycledViewPool getMergedList() {
        // Built on the first call that finds at least one entry, then kept. It is null until then.
        if (mergedList == null && subAdapters != null && subAdapters.size() > 0) {
            mergedList = new CascadeRecycledViewPool(subAdapters);
        }
        return mergedList;
    }

    public AdapterPosition locate(int position) {
        int i = 0;
        for (SubAdapterEntry subAdapter : subAdapters) {
            int count = subAdapter.adapter.getItemCount();
            // For example, with counts 3 and 2, position 4 gives the second adapter at local 1. A
            // position past the end gives null.
            if (position < i + count) {
                return new AdapterPosition(subAdapter, position - i);
            } else {
                i += count;
            }
        }
        return null;
    }

    public RecyclerView.Adapter getSubAdapter(int position) {
        if (subAdapters == null || position < 0) {
            return null;
        }

        //每遍历一次，position都会扣除当前subAdapter的数据长度
        int tmpPosition = position;
        for (SubAdapterEntry subAdapter : subAdapters) {
            // Counts with getDataCount, while locate counts with getItemCount.
            int count = subAdapter.adapter.getDataCount();
            if (tmpPosition < count) {
                return subAdapter.adapter;
            }
            tmpPosition -= count;
        }

        return null;
    }

    /**
     * Only merged types already issued by getContentItemViewType resolve. The holder is created with
     * the sub adapter's local type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        for (SubAdapterEntry subAdapterEntry : subAdapters) {
            if (subAdapterEntry.typeMap.containsKey(viewType)) {
                // Passes the sub adapter's own type; a merged type not in any typeMap gives null.
                return subAdapterEntry.adapter.onCreateViewHolder(parent, subAdapterEntry.typeMap.get(viewType));
            }
        }
        return null;
    }

    @Override
    public Object getItemAt(int position) {
        if (subAdapters == null || subAdapters.size() == 0) {
            return null;
        }
        AdapterPosition adapterPosition = locate(position);
        if (adapterPosition == null || adapterPosition.subAdapter == null) {
            return null;
        }
        HeaderFooterAdapter adapter = adapterPosition.subAdapter.adapter;
        int localPosition = adapterPosition.localPosition;
        // Looks up the item in the sub adapter at its local position.
        if (adapter instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) adapter).getItemAt(localPosition);
        } else {
            return null;
        }
    }

    @Deprecated
    @Override
    public List getDataList() {
        return null;
    }

    @Deprecated
    @Override
    public void clearData() {

    }

    @Override
    public void removeItemAt(int position) {
        if (subAdapters == null || subAdapters.size() == 0) {
            return;
        }
        AdapterPosition adapterPosition = locate(position);
        if (adapterPosition == null || adapterPosition.subAdapter == null) {
            return;
        }
        ((HeaderFooterAdapter) adapterPosition.subAdapter.adapter).removeItemAt(adapterPosition.localPosition);
    }

    @Deprecated
    @Override
    public void setDataArray(Object... objects) {

    }

    @Deprecated
    @Override
    public void setDataList(List list) {

    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder o, int position) {
        AdapterPosition pos = locate(position);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = pos.getAdapter();
        if (o instanceof BaseItemHolder) {
            ((BaseItemHolder) o).position = position;
        }
        if (adapter != null) {
            adapter.onBindViewHolder((RecyclerView.ViewHolder) o, pos.localPosition);
        } else {
            // A missing adapter throws only in debuggable builds; otherwise the bind is skipped.
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("Adapter in Merge should not be null position = " + position + " itemType = " + ((RecyclerView.ViewHolder) o).getItemViewType());
            }
        }
    }

    /**
     * 在指定位置添加一个adapter
     *
     * @param adapter adapter to add
     */
    public void insertAdapter(int index, HeaderFooterAdapter adapter, ViewHolderPool pool) {
        // Inserting at index shifts later entries, and so their global offsets. The observer keeps
        // the merged list notified of this adapter's changes.
        SubAdapterObserver subAdapterObserver = new SubAdapterObserver(adapter);
        subAdapters.add(index, new SubAdapterEntry(adapter, subAdapterObserver, pool));
        adapter.registerAdapterDataObserver(subAdapterObserver);
    }

    /**
     * 添加一个adapter
     *
     * @param adapter adapter to add
     */
    public void addAdapter(HeaderFooterAdapter adapter) {
        // Each call makes a new pool for this adapter alone.
        CascadeViewPool pool = new CascadeViewPool(1, 2);

        insertAdapter(subAdapters.size(), adapter, pool);
    }

    /**
     * 添加一个adapter，并且使用特定的pool
     *
     * @param adapter adapter to add
     */
    public void addAdapter(HeaderFooterAdapter adapter, ViewHolderPool pool) {
        insertAdapter(subAdapters.size(), adapter, pool);
    }

    public int getLocalPosition(int globalPosition) {
        // Gives the local position without saying which adapter it belongs to. It skips null
        // entries and returns Integer.MAX_VALUE past the end.
        int tmpPosition = globalPosition;
        for (SubAdapterEntry subAdapter : subAdapters) {
            if (subAdapter != null && subAdapter.adapter != null) {
                int count = subAdapter.adapter.getItemCount();
                if (tmpPosition < count) {
                    return tmpPosition;
                }
                tmpPosition -= count;
            }
        }
        return Integer.MAX_VALUE;
    }

    @Deprecated
    @Override
    public void addItem(Object object) {

    }

    @Override
    public Object getDataAt(int pos) {
        return getItemAt(pos);
    }

    @Deprecated
    @Override
    public void removeItem(Object object) {

    }

    @Deprecated
    @Override
    public void insertItem(Object object, int pos) {

    }

    @Deprecated
    @Override
    public void prependItems(List items) {
    }

    @Deprecated
    @Override
    public void appendItems(List items) {

    }

    public class SubAdapterEntry {
        public ViewHolderPool viewPool;
        public final HeaderFooterAdapter adapter;
        /**
         * Maps merged view type to the sub adapter's local type. It is filled lazily by
         * getContentItemViewType.
         */
        public Map<Integer, Integer> typeMap = new HashMap<>();
        public SubAdapterObserver observer;

        public SubAdapterEntry(HeaderFooterAdapter adapter, SubAdapterObserver oObserver, ViewHolderPool pool) {
            this.adapter = adapter;
            observer = oObserver;
            viewPool = pool;
        }
    }

    public class AdapterPosition {
        public final SubAdapterEntry subAdapter;
        public final int localPosition;

        public AdapterPosition(SubAdapterEntry subAdapter, int localPosition) {
            this.subAdapter = subAdapter;
            this.localPosition = localPosition;
        }

        public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
            return subAdapter != null ? subAdapter.adapter : null;
        }

        Map<Integer, Integer> getTypeMap() {
            return subAdapter != null ? subAdapter.typeMap : null;
        }
    }

    private class SubAdapterObserver extends RecyclerView.AdapterDataObserver {

        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        SubAdapterObserver(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // Any full change in one sub adapter refreshes the whole merged list.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int index = indexOfAdapter(adapter);
            // For example, a start of 3, positionStart 1 and one header notify position 5.
            MergeCascadeAdapter.this.notifyItemRangeChanged(index + positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int index = indexOfAdapter(adapter);
            MergeCascadeAdapter.this.notifyItemRangeInserted(index + positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int index = indexOfAdapter(adapter);
            // Both ends get the same offset; the move is reported as one item.
            MergeCascadeAdapter.this.notifyItemMoved(fromPosition + index + getHeaderCount(), index + toPosition + getHeaderCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Uses offsetOfAdapter so a removal that empties the sub adapter still maps to its
            // start.
            int index = offsetOfAdapter(adapter);
            MergeCascadeAdapter.this.notifyItemRangeRemoved(index + positionStart + getHeaderCount(), itemCount);
        }
    }
}
