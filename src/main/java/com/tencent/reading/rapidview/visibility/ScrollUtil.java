/*
 * Posts a smooth scroll onto the scrolling view's own message queue for a ListView, the support
 * RecyclerView or the androidx RecyclerView; any other object is ignored.
 */
package com.tencent.reading.rapidview.visibility;

import android.widget.ListView;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class ScrollUtil {
    public static void smoothScrollBy(Object view, final int dx, final int dy) {
        if (view instanceof ListView) {
            final ListView listView = (ListView) view;
            // Posting defers the scroll to a later pass of the UI thread's message queue, so this
            // method returns before any scrolling starts.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // A ListView only scrolls vertically here: dx is not used, and the scroll runs
                    // for 100 ms.
                    listView.smoothScrollBy(dy, 100);
                }
            });
            return;
        }
        if (view instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Both RecyclerView branches pass dx and dy unchanged and use the view's
                    // default scroll duration.
                    recyclerView.smoothScrollBy(dx, dy);
                }
            });
        } else if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            final androidx.recyclerview.widget.RecyclerView androidxRecyclerView = (androidx.recyclerview.widget.RecyclerView) view;
            androidxRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    androidxRecyclerView.smoothScrollBy(dx, dy);
                }
            });
        }
    }
}
