/*
 * Exposes a formatter built for ChannelListResultWrapper data as one typed for UserDetailInfo by
 * forwarding almost every lifecycle, setter and query call to a delegate. The subclass builds that
 * delegate once, through createDelegate, during construction. A few calls are answered here and
 * never reach the delegate: consumeRedDotInfo gives null, handleLoadError gives false, and
 * onNewIntent, onViewDestroyed and onLoadComplete do nothing. All other state, such as the content
 * view, channel and loading flags, lives in the delegate.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.videotab.listener.VideoTabListener;

import java.util.List;

/**
 * 一个代理类，将频道实现的请求转发到委托的对象中去。
 *
 */
public abstract class DelegatingChannelFormatter<F extends ChannelFormatter2<RssContentView, ChannelListResultWrapper>> implements ChannelFormatter2<RssContentView, UserDetailInfo> {

	/**
	 * Assigned once in the constructor. Every forwarding method dereferences it without a null
	 * check, so createDelegate must not return null.
	 */
	protected F delegate;

	/**
	 * createDelegate is called from this superclass constructor, before any subclass field
	 * initializers have run, so an override should depend only on its two arguments.
	 */
	public DelegatingChannelFormatter(Context context, IPtsChannelContext ptsChannelContext) {
		this.delegate = createDelegate(context, ptsChannelContext);

	}

	/**
	 * Its result becomes the target of every forwarded call for the lifetime of this object.
	 */
	public abstract F createDelegate(Context context, IPtsChannelContext ptsChannelContext);

	@Override
	public RssContentView getContentView() {
		return delegate.getContentView();
	}

	@Override
	public Channel getChannel() {
		return delegate.getChannel();
	}

	@Override
	public ChannelState<RssContentView> getContentHolder() {
		return delegate.getContentHolder();
	}

	@Override
	public int getChannelType() {
		return delegate.getChannelType();
	}

	/**
	 * Red-dot info is not read from the delegate; callers always get null here.
	 */
	@Override
	public KuaiBaoRedDotInfo consumeRedDotInfo() {
		return null;
	}

	@Override
	public void init(Intent intent, ChannelState<? extends RssContentView> holder, Refreshable2 refreshable, RssContentView.ChannelHost host, HomeChannelController.HomeTabListener listener) {
		delegate.init(intent, holder, refreshable, host, listener);
	}

	@Override
	public void setScrollController(ScrollController controller) {
		delegate.setScrollController(controller);
	}

	@Override
	public void setReadStateStore(ReadStateStore callback) {
		delegate.setReadStateStore(callback);
	}

	@Override
	public void setPageController(PageController controller) {
		delegate.setPageController(controller);
	}

	@Override
	public void setDataListener(FragmentUtils utils) {
		delegate.setDataListener(utils);
	}

	@Override
	public void setVideoTabListener(VideoTabListener listener) {
		delegate.setVideoTabListener(listener);
	}

	/**
	 * Intentionally empty: a new intent is not passed on, and the delegate keeps whatever it got
	 * from init.
	 */
	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivate() {
		delegate.onActivate();
	}

	@Override
	public void onFirstShow() {
		delegate.onFirstShow();
	}

	@Override
	public void onChannelResume() {
		delegate.onChannelResume();
	}

	@Override
	public void onPageSelected() {
		delegate.onPageSelected();
	}

	@Override
	public void onTimeSpent(long timeMs) {
		delegate.onTimeSpent(timeMs);
	}

	@Override
	public void onCityLocated() {
		delegate.onCityLocated();
	}

	@Override
	public void onRetry() {
		delegate.onRetry();
	}

	@Override
	public void onRefreshEnd() {
		delegate.onRefreshEnd();
	}

	@Override
	public void onCacheLoaded() {
		delegate.onCacheLoaded();
	}

	@Override
	public void onNetworkChanged() {
		delegate.onNetworkChanged();
	}

	@Override
	public void onTitleChanged(String title) {
		delegate.onTitleChanged(title);
	}

	@Override
	public void onChannelNameChanged(String event) {
		delegate.onChannelNameChanged(event);
	}

	@Override
	public void onViewHidden() {
		delegate.onViewHidden();
	}

	@Override
	public void onChannelHidden() {
		delegate.onChannelHidden();
	}

	@Override
	public void onChannelShown() {
		delegate.onChannelShown();
	}
	@Override
	public void onChannelPause() {
		delegate.onChannelPause();
	}

	/**
	 * The delegate is not told that the view was destroyed.
	 */
	@Override
	public void onViewDestroyed() {
	}

	@Override
	public void onViewShown() {
		delegate.onViewShown();
	}

	@Override
	public void onDataRefreshed() {
		delegate.onDataRefreshed();
	}

	@Override
	public void onDataRefresh() {
		delegate.onDataRefresh();
	}

	@Override
	public void onLoadStart() {
		delegate.onLoadStart();
	}

	@Override
	public void onFirstLoad() {
		delegate.onFirstLoad();
	}

	@Override
	public boolean isLoadingMore() {
		return delegate.isLoadingMore();
	}

	/**
	 * The raw list is handed over unchanged and unchecked.
	 */
	@Override
	public void onListLoaded(List props) {
		delegate.onListLoaded(props);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onStateChanged(boolean isFirstLoad, String pageContext, boolean hasMore) {
		delegate.onStateChanged(isFirstLoad, pageContext, hasMore);
	}

	@Override
	public boolean isDataEmpty() {
		return delegate.isDataEmpty();
	}

	/**
	 * Always answers false without consulting the delegate, whatever the error or props.
	 */
	@Override
	public boolean handleLoadError(HttpError error, UserDetailInfo props) {
		return false;
	}

	/**
	 * Both request callbacks return the delegate's own answer unchanged.
	 */
	@Override
	public boolean onRequestResult(boolean isSuccessed, String message) {
		return delegate.onRequestResult(isSuccessed, message);
	}

	@Override
	public boolean onPreLoad(boolean isSuccessed, String message) {
		return delegate.onPreLoad(isSuccessed, message);
	}

	@Override
	public Item filterItem(Item item) {
		return delegate.filterItem(item);
	}
}
