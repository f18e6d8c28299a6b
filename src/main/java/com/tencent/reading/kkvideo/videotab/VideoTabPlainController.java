/*
 * Drives a plain video channel list whose view is an RssChannelContentFormatter and whose data
 * comes from a VideoTabDataSupplier built for the same channel source. Footer events are turned
 * into back-handling calls on the formatter.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.formatter.RssChannelContentFormatter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

/**
 * 视频列表控制器，表现层为{@link RssChannelContentFormatter}，数据层为{@link VideoTabDataSupplier}。
 */
public final class VideoTabPlainController extends BaseListController {

    public VideoTabPlainController(PtsChannelSource channelSource) {
        super(channelSource);
    }

    @Override
    public RssChannelContentFormatter<? extends RecyclerRssContentView> createFormatterCallback() {
        return new RssChannelContentFormatter<>(getContext(), (PtsChannelSource) getChannelSource());
    }

    @Override
    public ChannelDataSupplier3<ChannelListResultWrapper> asLifecycle() {
        // A new supplier is created each time the base class asks for the lifecycle.
        return new VideoTabDataSupplier((PtsChannelSource) getChannelSource());
    }

    @Override
    public void onFooterEvent(String footerName) {
        // Once the controller is destroyed, footer events are dropped so the formatter is not
        // touched.
        if (isDestroyed()) {
            return;
        }
        // The literal comes first, so a null footerName goes to the else branch, which calls
        // tryHandleBack with true; only "back_press_footer" takes tryHandleBackAlt with false.
        if ("back_press_footer".equals(footerName)) {
            ((RssChannelContentFormatter) getContentView()).tryHandleBackAlt(false, footerName);
        } else {
            ((RssChannelContentFormatter) getContentView()).tryHandleBack(true, footerName);
        }
    }
}
