/*
 * Second-level store for RecyclerView holders whose view types fall in BaseHeaderFooterAdapter's
 * header or footer ranges. Header types go into primaryCache and footer types into secondaryCache,
 * each keyed by view type. A type in neither range is never stored, so counting or polling it
 * gives 0 or null. Holders are accepted, and handed back, only when their itemView is a ViewGroup
 * with at least one child. clearAll detaches cached views from the window and their parents before
 * dropping both maps.
 */
package com.tencent.reading.module.comment.viewpool;

import androidx.recyclerview.widget.RecyclerViewAccess;
import android.view.ViewGroup;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 二级缓存，专门用来缓存头部和尾部类型的ViewHolder
 */
public class ScrapHolderCache {

    /*
     * 根据view的类型缓存view,只有头部和尾部view需要缓存
     */
    private HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> primaryCache = new HashMap<>();
    /**
     * Footer holders keyed by view type, laid out like the header map above.
     */
    private HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> secondaryCache = new HashMap<>();

    /**
     * 将缓存放入到缓存池
     */
    public void putHolder(RecyclerView.ViewHolder holder, int viewType) {
        //只缓存带有子view的ViewGroup
        if (!(holder.itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup vg = (ViewGroup) holder.itemView;
        if (vg.getChildCount() <= 0) {
            return;
        }
        ArrayList<RecyclerView.ViewHolder> list = null;
        //判断类型,放到不同的缓存队列中
        if (BaseHeaderFooterAdapter.isHeaderType(viewType)) {
            list = primaryCache.get(viewType);
            if (list == null) {
                list = new ArrayList<>();
                primaryCache.put(viewType, list);
            }
        } else if (BaseHeaderFooterAdapter.isFooterType(viewType)) {
            list = secondaryCache.get(viewType);
            if (list == null) {
                list = new ArrayList<>();
                secondaryCache.put(viewType, list);
            }
        }

        if (list == null) {
            return;
        }

        //防止重复缓存
        if (!list.contains(holder)) {
            // Only a holder not yet cached is reset and added, so a duplicate put leaves the
            // cached entry untouched.
            RecyclerViewAccess.resetInternal(holder);
            list.add(holder);
        }
    }

    /**
     * 获取当前缓存区有多少个缓存
     */
    public int getCachedCount(int viewType) {
        List<RecyclerView.ViewHolder> holders = null;
        if (BaseHeaderFooterAdapter.isHeaderType(viewType)) {
            holders = primaryCache.get(viewType);
        } else if (BaseHeaderFooterAdapter.isFooterType(viewType)) {
            holders = secondaryCache.get(viewType);
        }

        if (holders != null) {
            return holders.size();
        }
        return 0;
    }

    /**
     * 从缓存区取出一个缓存
     */
    public RecyclerView.ViewHolder pollHolder(int viewType) {
        List<RecyclerView.ViewHolder> holders = null;
        if (BaseHeaderFooterAdapter.isHeaderType(viewType)) {
            holders = primaryCache.get(viewType);
        } else if (BaseHeaderFooterAdapter.isFooterType(viewType)) {
            holders = secondaryCache.get(viewType);
        }
        if (holders != null && holders.size() > 0) {
            Iterator<RecyclerView.ViewHolder> iterator = holders.iterator();
            while (iterator.hasNext()) {
                RecyclerView.ViewHolder h = iterator.next();
                //首先从缓存列表中删除
                iterator.remove();

                /*
                 * 验证缓存是否带有子view，没有的跳过
                 */
                if (h == null) {
                    continue;
                }
                if (h.itemView == null) {
                    continue;
                }
                if (!(h.itemView instanceof ViewGroup)) {
                    continue;
                }
                ViewGroup vg = (ViewGroup) h.itemView;
                if (vg.getChildCount() <= 0) {
                    continue;
                }

                return h;

            }
        }
        return null;
    }

    /**
     * 移除全部缓存
     */
    public void clearAll() {
        // Views are detached while the maps still hold them, since clearing first would leave
        // nothing to walk.
        detachViews(secondaryCache);
        detachViews(primaryCache);
        secondaryCache.clear();
        primaryCache.clear();
    }


    /**
     * 移除views
     */
    protected void detachViews(HashMap<Integer, ArrayList<RecyclerView.ViewHolder>> cache) {
        Set<Integer> keys = cache.keySet();
        for (Integer type : keys) {
            ArrayList<RecyclerView.ViewHolder> list = cache.get(type);
            if (list != null && list.size() > 0) {
                for (RecyclerView.ViewHolder holder : list) {
                    if (holder != null && holder.itemView != null) {
                        // Dispatches the window detach first, then removes the itemView from any
                        // ViewGroup parent, since Android will not add a view that already has a
                        // parent.
                        ViewDetachHelper.dispatchDetachFromWindow(holder.itemView);
                        if (holder.itemView.getParent() != null && holder.itemView.getParent() instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) holder.itemView.getParent();
                            vg.removeView(holder.itemView);
                        }
                    }
                }
            }
        }
    }
}
