/*
 * Generic contract for a list controller bound to a formatter, a data supplier and a
 * channel-source list context. Formater and Supplier share one Data type, so a mismatched
 * presenter and supplier fails to compile. The contract covers setup through initialize, start,
 * resume and pause callbacks, refresh, selection, hiding and footer events. Teardown runs through
 * destroy, onRecycle and onDestroy.
 */
package com.tencent.reading.rss.channels.controller;

import android.content.Intent;

import com.tencent.reading.module.home.main.GuideViewCallback;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssContentView.RssContentCallback;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.callback.VideoLayoutHost;

public interface ListController

        <
            Formater extends RssChannelController<? extends RssContentView, Data>,
            Data,
            Supplier extends BaseDataSupplier2<Data>,
            ListContext extends ChannelSource> {

    void initialize(Intent intent, ChannelDataHolder<? extends RssContentView> channelDataHolder, Refreshable2 controller, RssContentCallback callback, VideoLayoutHost videoLayoutHost, boolean needCreate, GuideViewCallback guideViewCallback);

    boolean isInstanceOf(Class<?> clz);

    RssContentView getContentView();

    Formater getFormatter();

    void destroy(boolean hasFullDestroy);

    void onRecycle();

    void onResume();

    void onPause();

    void onStart();

    void onDestroy();

    void refresh(boolean fromUser, int direcion, String extra, String from);

    void onSelected();

    void onHide();

    void onFooterEvent(String event);
}
