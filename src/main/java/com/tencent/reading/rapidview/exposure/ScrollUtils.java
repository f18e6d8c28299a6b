/*
 * Scrolls a list container by a pixel offset with animation, choosing the call by the container's
 * runtime type: ListView, the app's support RecyclerView or androidx RecyclerView. Each scroll is
 * posted to the view's message queue instead of running at once, so it happens later on the UI
 * thread. Any other container type, including null, does nothing.
 */
package com.tencent.reading.rapidview.exposure;

import android.widget.ListView;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * 滚动工具类
 */
public class ScrollUtils {
    public static void smoothScroll(Object container, final int dx, final int dy) {
        if (container instanceof ListView) {
            final ListView listView = (ListView) container;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // ListView's smoothScrollBy takes a distance and a duration, so only dy is
                    // used, over 100 ms.
                    listView.smoothScrollBy(dy, 100);
                }
            });
        } else if (container instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) container;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(dx, dy);
                }
            });
        } else if (container instanceof androidx.recyclerview.widget.RecyclerView) {
            final androidx.recyclerview.widget.RecyclerView androidRecyclerView = (androidx.recyclerview.widget.RecyclerView) container;
            androidRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    androidRecyclerView.smoothScrollBy(dx, dy);
                }
            });
        }
    }
}
