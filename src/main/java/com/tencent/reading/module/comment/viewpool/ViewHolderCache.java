/*
 * Overflow store for ViewHolders whose view type lies beyond ViewHolderPool's array, kept as
 * per-type lists in two maps. Types that HeaderFooterAdapter reports as header go to primaryCache,
 * footer types go to secondaryCache, and any other type is neither stored nor found. Only holders
 * whose itemView is a ViewGroup with at least one child are stored or handed out. clearAll
 * detaches every cached view from its window and its parent before emptying both maps.
 */
package com.tencent.reading.module.comment.viewpool;

import androidx.recyclerview.widget.RecyclerViewAccess;
import android.view.ViewGroup;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ViewHolderCache {
    private HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> secondaryCache = new HashMap<>();
    private HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> primaryCache = new HashMap<>();

    /**
     * The count can include holders whose views have since lost their children, which
     * getCachedView would discard.
     */
    public int getCachedCount(int viewType) {
        List<RecyclerView.ViewHolder> holders = null;
        if (HeaderFooterAdapter.isHeaderViewType(viewType)) {
            holders = primaryCache.get(viewType);
        } else if (HeaderFooterAdapter.isFooterViewType(viewType)) {
            holders = secondaryCache.get(viewType);
        }

        return (holders != null) ? holders.size() : 0;
    }

    public RecyclerView.ViewHolder getCachedView(int viewType) {
        List<RecyclerView.ViewHolder> holders = null;
        if (HeaderFooterAdapter.isHeaderViewType(viewType)) {
            holders = primaryCache.get(viewType);
        } else if (HeaderFooterAdapter.isFooterViewType(viewType)) {
            holders = secondaryCache.get(viewType);
        }

        if (holders != null && holders.size() > 0) {
            // Each holder is removed before it is checked, so unusable ones are dropped during the
            // search. For example, with [A with no children, B with two], A is dropped, B is
            // returned, and the list is left empty.
            Iterator<RecyclerView.ViewHolder> iterator = holders.iterator();
            while (iterator.hasNext()) {
                RecyclerView.ViewHolder holder = iterator.next();
                iterator.remove();
                if (holder != null && holder.itemView != null && holder.itemView instanceof ViewGroup) {
                    // 只试用有view的holder
                    ViewGroup group = (ViewGroup) holder.itemView;
                    if (group.getChildCount() > 0) {
                        return holder;
                    }
                }
            }
        }

        return null;
    }

    public void clearAll() {
        detachViews(secondaryCache);
        detachViews(primaryCache);

        secondaryCache.clear();
        primaryCache.clear();
    }

    public void cacheView(RecyclerView.ViewHolder holder, int viewType) {
        if (holder.itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) holder.itemView;
            if (group.getChildCount() > 0) {
                List<RecyclerView.ViewHolder> holders = null;
                if (HeaderFooterAdapter.isHeaderViewType(viewType)) {
                    holders = primaryCache.get(viewType);
                    if (holders == null) {
                        holders = new ArrayList<>();
                        primaryCache.put(viewType, (ArrayList<RecyclerView.ViewHolder>) holders);
                    }
                } else if (HeaderFooterAdapter.isFooterViewType(viewType)) {
                    holders = secondaryCache.get(viewType);
                    if (holders == null) {
                        holders = new ArrayList<>();
                        secondaryCache.put(viewType, (ArrayList<RecyclerView.ViewHolder>) holders);
                    }
                }

                if (holders != null && !holders.contains(holder)) {
                    // The reset only happens when the holder is newly added; a holder already in
                    // the list is left untouched.
                    RecyclerViewAccess.resetInternal(holder);
                    holders.add(holder);
                }
            }
        }
    }

    /**
     * Dispatches a detach to each cached itemView and removes it from its parent, leaving the map
     * entries for the caller to clear.
     */
    protected void detachViews(HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> cache) {
        for (Integer key : cache.keySet()) {
            List<RecyclerView.ViewHolder> holders = cache.get(key);
            if (holders != null && holders.size() > 0) {
                for (RecyclerView.ViewHolder holder : holders) {
                    if (holder != null && holder.itemView != null) {
                        ViewDetachHelper.dispatchDetachFromWindow(holder.itemView);

                        if (holder.itemView.getParent() != null
                                && holder.itemView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                        }
                    }
                }
            }
        }
    }
}
