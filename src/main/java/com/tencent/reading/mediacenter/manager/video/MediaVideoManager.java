/*
 * Manages a media account's video channel by plugging video-specific parts into BaseMediaManager.
 * It supplies a VideoDataSupplier for data and a MediaVideoContentController for display. For the
 * content callback it uses the one stored by setContentCallback.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.content.Intent;

import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.callback.VideoLayoutHost;

/**
 * 媒体号稿件管理
 */

public final class MediaVideoManager extends BaseMediaManager {
    public MediaVideoManager(ChannelRequestSource source) {
        super(source);
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {

        // A new VideoDataSupplier is created on each call, using the manager's channel source.
        return asLifecycle();
    }

    public VideoDataSupplier asLifecycle() {
        return new VideoDataSupplier((ChannelRequestSource) getChannelSource());
    }

    @Override
    public void initialize(Intent intent, ChannelDataHolder channelDataHolder, Refreshable2 channelHostView,
                           RssContentView.RssContentCallback contentCallback, VideoLayoutHost layoutHost,
                           boolean isFirstOpen, HomeChannelController.HomeTabListener guideCallback) {
        // The contentCallback argument is ignored in favour of the field, so setContentCallback
        // has to be called before initialize or null is passed on.
        super.initialize(intent, channelDataHolder, channelHostView, this.contentCallback,
                layoutHost, isFirstOpen, guideCallback);
    }

    private RssContentView.RssContentCallback contentCallback;

    public void setContentCallback(RssContentView.RssContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public RssChannelController createFormatter() {
        return createFormatter3();
    }


    public MediaVideoContentController createFormatter3() {
        // The channel source must be a ChannelRequestSource; its inner source is handed to the
        // controller.
        return new MediaVideoContentController(getContext(), ((ChannelRequestSource) getChannelSource()).getSource());
    }

    @Override
    protected PagedDataSupplier getDataSupplier2() {
        // Casts the inherited supplier, so this throws if the supplier was not built as a
        // PagedDataSupplier.
        return (PagedDataSupplier) getDataSupplier();
    }
}
