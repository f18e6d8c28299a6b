/*
 * Changes PagerSnapHelper's snap animation. The helper keeps the RecyclerView it is attached to,
 * and its scroller uses that view's context and layout manager. Snap time is taken from the larger
 * axis distance at a slower speed per pixel, capped at 100 ms of scroll time. A zero-time snap on
 * the first page is forced to 100 ms.
 */
package com.tencent.reading.video.base.pagesnap;

import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.reading.support.v7.widget.LinearSmoothScroller;
import com.tencent.reading.support.v7.widget.PagerSnapHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * 扩展PagerSnapHelper，记录绑定的RecyclerView并自定义吸附滚动速度
 */
public class PageSnapHelper extends PagerSnapHelper {

    /**
     * Stored on attach because the scroller built in createScroller reads its context, layout
     * manager and child holders.
     */
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected LinearSmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Layout managers that cannot give a scroll direction get no snap scroller.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                final int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The time is 0 when the target is already aligned, because the distance is 0.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time leaves the action unchanged, so no snap scroll runs. Only the page
                // at adapter position 0 is given 100 ms instead, and any other aligned page keeps
                // 0 and is skipped below.
                if (time <= 0) {
                    // 时长不大于0时不会执行滑动，首项强制给一个时长
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(targetView);
                    if (holder != null) {
                        if (holder.getAdapterPosition() == 0) {
                            time = 100;
                        }
                    }
                }
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 100 per inch, so 480 dpi gives about 0.21 ms per pixel.
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dt) {
                // Scroll time is capped at 100 ms. Deceleration time is derived from this method,
                // so the cap also bounds each snap.
                return Math.min(100, super.calculateTimeForScrolling(dt));
            }
        };
    }
}
