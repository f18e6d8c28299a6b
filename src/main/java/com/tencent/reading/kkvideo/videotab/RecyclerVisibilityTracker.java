/*
 * Builds the list of visible video positions from a PullRefreshRecyclerView's first and last
 * visible positions instead of measuring ListView children, while reusing the base class's delayed
 * check and listener.
 */
package com.tencent.reading.kkvideo.videotab;

import android.os.Handler;

import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 基于RecyclerView的视频可见性跟踪。
 */
public class RecyclerVisibilityTracker extends VideoVisibilityTracker {

    protected PullRefreshRecyclerView recyclerView;


    public RecyclerVisibilityTracker(PullRefreshRecyclerView recyclerView, Handler handler, VisibleItemsListener listener) {
        // The base listView is set to null, so only this override's recyclerView is read when
        // looking up positions.
        super(null, handler, listener);
        this.recyclerView = recyclerView;
    }

    @Override
    protected ArrayList<Integer> getVisibleItemPositions() {
        if (recyclerView != null) {
            int firstPos = recyclerView.getFirstVisiblePosition();
            int lastPos = recyclerView.getLastVisiblePosition();

            ArrayList<Integer> list = new ArrayList<>();

            // Every position from firstPos up to lastPos, including lastPos, is listed with no
            // height check. For example, 4 and 7 give [4, 5, 6, 7].
            for (int i = firstPos; i <= lastPos; i++) {
                list.add(i);
            }
            return list;
        }
        // With no recycler view the check hands null to the listener.
        return null;
    }


}
