/*
 * Keeps recycled views in separate lists keyed by an integer type so callers can reuse them. Views
 * come back out in the order they were added. Every method is synchronized on the instance, so one
 * bin can be shared across threads.
 */
package com.tencent.reading.rose;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内部回收站实现
 */
public class CellRecycleBin {
    private final String logTag = "RoseCellInnerRecycleBin";
    /**
     * Each type gets its list on the first add. The list stays in the map after it is emptied, so
     * later counts for that type return 0.
     */
    private Map<Integer, ArrayList<View>> viewsByType = new HashMap();

    /**
     * 返回该type的回收站中元素数目
     */
    public synchronized int getScrapCount(int type) {
        int count = 0;
        ArrayList views = this.viewsByType.get(type);
        if (views != null) {
            count = views.size();
        }

        return count;
    }

    /**
     * 获取对应type的回收站中的第一个元素，若回收站中无该type的元素，则返回null
     */
    public synchronized View getScrapView(int type) {
        View scrap;
        ArrayList views = this.viewsByType.get(type);
        if (views == null || views.size() <= 0) {
            scrap = null;
        } else {
            // Removing index 0 hands out the oldest view first; an empty or never-used type yields
            // null.
            scrap = (View) views.remove(0);
        }

        return scrap;
    }

    /**
     * 向回收站中放置元素
     */
    public synchronized void addScrapView(View view, int type) {
        ArrayList views;
        if (view != null) {
            views = this.viewsByType.get(type);
            if (views == null) {
                views = new ArrayList();
                this.viewsByType.put(type, views);
            }

            // A view already held under this type is not stored twice; null views are dropped
            // earlier. Nothing stops the same view from being held under two different types.
            if (!views.contains(view)) {
                views.add(view);
            }
        }

    }
}
