/*
 * Finds which video rows in a list are on screen enough to count as visible and reports their
 * positions to a listener. A check is posted to a Handler after a delay, and each new request
 * replaces a pending one. When it runs, getVisibleItemPositions, which subclasses may override,
 * collects positions, and isItemVisible judges each holder view's on-screen portion against the
 * top offset and the screen height.
 */
package com.tencent.reading.kkvideo.videotab;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;

/**
 * ListView中视频条目的可见性检查，检查延迟执行。
 */
public class VideoVisibilityTracker {

    protected Handler handler;

    protected ListView listView;

    protected CheckVisibleRunnable checkRunnable;

    protected VisibleItemsListener listener;

    public static String currentVideoId = "";

    public interface VisibleItemsListener {
        void onVisibleItemsChanged(ArrayList<Integer> visibleIndices, boolean fromSelected, boolean fromResume);
    }

    public VideoVisibilityTracker(ListView listView, Handler handler, VisibleItemsListener listener) {
        this.handler = handler;
        this.listView = listView;
        checkRunnable = new CheckVisibleRunnable();
        this.listener = listener;
    }

    /**
     * Debounce: each call removes the pending check before posting, so calls closer together than
     * 300 ms end in a single check, 300 ms after the last one.
     */
    public void scheduleVisibilityCheck() {
        if (checkRunnable != null && handler != null) {
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, 300);
        }
    }

    protected ArrayList<Integer> getVisibleItemPositions() {
        // Any list that is not a PullRefreshListView, including null, gives null.
        if (listView != null && listView instanceof PullRefreshListView) {

            int first = listView.getFirstVisiblePosition();
            int count = listView.getChildCount();

            ArrayList<Integer> result = new ArrayList<Integer>();

            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                if (view != null && view instanceof VideoChannelListItemView) {
                    View holderView = ((VideoChannelListItemView) view).getHolderView();
                    if (holderView != null) {
                        int height = holderView.getHeight();
                        if (height > 0) {
                            // getLocationInWindow writes the holder's window x and y; index 1, the
                            // top, is what visibility is judged on.
                            int[] location = new int[2];
                            holderView.getLocationInWindow(location);
                            if (isItemVisible(location[1], height)) {
                                // Child index becomes an adapter position without headers. For
                                // example, first visible 5, child 1 and one header give 5 + 1 - 1
                                // = 5.
                                result.add(i + first - listView.getHeaderViewsCount());
                            }
                        }
                    }
                }
            }

            return result;
        }
        return null;
    }

    /**
     * If the top is above minTopOffset, the part below that line must exceed 20% of the height.
     * Otherwise the row counts if it ends within the screen, or if the part above the screen
     * bottom exceeds 20%. For example, screen 1920, top 1800 and height 500 leave 120 px, which is
     * more than 100, so the row counts.
     */
    protected boolean isItemVisible(int top, int height) {

        if (top < ScrollVideoHolderView.minTopOffset) {
            int visibleHeight = height - (ScrollVideoHolderView.minTopOffset - top);
            if (visibleHeight > 0 && visibleHeight > height * 0.2d) {
                return true;
            }
        } else if (top >= ScrollVideoHolderView.minTopOffset) {
            int blankHeight = top + height;
            if (blankHeight <= MobileUtil.getScreenHeight()) {
                return true;
            } else {
                int visibleHeight = MobileUtil.getScreenHeight() - top;
                if (visibleHeight > 0 && visibleHeight > height * 0.2d) {
                    return true;
                }
            }
        }

        return false;
    }

    protected class CheckVisibleRunnable implements Runnable {

        @Override
        public void run() {
            ArrayList<Integer> result = getVisibleItemPositions();
            // With exactly three positions the first two are swapped, so [4, 5, 6] becomes [5, 4,
            // 6].
            if (result != null && result.size() == 3) {
                int swap = result.get(1);
                result.set(1, result.get(0));
                result.set(0, swap);
            }

            if (listener != null) {
                // The listener may receive null, and both flags are always false from this path.
                listener.onVisibleItemsChanged(result, false, false);
            }
        }
    }
}
