/*
 * Static helpers that place the list video player's holder view by rewriting its layout margins,
 * and measure how far a view sits below a container. adjustListPlayerArea2 sets the top margin
 * from the scroll layouter or from the channel bar and header heights. resetFullScreenMargins
 * zeroes all margins for full screen. Both accept only a fixed set of layout param types and throw
 * NullPointerException for any other type. getViewOffset works exactly like the method of the same
 * name in DarkModeUtils.
 */
package com.tencent.reading.darkmode.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.kbcontext.feeds.facade.video.IScrollVideoHolerViewLayouter;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;

public class PlayerLayoutUtils {

    /**
     * @param player          当前播放视频的播放器
     * @param firstVisibleBar 是否是第一个可见item
     */
    public static void adjustListPlayerArea2(Context context, KBVideoPlayer player, int firstVisibleBar) {
        if (player == null) return;
        int offset = 0;
        // A top margin is only set when the first visible item index is 0; for any other index the
        // margin is cleared to 0.
        if (firstVisibleBar == 0) {
            IScrollVideoHolerViewLayouter layouter = player.getScrollVideoHolerViewLayouter();
            if (layouter != null) {
                // A custom layouter, when present, decides the margin instead of the built-in sum.
                offset = layouter.getTopMargin(player);
            } else {
                offset = 0;
                // Fallback sum; e.g. a channel bar of 40px and a top header of 60px give a top
                // margin of 100px.
                offset += player.getChannelBarHeight();
                offset += player.getTopHeaderHeight();
            }
        }

        final ViewGroup.LayoutParams layoutParams = player.getHolderView().getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tmpParams = (FrameLayout.LayoutParams) layoutParams;
            // Left and right are zeroed and the existing bottom margin is kept, so only the top
            // position changes.
            tmpParams.setMargins(0, offset, 0, tmpParams.bottomMargin);
            player.getHolderView().setLayoutParams(tmpParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, offset, 0, tmpParams.bottomMargin);
            player.getHolderView().setLayoutParams(tmpParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tmpParams = (FrameLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, offset, 0, tmpParams.bottomMargin);
            player.getHolderView().setLayoutParams(tmpParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams tmpParams = (LinearLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, offset, 0, tmpParams.bottomMargin);
            player.getHolderView().setLayoutParams(tmpParams);
        } else {
            // Reached for null layout params too, since instanceof is false for null, e.g. when
            // the holder view was never added to a parent.
            throw new NullPointerException("adjustListPlayerArea() = null");
        }
    }

    /**
     * 重置全屏模式的布局间距
     */
    public static void resetFullScreenMargins(KBVideoPlayer pPlayer) {
        View holderView = pPlayer.getHolderView();
        // A missing holder view is silently ignored rather than treated as an error.
        if (holderView == null) return;
        ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tmpParams = (FrameLayout.LayoutParams) layoutParams;
            // All four margins go to 0 so the holder view fills its parent in full screen.
            tmpParams.setMargins(0, 0, 0, 0);
            holderView.setLayoutParams(tmpParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, 0, 0, 0);
            holderView.setLayoutParams(tmpParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams tmpParams = (FrameLayout.LayoutParams) layoutParams;
            tmpParams.setMargins(0, 0, 0, 0);
            holderView.setLayoutParams(tmpParams);
        } else {
            // Reached for null layout params or any type not matched above.
            throw new NullPointerException("adjustPlayerFullScreen, no layout params!!!");
        }
    }

    /**
     * 求从宿主view，到container最顶部的offset（单位为px）
     *
     * @param view      宿主view
     * @param container 宿主的最外页container
     * @return offset
     */
    public static int getViewOffset(View view, View container) {
        if (view == null) {
            return 0;
        }

        if (container == null) {
            return view.getTop();
        }

        int offset = view.getTop();
        ViewParent parent = view.getParent();
        // Adds each ancestor's top until the container is reached; e.g. tops 10, 20 and a
        // container top of 5 sum to 35.
        while (parent instanceof View && parent != container) {
            offset += ((View) parent).getTop();
            parent = parent.getParent();
        }

        // If the walk stopped at a non-View parent before finding the container, the sum is
        // discarded and only the view's own top is returned.
        if (container == parent) {
            offset += container.getTop();
        } else {
            // 非法值，保护性处理offset值
            offset = view.getTop();
        }
        return offset;
    }
}
