/*
 * Shared recycled-view pool for a merged adapter. It routes each view type to the first
 * sub-adapter entry that has a pool and whose typeMap contains that type, and falls back to a
 * local ViewHolderCache. Lookups translate the merged type to the entry's own type through typeMap
 * before asking that entry's pool. detach detaches every entry's pool and clears the local cache;
 * only detach is synchronized.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import androidx.recyclerview.widget.RecyclerViewAccess;
import com.tencent.reading.module.comment.viewpool.ViewHolderCache;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

public class CascadeRecycledViewPool extends RecyclerView.RecycledViewPool {
    protected List<MergeCascadeAdapter.SubAdapterEntry> holders;
    protected ViewHolderCache viewPool;

    /**
     * The list is kept by reference, so entries added to it later take part in routing.
     */
    public CascadeRecycledViewPool(List<MergeCascadeAdapter.SubAdapterEntry> list) {
        this.holders = list;
        this.viewPool = new ViewHolderCache();
    }

    public synchronized void detach() {
        Iterator<MergeCascadeAdapter.SubAdapterEntry> it = this.holders.iterator();
        while (true) {
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MergeCascadeAdapter.SubAdapterEntry next = it.next();
                if (next.viewPool != null) {
                    next.viewPool.detach();
                }
            }
            break;
        }
        this.viewPool.clearAll();
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int i) {
        for (MergeCascadeAdapter.SubAdapterEntry subAdapterEntry : this.holders) {
            if (subAdapterEntry.viewPool != null && subAdapterEntry.typeMap.containsKey(i)) {
                // For example, if typeMap maps merged type 7 to 0, the entry's pool is asked for
                // type 0. A null from that pool is returned as is, and the local cache is not
                // tried for a claimed type.
                RecyclerView.ViewHolder recycledView = subAdapterEntry.viewPool.getRecycledView(subAdapterEntry.typeMap.get(i).intValue());
                // A holder whose type is still negative is stamped with merged type i, so
                // putRecycledView can later route it back by that type.
                if (recycledView != null && recycledView.getItemViewType() < 0) {
                    RecyclerViewAccess.setItemViewType(recycledView, i);
                }
                return recycledView;
            }
        }
        return this.viewPool.getCachedView(i);
    }

    @Override
    public int getRecycledViewCount(int i) {
        for (MergeCascadeAdapter.SubAdapterEntry subAdapterEntry : this.holders) {
            if (subAdapterEntry.viewPool != null && subAdapterEntry.typeMap.containsKey(i)) {
                return subAdapterEntry.viewPool.getRecycledViewCount(subAdapterEntry.typeMap.get(i).intValue());
            }
        }
        return this.viewPool.getCachedCount(i);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder viewHolder) {
        boolean pooled = false;
        // Only CascadeViewHolder instances are routed to sub-adapter pools. Other holders, and any
        // type no entry claims, go to the local cache under their current view type.
        if (viewHolder instanceof CascadeViewHolder) {
            Iterator<MergeCascadeAdapter.SubAdapterEntry> it = this.holders.iterator();
            while (true) {
                if (it.hasNext()) {
                    MergeCascadeAdapter.SubAdapterEntry next = it.next();
                    if (next.viewPool != null && next.typeMap.containsKey(viewHolder.getItemViewType())) {
                        next.viewPool.putRecycledView(viewHolder);
                        pooled = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (!pooled) {
            this.viewPool.cacheView(viewHolder, viewHolder.getItemViewType());
        }
    }
}
