/*
 * Wraps a VideoTabController inside the standard BaseListController lifecycle. The base class
 * builds the data supplier through asLifecycle and the view through createFormatterCallback, and
 * view-ready and footer events are forwarded to the wrapped controller.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChangeAwareDataSupplier;
import com.tencent.reading.rss.channels.controller.BaseListController;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

/**
 * {@link VideoTabController}的代理控制器，数据层使用{@link VideoTabDelegateSupplier}。
 */
public final class VideoTabControllerDelegate extends BaseListController {

    private VideoTabController videoTabController;

    public VideoTabControllerDelegate(PtsChannelSource source) {
        super(source);
        // Runs after super(source); the casts throw ClassCastException unless getContentView
        // returns a VideoTabChannel and getDataSupplier returns a ChangeAwareDataSupplier.
        videoTabController = new VideoTabController(source, (VideoTabChannel) getContentView(),
                (ChangeAwareDataSupplier<ChannelListResultWrapper>) getDataSupplier());
    }

    @Override
    public ChangeAwareDataSupplier<ChannelListResultWrapper> asLifecycle() {
        return new VideoTabDelegateSupplier((PtsChannelSource) getChannelSource());
    }

    @Override
    public VideoTabChannel createFormatterCallback() {
        return new VideoTabChannel(getContext(), ((PtsChannelSource) getChannelSource()));
    }

    @Override
    public void onViewReady() {
        // Readiness handling is left entirely to the wrapped controller.
        videoTabController.onViewReady();
    }

    @Override
    public void onFooterEvent(String footerName) {
        videoTabController.onFooterEvent(footerName);
    }
}
