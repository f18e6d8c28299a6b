/*
 * Static helpers that find the dark-mode video container inside a list item and remove the
 * full-screen video view that the multi-player holder adds to its root layout under the tag
 * "fullplayer".
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.log.LogUploader;

/**
 * 放置一些通用的方法
 */
public class MultiPlayerUtils {

    public static DarkVideoContainer findContainer(DarkListItemHolder holder) {
        if (holder == null || holder.getItemView() == null) {
            return null;
        }

        // This returns null when the item has no view with that id, and the cast assumes any view
        // that matches is a DarkVideoContainer.
        DarkVideoContainer container = (DarkVideoContainer) holder.getItemView().findViewById(R.id.dark_mode_container);
        return container;
    }

    /**
     * 移除根布局中已有的全屏播放视图
     */
    public static void removeFullScreenView(FrameLayout rootLayout) {
        if (rootLayout == null) {
            return;
        }

        View fullVideoView = rootLayout.findViewWithTag("fullplayer");
        if (fullVideoView != null) {
            LogUploader.logError("MulitPlayerUtils", "removeFullScreenFromHolderView");
            rootLayout.removeView(fullVideoView);
        }
    }
}
