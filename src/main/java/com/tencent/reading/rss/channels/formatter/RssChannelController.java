/*
 * Contract between a channel host and the controller that fills one channel page: the host
 * attaches a content view through a data holder, then drives lifecycle, channel switching, data
 * delivery, refresh and back-key events, and plugs in collaborators through the setters. T is the
 * content view type returned by getViolaView and D the payload that comes with a load error.
 * FooterFormatter implements it with a Viola page view and ChannelListResultWrapper.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.controller.Filterable;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.callback.VideoLayoutHost;

import java.util.List;
import java.util.Map;

public interface RssChannelController<T extends RssContentView,D> {

    void handleIntent(Intent intent);
    KuaiBaoRedDotInfo takeRedDotInfo();

    /**
     * The wildcard lets callers pass a holder of any RssContentView subtype, while
     * getContentHolder returns one typed to RssContentView.
     */
    void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> holder, Refreshable2 hostView, RssContentView.RssContentCallback callback, HomeChannelController.HomeTabListener guideCallback);
    int getItemCount();
    void onEnterChannel();
    void onLeaveChannel();
    void onStart();
    void onResume();
    void onTimeUpdate(long timel);
    void onErrorMessage(final String err);
    void onListLoaded(List items);
    void onMapLoaded(Map<String, Item> all);
    void onDataChanged();
    Item findItem(Item argItem);
    void playItemAnimation(View view, Item argItem, Animation.AnimationListener l, int type);
    void onSwitchIn();
    void onSwitchOut();
    void onRelease();
    boolean hasNoMore();
    /**
     * D matches the second type parameter, e.g. ChannelListResultWrapper in FooterFormatter.
     */
    boolean onLoadError(HttpError error, D holder);
    void onPause();
    void onRefresh();
    void onDestroy();
    void onPageShow();
    void onPageHide();
    void onFlagChanged(boolean swipeToRefresh);
    /**
     * Two back hooks exist; FooterFormatter returns false from both and refreshes its page only in
     * tryHandleBack.
     */
    boolean tryHandleBack(boolean backHome, String oldTitle);
    T getViolaView();
    void onTagChanged(String oldTag);
    void onStateChanged(boolean isBkgClick, String currentTag, boolean fullScreen);
    Channel getChannel();
    ChannelDataHolder<RssContentView> getContentHolder();
    boolean tryHandleBackAlt(boolean backHome, String oldTitle);
    boolean canLoadMore();
    void setControllerCallback(ControllerCallback cb);
    void setFilterable(Filterable filter);
    void setItemActionListener(ItemActionListener listener);
    void setVideoListener(VideoLayoutHost videoListener);
    void setStateCallback(ChannelStateCallback stateCallback);
    void onViewCreated();
    void onViewDestroyed();
    void onThemeChanged();
    void onTextSizeChanged();
    void onNetworkChanged();
    void onTabReselected();
    void onScrollToTop();
}
