/*
 * Keeps one lazily created handler that reacts to screen and startup events by reloading cached
 * layout values. A density change refreshes channel dimensions, search bar collapse dimensions,
 * the video and default channel holders' config and video item sizes, and resets the ellipsized
 * title layout. A smallest-screen-size change reloads only the video item sizes. Splash removal
 * starts the main page show-cost timing. None of the methods read the event message passed in.
 */
package com.tencent.reading.emit.event;

import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.kkvideo.utils.VideoItemSizes;
import com.tencent.reading.kkvideo.videotab.channel.DefaultChannelHolder;
import com.tencent.reading.kkvideo.videotab.channel.VideoChannelHolder;
import com.tencent.reading.rss.channels.perf.MainPageShowCost;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.SearchBarCollapseHelper;
import com.tencent.reading.rss.channels.weibostyle.EllipsizedTitleLayout;

/**
 * 刷新事件处理类
 */
public class FeedsEmitEventHandler {

    private static FeedsEmitEventHandler instance;

    private FeedsEmitEventHandler() {
    }

    public static FeedsEmitEventHandler getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made while
        // holding the class lock, stops two racing threads from each creating a handler.
        if (null == instance) {
            synchronized (FeedsEmitEventHandler.class) {
                if (null == instance) {
                    instance = new FeedsEmitEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 切换横竖屏、切换DPI模式
     */
    public void onDensityChanged(EventMessage eventMessage) {
        ChannelDimens.refreshDimens();
        SearchBarCollapseHelper.initDimens();
        VideoChannelHolder.getInstance().initConfig();
        DefaultChannelHolder.getInstance().initConfig();
        VideoItemSizes.reload();
        EllipsizedTitleLayout.getInstance().reset();
    }

    /**
     * 切换DPI模式
     */
    public void onSmallestScreenSizeChanged(EventMessage event) {
        VideoItemSizes.reload();
    }

    /**
     * 闪屏消失
     */
    public void onSplashRemoved(EventMessage event) {
        MainPageShowCost.getInstance().markStart();
    }

}
