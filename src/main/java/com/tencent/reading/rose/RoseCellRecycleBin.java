/*
 * Pools views in per-type lists, keyed by an integer type, so callers can reuse a view instead of
 * building a new one. Every method is synchronized on the instance.
 */
package com.tencent.reading.rose;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoseCellRecycleBin {
    private final String tag = "RoseCellInnerRecycleBin";
    /**
     * Lists are created only on first recycle of a type.
     */
    private Map<Integer, ArrayList<View>> viewCache = new HashMap();

    public synchronized View obtainView(int type) {
        View view;
        ArrayList<View> cacheList = this.viewCache.get(Integer.valueOf(type));
        if (cacheList != null && cacheList.size() > 0) {
            // Hands out the oldest pooled view first; null means the caller must create one.
            view = cacheList.remove(0);
        } else {
            view = null;
        }
        return view;
    }

    public synchronized void recycleView(View view, int type) {
        if (view != null) {
            ArrayList<View> cacheList = this.viewCache.get(Integer.valueOf(type));
            if (cacheList == null) {
                cacheList = new ArrayList<>();
                this.viewCache.put(Integer.valueOf(type), cacheList);
            }
            // Keeps one view from being pooled twice and handed to two callers.
            if (!cacheList.contains(view)) {
                cacheList.add(view);
            }
        }
    }

    public synchronized int getViewCount(int type) {
        ArrayList<View> cacheList = this.viewCache.get(Integer.valueOf(type));
        // An unseen type counts as 0.
        return cacheList != null ? cacheList.size() : 0;
    }
}
