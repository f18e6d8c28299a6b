/*
 * Declares the contract a channel implementation fulfils toward its host. It covers lifecycle
 * notifications such as shown, hidden, paused, resumed, activated and destroyed, and data
 * callbacks for loading, refresh, cache and request results. It also has setters through which the
 * host injects scroll, read-state, page and listener collaborators. T is the view type returned by
 * getContentView and D is the tag type handed to handleLoadError. In ViolaChannelFormatter the
 * content view and holder stay null until init runs. onChannelStart and onChannelDestroy have
 * empty defaults, so implementers override them only when needed.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Intent;

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.listener.VideoTabListener;

import java.util.List;

/**
 *
 * 定义了所有 channel 的通用接口.
 */

public interface ChannelFormatter2<T extends RssContentView, D> {

    void onViewHidden();

    void onViewShown();

    void onFirstShow();

    void onLoadStart();

    void onViewDestroyed();

    void onRefreshEnd();

    void onDataRefresh();

    void onCacheLoaded();

    int getChannelType();

    /**
     * ViolaChannelFormatter's version returns the stored info and clears it, so a second call
     * yields null until another intent supplies new info.
     */
    KuaiBaoRedDotInfo consumeRedDotInfo();

    Item filterItem(Item item);

    T getContentView();

    Channel getChannel();

    /**
     * Typed to RssContentView whatever T is, so callers receive the base view type from the
     * holder.
     */
    ChannelState<RssContentView> getContentHolder();

    void onChannelPause();

    void onTimeSpent(long timeSpentInMillis);

    void onNewIntent(Intent intent);

    /**
     * ViolaChannelFormatter accepts a null contentHolder and then creates its own ChannelState.
     */
    void init(Intent intent, ChannelState<? extends RssContentView> contentHolder,
              Refreshable2 contentReporter,
              RssContentView.ChannelHost channelHost,
              HomeChannelController.HomeTabListener listener);

    void setScrollController(ScrollController controller);

    void setReadStateStore(ReadStateStore controller);

    void setPageController(PageController controller);

    void setDataListener(FragmentUtils utils);

    void setVideoTabListener(VideoTabListener listener);

    void onChannelNameChanged(String channelName);

    void onListLoaded(List items);

    void onStateChanged(boolean state, String msg, boolean forceJustHeader);

    boolean isLoadingMore();

    boolean handleLoadError(HttpError errorType, D tag);

    boolean onRequestResult(boolean success, String msg);

    void onDataRefreshed();

    void onTitleChanged(String title);

    boolean onPreLoad(boolean success, String msg);

    boolean isDataEmpty();

    void onChannelResume();

    void onPageSelected();

    void onActivate();

    void onFirstLoad();

    void onLoadComplete();

    void onRetry();

    void onNetworkChanged();

    void onCityLocated();

    void onChannelHidden();

    void onChannelShown();

    /**
     * 列表所在页面 onStart，由列表控制器转来
     */
    default void onChannelStart() {
    }

    /**
     * 列表所在页面 onDestroy，由列表控制器转来（如 H5 频道在此销毁 WebView）
     */
    default void onChannelDestroy() {
    }

}
