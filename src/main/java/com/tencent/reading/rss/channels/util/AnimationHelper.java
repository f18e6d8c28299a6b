/*
 * Plays a short press animation on a tapped channel row and reports the click only when the shrink
 * ends. A single shared instance is used. The row shrinks to 0.97 over 100 ms. Its end action then
 * starts a 100 ms scale back to full size and reports the click right away, without waiting for
 * the scale-back to finish.
 */
package com.tencent.reading.rss.channels.util;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.ui.ManuStickHeaderContainer;

/**
 * 频道列表条目的点击动画：按下的条目轻微缩放一次，动画结束后把点击交给条目事件监听。
 */
public class AnimationHelper {

    private static final long CLICK_ANIMATION_DURATION = 100L;
    private static final float CLICK_SCALE = 0.97f;

    private static final AnimationHelper INSTANCE = new AnimationHelper();

    public static AnimationHelper getInstance() {
        return INSTANCE;
    }

    private AnimationHelper() {
    }

    /**
     * Without a row view, or while a loading animation already runs, the click goes on at once.
     */
    public void playItemClickAnimation(final ChannelListAdapter2.ItemViewInfo info, ListView listView, BaseAdapter adapter,
                                       RssContentView contentView, HomeChannelController.HomeTabListener guideViewCallback,
                                       boolean isLoadingAnimation, final ChannelListAdapter2.ItemEventListener itemEventListener,
                                       View stickHeaderView, ManuStickHeaderContainer stickHeaderContainer,
                                       boolean isMainSubChannel, boolean isSearchList, boolean recordForTime) {
        // A null info drops the click entirely, and no listener is told.
        if (info == null) {
            return;
        }
        final View itemView = info.itemView;
        if (itemView == null || isLoadingAnimation) {
            dispatchClick(info, itemEventListener);
            return;
        }
        // Cancelling first stops a running press animation on the same row; a cancelled animation
        // does not run its end action, so only the latest tap is reported.
        itemView.animate().cancel();
        itemView.animate().scaleX(CLICK_SCALE).scaleY(CLICK_SCALE).setDuration(CLICK_ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the end action keeps the scale-back from carrying one, so the
                        // click is reported once.
                        itemView.animate().scaleX(1f).scaleY(1f).setDuration(CLICK_ANIMATION_DURATION).withEndAction(null);
                        dispatchClick(info, itemEventListener);
                    }
                });
    }

    private static void dispatchClick(ChannelListAdapter2.ItemViewInfo info, ChannelListAdapter2.ItemEventListener listener) {
        // With a null listener the click is silently dropped.
        if (listener != null) {
            listener.onItemClick(info.item, info.itemView, info.position);
        }
    }
}
