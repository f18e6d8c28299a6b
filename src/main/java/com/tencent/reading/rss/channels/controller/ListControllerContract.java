/*
 * Generic contract implemented by list controllers, covering setup, footer and refresh requests,
 * lifecycle forwarding, page visibility and teardown.
 */
package com.tencent.reading.rss.channels.controller;

import android.content.Intent;

import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.listener.VideoTabListener;

/**
 * controller 的泛型接口
 */
public interface ListControllerContract<Formater extends ChannelFormatter2<? extends RssContentView, Data>,
        Data,
        Supplier extends DataSupplier<Data>,
        ListContext extends IBaseContext> {

    /**
     * 初始化
     */
    void initialize(Intent intent,
                    ChannelState<? extends RssContentView> state,
                    Refreshable2 refreshable,
                    RssContentView.ChannelHost contentListener,
                    VideoTabListener videoTabListener,
                    boolean hasIndependentView,
                    HomeChannelController.HomeTabListener homeListener);


    /**
     * 底部show出来的时候执行
     */
    void showFooter(String from);

    /**
     * In BaseListController2, userInitiative true sends REFRESH and false sends CHECK, and origin
     * becomes the trigger's from.
     */
    void refreshData(boolean userInitiative, int direction, String from, String origin);

    /**
     * Lets callers test the concrete controller type through the interface; RefreshListController
     * returns false for every class.
     */
    boolean isInstanceOf(Class<?> clazz);

    RssContentView getContentView();

    Formater getFormatter();

    /**
     * BaseListController2 ignores fromConfig and tears down the same way in either case.
     */
    void destroy(boolean fromConfig);

    void onPause();

    void onResume();

    void onStart();

    void onDestroy();


    void onPageHidden();

    void onPageVisible();

}
