/*
 * Positions the scrolling video player's holder view through its margin layout params.
 * adjustListPlayerArea2 sets a top margin and clears the side margins for list mode, while
 * resetPlayerFullScreenMargin clears every margin for full screen. Both write the changed params
 * back onto the holder view so a new layout is requested.
 */
package com.tencent.reading.darkmode.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.kbcontext.feeds.facade.video.IScrollVideoHolerViewLayouter;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;

public class ImmerseLayoutHelper {

    public static void adjustListPlayerArea2(final Context context, final KBVideoPlayer player, int i) {
        if (player == null) {
            return;
        }
        int topMargin = 0;

        // 模式为0时计算顶部外边距，其它模式为0
        if (i == 0) {
            // A layouter, when the player has one, supplies the margin; otherwise it is channel
            // bar height plus top header height, e.g. 88 + 40 = 128.
            IScrollVideoHolerViewLayouter holerViewLayouter = player.getScrollVideoHolerViewLayouter();
            if (holerViewLayouter != null) {
                topMargin = holerViewLayouter.getTopMargin(player);
            } else {
                //需要距离顶部的高度
                topMargin = topMargin + player.getChannelBarHeight() + player.getTopHeaderHeight();
            }
        }

        // Side margins are forced to 0 and the bottom margin is kept; FrameLayout, RelativeLayout
        // and LinearLayout params are accepted, and any other type or null throws
        // NullPointerException.
        ViewGroup.LayoutParams layoutParams = player.getHolderView().getLayoutParams();
        ViewGroup.MarginLayoutParams mLayoutParams = null;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.setMargins(0, topMargin, 0, lp.bottomMargin);
            mLayoutParams = lp;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            lp.setMargins(0, topMargin, 0, lp.bottomMargin);
            mLayoutParams = lp;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
            lp.setMargins(0, topMargin, 0, lp.bottomMargin);
            mLayoutParams = lp;
        } else {
            throw new NullPointerException("adjustListPlayerArea() = null");
        }
        player.getHolderView().setLayoutParams(mLayoutParams);
    }

    /**
     * Unlike adjustListPlayerArea2, all four margins are zeroed and LinearLayout params are not
     * accepted; player must be non-null, as getHolderView is called without a check.
     */
    public static void resetPlayerFullScreenMargin(KBVideoPlayer player) {
        View playerView = player.getHolderView();
        if (playerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = null;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
            layoutParams1.setMargins(0, 0, 0, 0);
            params = layoutParams1;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams1.setMargins(0, 0, 0, 0);
            params = layoutParams1;
        } else {
            throw new NullPointerException("adjustPlayerFullScreen, no layout params!!!");
        }
        playerView.setLayoutParams(params);
    }
}
