/*
 * RecycledViewPool that keeps one list per view type for types below typeCount, each capped at
 * maxPerType, and hands larger types to a ScrapHolderCache. Put, count and get all split on the
 * same viewType < length test, so a holder comes back from the store it went into. Every instance
 * method that reads or changes the stores is synchronized on the pool.
 */
package com.tencent.reading.module.comment.viewpool;

import androidx.recyclerview.widget.RecyclerViewAccess;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型缓存ViewHolder的缓存池，超出类型范围的交给二级缓存
 */
public class TypedViewPool extends RecyclerView.RecycledViewPool {
    private List<RecyclerView.ViewHolder>[] viewsByType;
    private int maxPerType;
    private int typeCount;

    private ScrapHolderCache overflowCache;

    public TypedViewPool(int typeCount, int maxPerType) {
        this.typeCount = typeCount;
        // Lists are created lazily on the first put for a slot, so an unused type's slot stays
        // null.
        this.viewsByType = new ArrayList[typeCount];

        this.maxPerType = maxPerType;

        overflowCache = new ScrapHolderCache();
    }

    protected int getViewTypeOf(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType();
    }

    @Override
    public synchronized void putRecycledView(RecyclerView.ViewHolder holder) {
        int type = getViewTypeOf(holder);

        if (type < viewsByType.length) {
            List<RecyclerView.ViewHolder> list = viewsByType[type];
            if (list == null) {
                list = new ArrayList<>();
                viewsByType[type] = list;
            }

            // A holder already stored, or one arriving when its type already holds maxPerType
            // holders, is skipped without a reset. For example, with maxPerType 2 the third holder
            // of a type is not kept.
            if (!list.contains(holder) && viewsByType[type].size() < maxPerType) {
                RecyclerViewAccess.resetInternal(holder);
                list.add(holder);
            }
        } else {
            overflowCache.putHolder(holder, type);
        }
    }

    @Override
    public synchronized int getRecycledViewCount(int viewType) {
        if (viewType < viewsByType.length) {
            List<RecyclerView.ViewHolder> views = viewsByType[viewType];
            return views == null ? 0 : views.size();
        } else {
            return overflowCache.getCachedCount(viewType);
        }
    }

    @Override
    public synchronized RecyclerView.ViewHolder getRecycledView(int viewType) {
        if (viewType < viewsByType.length) {
            List<RecyclerView.ViewHolder> views = viewsByType[viewType];
            if (views == null || views.size() == 0) {
                return null;
            }

            // Takes from the end, so the most recently recycled holder is reused first and no
            // elements shift.
            return views.remove(views.size() - 1);
        } else {
            return overflowCache.pollHolder(viewType);
        }

    }

    public synchronized boolean hasCachedView(int viewType) {
        // Only the typed lists are consulted, so overflow types report false even when the scrap
        // cache holds them.
        if (viewType < 0 || viewType >= typeCount) {
            return false;
        }

        List<RecyclerView.ViewHolder> views = viewsByType[viewType];
        if (views == null || views.size() <= 0) {
            return false;
        }

        return true;
    }


    /**
     * 对所有缓存的itemView分发detach，并清空二级缓存
     */
    public synchronized void detach() {
        if (viewsByType.length > 0) {
            for (List<RecyclerView.ViewHolder> views : viewsByType) {
                if (views == null || views.size() <= 0) {
                    continue;
                }

                for (RecyclerView.ViewHolder holder : views) {
                    if (holder == null || holder.itemView == null) {
                        continue;
                    }
                    // Typed holders are only sent the detach and stay pooled, while the overflow
                    // cache below is also emptied.
                    ViewDetachHelper.dispatchDetachFromWindow(holder.itemView);
                }
            }
        }
        overflowCache.clearAll();
    }

    /**
     * 获取数据
     */
    public synchronized List[] getViewsByType() {
        return viewsByType;
    }

    /**
     * 是否支持缓存
     */
    public static boolean supportsPooling() {
        return true;
    }
}
