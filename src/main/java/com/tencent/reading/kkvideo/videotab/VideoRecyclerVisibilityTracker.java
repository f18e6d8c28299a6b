/*
 * Reuses the parent's debounced check for a PullRefreshRecyclerView. It passes a null ListView up
 * and replaces the position lookup with the plain range from first to last visible position, with
 * no height test. The parent's three-item swap still applies to that range.
 */
package com.tencent.reading.kkvideo.videotab;

import android.os.Handler;

import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;

import java.util.ArrayList;

public class VideoRecyclerVisibilityTracker extends VideoHolderVisibilityTracker {

    protected PullRefreshRecyclerView recyclerView;

    public VideoRecyclerVisibilityTracker(PullRefreshRecyclerView rv, Handler handler, VisibleItemsListener listener) {
        super(null, handler, listener);
        recyclerView = rv;
    }

    @Override
    protected ArrayList<Integer> getVisibleItemPositions() {
        if (null != recyclerView) {
            int firstPos = recyclerView.getFirstVisiblePosition();
            // This holds the last visible position, not a count, and the loop includes it. First 2
            // and last 5 give [2, 3, 4, 5]. If last is below first, the list is empty.
            int visibleItemCount = recyclerView.getLastVisiblePosition();
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = firstPos; i <= visibleItemCount; i++) {
                result.add(i);
            }
            return result;
        }
        return null;
    }

}
