/*
 * RecycledViewPool replacement that keeps scrapped ViewHolders in an array of per-type lists,
 * indexed by view type and each capped at maxPoolSize. Any type at or beyond the array length goes
 * to a ViewHolderCache instead. When a holder is put back, getViewTypeOf chooses its slot, so
 * subclasses can file holders under another key. The pool methods are synchronized on the
 * instance.
 */
package com.tencent.reading.module.comment.viewpool;

import androidx.recyclerview.widget.RecyclerViewAccess;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView使用的ViewHolder缓存池
 *
 */
public class ViewHolderPool extends RecycledViewPool {

    public static boolean isEnabled() {
        return true;
    }

    private List<ViewHolder>[] pools;
    private int maxPoolSize;
    private int viewTypeCount;

    private ViewHolderCache overflowCache;

    public ViewHolderPool(int viewTypeCount, int maxPoolSize) {
        this.viewTypeCount = viewTypeCount;
        // The array starts empty; putRecycledView creates each list lazily, so an untouched slot
        // stays null.
        pools = new ArrayList[viewTypeCount];
        this.maxPoolSize = maxPoolSize;
        overflowCache = new ViewHolderCache();
    }

    /**
     * Views in the array lists get a detach dispatch but stay pooled, while the overflow cache is
     * detached and emptied.
     */
    public synchronized void detach() {
        if (pools.length > 0) {
            for (List<ViewHolder> list : pools) {
                if (list != null && list.size() > 0) {
                    for (ViewHolder holder : list) {
                        if (holder != null && holder.itemView != null) {
                            ViewDetachHelper.dispatchDetachFromWindow(holder.itemView);
                        }
                    }
                }
            }
        }
        overflowCache.clearAll();
    }

    @Override
    public synchronized ViewHolder getRecycledView(int viewType) {
        if (viewType < pools.length) {
            final List<ViewHolder> scrap = pools[viewType];
            if (scrap != null) {
                int size = scrap.size();
                if (size != 0) {
                    // Taking from the end means the most recently recycled holder is reused first.
                    return scrap.remove(size - 1);
                }
            }
            return null;
        } else {
            return overflowCache.getCachedView(viewType);
        }
    }

    @Override
    public synchronized int getRecycledViewCount(int viewType) {
        return viewType < pools.length
                ? (pools[viewType] != null ? pools[viewType].size() : 0)
                : overflowCache.getCachedCount(viewType);
    }

    @Override
    public synchronized void putRecycledView(ViewHolder scrap) {
        final int viewType = getViewTypeOf(scrap);
        if (viewType < pools.length) {
            List<ViewHolder> pool = pools[viewType];
            if (pool == null) {
                pool = new ArrayList<>();
                pools[viewType] = pool;
            }
            // A duplicate, or a put into a full list, is silently dropped; with maxPoolSize 5, the
            // sixth holder of a type is not kept.
            if (!pool.contains(scrap) && pool.size() < maxPoolSize) {
                // 清除数据引用
                RecyclerViewAccess.resetInternal(scrap);
                pool.add(scrap);
            }
        } else {
            overflowCache.cacheView(scrap, viewType);
        }
    }

    protected int getViewTypeOf(ViewHolder scrap) {
        return scrap.getItemViewType();
    }

    public synchronized boolean hasRecycledViews(int viewType) {
        // Types outside the array report false here, even when the overflow cache holds holders
        // for them.
        if (viewType >= 0 && viewType < viewTypeCount) {
            List<ViewHolder> scrap = pools[viewType];
            return (scrap != null && scrap.size() > 0);
        }
        return false;
    }

    /**
     * Returns the live array, not a copy.
     */
    public synchronized List[] getPools() {
        return pools;
    }
}
