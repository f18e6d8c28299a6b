/*
 * Adapts a wrapped channel controller to the RssChannelController interface whose second type
 * argument is UserDetailInfo, while the wrapped controller's is ChannelListResultWrapper. The
 * constructor builds the wrapped controller once through the abstract createDelegate factory, and
 * the shown code never replaces it. Most calls, covering lifecycle, paging, item lookup, view
 * attachment and callbacks, are forwarded unchanged. handleIntent, onStart and onRecycle do
 * nothing, and takeRedDotInfo and onLoadError return fixed values without reaching the wrapped
 * controller.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.controller.Filterable;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.reading.ui.view.Refreshable2;

import java.util.List;
import java.util.Map;

/**
 * F must be a controller over RssContentView and ChannelListResultWrapper, so every forwarded call
 * type-checks against the same method set this class implements.
 */
public abstract class ChannelDelegate<F extends RssChannelController<RssContentView, ChannelListResultWrapper>> implements RssChannelController<RssContentView, UserDetailInfo> {

    /**
     * Set only in the constructor, so any method called from inside createDelegate, before it
     * returns, would see this field as null.
     */
    protected F delegate;

    /**
     * Java runs createDelegate here before the subclass's own field initializers, so a subclass
     * factory cannot rely on its instance fields being set yet.
     */
    public ChannelDelegate(Context context, PtsChannelSource ptsChannelSource) {
        delegate = createDelegate(context, ptsChannelSource);
    }

    /**
     * Subclasses return the controller that receives the forwarded calls; the result is stored
     * without a null check, so a null return fails on the first forwarded call.
     */
    public abstract F createDelegate(Context context, PtsChannelSource ptsChannelSource);

    @Override
    public void setVideoListener(VideoLayoutHost listener) {
        delegate.setVideoListener(listener);
    }

    @Override
    public void showLoadingView() {
        delegate.showLoadingView();
    }

    @Override
    public void setControllerCallback(ControllerCallback arg) {
        delegate.setControllerCallback(arg);
    }

    /**
     * The intent is not passed on; intents reach the wrapped controller only through attachView.
     */
    @Override
    public void handleIntent(Intent intent) {

    }

    /**
     * Always null, whatever red-dot state the wrapped controller holds.
     */
    @Override
    public KuaiBaoRedDotInfo takeRedDotInfo() {
        return null;
    }

    @Override
    public void onStateChanged(boolean top, String channelId, boolean isSubItem) {
        delegate.onStateChanged(top, channelId, isSubItem);
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
    }

    /**
     * Returns false for every error without consulting the wrapped controller or using the user
     * details.
     */
    @Override
    public boolean onLoadError(HttpError error, UserDetailInfo userDetailInfo) {
        return false;
    }

    @Override
    public boolean tryHandleBackAlt(boolean isByKeyBack, String channelId) {
        return delegate.tryHandleBackAlt(isByKeyBack, channelId);
    }

    @Override
    public void setStateCallback(ChannelStateCallback callback) {
        delegate.setStateCallback(callback);
    }

    @Override
    public void onDataChanged() {
        delegate.onDataChanged();
    }

    @Override
    public void onRefresh() {
        delegate.onRefresh();
    }

    @Override
    public void showEmptyView() {
        delegate.showEmptyView();
    }

    @Override
    public void onPageShow() {
        delegate.onPageShow();
    }

    /**
     * All five arguments pass through unchanged, so the wrapped controller owns the data holder,
     * host view and callbacks from here on.
     */
    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> dataHolder, Refreshable2 hostView, RssContentView.RssContentCallback contentCallback, HomeChannelController.HomeTabListener guideCallback) {
        delegate.attachView(intent, dataHolder, hostView, contentCallback, guideCallback);
    }

    @Override
    public void onFlagChanged(boolean showFab) {
        delegate.onFlagChanged(showFab);
    }

    @Override
    public void onSwitchIn() {
        delegate.onSwitchIn();
    }

    @Override
    public void onSwitchOut() {
        delegate.onSwitchOut();
    }

    @Override
    public void setFilterable(Filterable filter) {
        delegate.setFilterable(filter);
    }

    @Override
    public void setItemActionListener(ItemActionListener listener) {
        delegate.setItemActionListener(listener);
    }

    @Override
    public void onErrorMessage(String errMsg) {
        delegate.onErrorMessage(errMsg);
    }

    @Override
    public void onNotify(String message) {
        delegate.onNotify(message);
    }

    @Override
    public void onTimeUpdate(long time) {
        delegate.onTimeUpdate(time);
    }

    @Override
    public Channel getChannel() {
        return delegate.getChannel();
    }

    @Override
    public void onEnterChannel() {
        delegate.onEnterChannel();
    }

    /**
     * Stop is forwarded even though the matching onStart below is not.
     */
    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public boolean tryHandleBack(boolean isByKeyBack, String channelId) {
        return delegate.tryHandleBack(isByKeyBack, channelId);
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    /**
     * Empty, so the wrapped controller never receives a start call through this adapter.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onPageHide() {
        delegate.onPageHide();
    }

    @Override
    public ChannelDataHolder<RssContentView> getContentHolder() {
        return delegate.getContentHolder();
    }

    @Override
    public boolean hasNoMore() {
        return delegate.hasNoMore();
    }

    @Override
    public boolean canLoadMore() {
        return delegate.canLoadMore();
    }

    @Override
    public Item findItem(Item item) {
        return delegate.findItem(item);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    @Override
    public RssContentView getViolaView() {
        return delegate.getViolaView();
    }

    @Override
    public void onListLoaded(List list) {
        delegate.onListLoaded(list);
    }

    @Override
    public void onAttach() {
        delegate.onAttach();
    }

    /**
     * Empty; recycling is not forwarded, while onRelease and onDestroy are.
     */
    @Override
    public void onRecycle() {

    }

    @Override
    public void onDetach() {
        delegate.onDetach();
    }

    @Override
    public void onReset() {
        delegate.onReset();
    }

    @Override
    public void onMapLoaded(Map<String, Item> map) {
        delegate.onMapLoaded(map);
    }

    @Override
    public void playItemAnimation(View itemView, Item item, Animation.AnimationListener listener, int delay) {
        delegate.playItemAnimation(itemView, item, listener, delay);
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }
}
