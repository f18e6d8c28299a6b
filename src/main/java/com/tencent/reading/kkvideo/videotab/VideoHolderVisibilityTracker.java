/*
 * Reports which video rows of a list are on screen, after a short debounce. scheduleCheck cancels
 * any pending CheckVisibleItemsTask on the shared Handler and posts it again, so a burst of calls
 * produces one check. When the task runs, it collects positions through getVisibleItemPositions
 * and passes them to the listener. For a PullRefreshListView, that method measures each
 * VideoItemView's holder in window coordinates and keeps the holders that isHolderVisible accepts.
 * Subclasses replace only the position lookup and keep the scheduling and delivery.
 */
package com.tencent.reading.kkvideo.videotab;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.kkvideo.view.VideoItemView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;

public class VideoHolderVisibilityTracker {

    protected ListView listView;
    protected Handler handler;
    protected VisibleItemsListener listener;
    /**
     * A single task instance is reused, so removeCallbacks in scheduleCheck can find and cancel
     * the pending post.
     */
    protected CheckVisibleItemsTask checkTask;

    public static String defaultTag = "";

    public VideoHolderVisibilityTracker(ListView lv, Handler handler, VisibleItemsListener listener) {
        this.handler = handler;
        this.listView = lv;
        this.checkTask = new CheckVisibleItemsTask();
        this.listener = listener;
    }

    protected class CheckVisibleItemsTask implements Runnable {
        @Override
        public void run() {
            ArrayList<Integer> list = getVisibleItemPositions();
            // With exactly three positions, the first two swap places, so [4, 5, 6] becomes [5, 4,
            // 6]. Other sizes and null pass through unchanged.
            if (list != null && 3 == list.size()) {
                int firstIndex = list.get(1);
                list.set(1, list.get(0));
                list.set(0, firstIndex);
            }
            if (null != listener) {
                // Both flags are always false here, and the list may be null.
                listener.onVisibleItems(list, false, false);
            }
        }
    }

    public interface VisibleItemsListener {
        /**
         * 回调当前可见的视频 item 位置
         *
         * @param visibleItems 可见 item 的位置列表，可能为 null
         */
        void onVisibleItems(ArrayList<Integer> visibleItems, boolean isScrolling, boolean isFling);
    }

    protected ArrayList<Integer> getVisibleItemPositions() {
        // This returns null, not an empty list, unless the list is a PullRefreshListView. That
        // includes the null ListView the recycler subclass passes up.
        if (null != listView && listView instanceof PullRefreshListView) {
            int firstPos = listView.getFirstVisiblePosition();
            // Only attached children are counted, so the loop index is relative to the first
            // visible position, not an adapter position.
            int visibleItemCount = listView.getChildCount();
            ArrayList<Integer> result = new ArrayList<>();
            for (int i = 0; i < visibleItemCount; i++) {
                View child = listView.getChildAt(i);
                if (null != child && child instanceof VideoItemView) {
                    View holderView = ((VideoItemView) child).getHolderView();
                    if (null != holderView) {
                        int holderHeight = holderView.getHeight();
                        // Holders that have not been laid out yet (height 0) are skipped, because
                        // the visibility test needs a real height.
                        if (holderHeight > 0) {
                            int[] location = new int[2];
                            holderView.getLocationInWindow(location);
                            if (isHolderVisible(location[1], holderHeight)) {
                                // The child index becomes a data position without headers. For
                                // example, with first visible 3, child index 1 and 2 headers, the
                                // position is 1 + 3 - 2 = 2.
                                result.add(i + firstPos - listView.getHeaderViewsCount());
                            }
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    public void scheduleCheck() {
        // Delay in milliseconds before the check runs.
        final int DELAY = 300;
        if (null != checkTask && null != handler) {
            // Removing before posting makes repeated calls push the check back instead of queuing
            // several checks.
            handler.removeCallbacks(checkTask);
            handler.postDelayed(checkTask, DELAY);
        }
    }

    /**
     * A holder counts as visible when more than 20% of its height lies between minTopOffset and
     * the screen's long side. With height 200, minTopOffset 100 and top 20, visible = 200 - 80 =
     * 120 > 40, so it returns true.
     */
    protected boolean isHolderVisible(int top, int height) {
        if (top < ScrollVideoHolderView.minTopOffset) {    //在titlebar之上
            int visibleHeight = height - (ScrollVideoHolderView.minTopOffset - top);
            if ((visibleHeight > 0) && (visibleHeight > height * 0.2)) {
                return true;
            } else {
                return false;
            }
        } else if (top >= ScrollVideoHolderView.minTopOffset) {   //在titlebar之下
            int visibleHeight;
            // The screen's long side is used as the bottom edge, whatever the orientation.
            if ((top + height) <= DeviceUtils2.getScreenLongSide()) {  //全显示
                return true;
            } else {
                visibleHeight = DeviceUtils2.getScreenLongSide() - top;
                // For example, a long side of 1920, top 1880 and height 300 give 40 visible
                // pixels, which is not above 60, so this returns false.
                if ((visibleHeight > 0) && (visibleHeight > height * 0.2)) {   //还可以显示一部分
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }

    }
}
