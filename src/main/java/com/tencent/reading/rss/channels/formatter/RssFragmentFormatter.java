/*
 * Hosts an RssFragmentView as a channel page's content and forwards channel lifecycle and account
 * callbacks to it. Most ChannelFormatter2 and ChannelCallback hooks are left empty. init takes a
 * view already stored in the passed ChannelState; otherwise initView inflates one. The view is
 * then bound to this formatter and the channel's server id, and stored back into the state, so
 * getContentHolder and getContentView hand out the same view. Every forwarding method checks
 * fragmentView for null, so callbacks arriving before init are ignored.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssFragmentView;
import com.tencent.reading.rss.channels.ChannelCallback;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.videotab.listener.VideoTabListener;

import java.util.List;

public class RssFragmentFormatter implements ChannelFormatter2, ChannelCallback {
    /**
     * Context used only by initView to inflate and bind the view.
     */
    private Context appContext;
    /**
     * Holds fragmentView after init: either the caller's ChannelState or a new one. It is null
     * until init runs.
     */
    protected ChannelState<RssContentView> dataHolder;
    public RssFragmentView fragmentView;
    /**
     * Source of the Channel. getChannel and getChannelId read through it at call time, so they
     * return the context's current channel rather than one captured here.
     */
    protected IPtsChannelContext channelContext;

    public RssFragmentFormatter(Context context, IPtsChannelContext channelContext) {
        this.appContext = context;
        this.channelContext = channelContext;
    }

    /**
     * Precondition: channelContext.getChannel() must be non-null, since getServerId is called on
     * its result directly.
     */
    private String getChannelId() {
        return this.channelContext.getChannel().getServerId();
    }

    /**
     * Reached from bindView during initView, so the view receives its channel id as part of
     * initialisation.
     */
    private void bindChannelId() {
        if (this.fragmentView != null) {
            this.fragmentView.showFragment(getChannelId());
        }
    }

    /**
     * The list controller's footer calls (VideoTabListController.showFooter). The hosted small-video
     * fragment has no list footer, so neither state is shown.
     */
    public void setFooterState(boolean isVisible, String footerType) {
    }

    public void showFooterState(boolean isVisible, String footerType) {
    }

    @Override
    public void onViewHidden() {
        if (this.fragmentView != null) {
            this.fragmentView.dispatchDestroy();
        }
    }

    @Override
    public void onViewShown() {
        if (this.fragmentView != null) {
            this.fragmentView.dispatchStop();
        }
    }

    @Override
    public void onFirstShow() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onViewDestroyed() {
        if (this.fragmentView != null) {
            this.fragmentView.dispatchStart();
        }
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onCacheLoaded() {
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    public Item filterItem(Item item) {
        return null;
    }

    @Override
    public void onChannelPause() {
        if (this.fragmentView != null) {
            this.fragmentView.dispatchPause();
        }
    }

    @Override
    public void onTimeSpent(long duration) {
    }

    @Override
    public void onListLoaded(List items) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Order matters: fragmentView is taken from the state before initView runs, so initView reuses
     * a stored view instead of inflating a second one. The state's value must be an
     * RssFragmentView or null, or the cast throws. Example: a state holding view V keeps V; a null
     * state gets a new ChannelState holding the inflated view.
     */
    @Override
    public void init(Intent intent, ChannelState channelState, Refreshable2 refreshable2, RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener homeTabListener) {
        if (channelState != null) {
            this.fragmentView = (RssFragmentView) channelState.getValue();
        }
        initView();
        if (channelState != null) {
            this.dataHolder = channelState;
        } else {
            this.dataHolder = new ChannelState<>();
        }
        // Stores whichever view ended up in use, so a passed state and a freshly created one both
        // end up holding it.
        this.dataHolder.setValue(this.fragmentView);
        // Runs last, once dataHolder holds the view.
        onDataReady();
    }

    @Override
    public void setScrollController(ScrollController scrollController) {
    }

    @Override
    public void setReadStateStore(ReadStateStore readStateStore) {
    }

    @Override
    public void setPageController(PageController pageController) {
    }

    @Override
    public void setDataListener(FragmentUtils dataListener) {
    }

    @Override
    public void setDataSource(ChannelDataSource channelDataSource) {
    }

    @Override
    public void setVideoTabListener(VideoTabListener videoTabListener) {
    }

    @Override
    public KuaiBaoRedDotInfo consumeRedDotInfo() {
        return null;
    }

    @Override
    public ChannelState<RssContentView> getContentHolder() {
        // Null before init.
        return this.dataHolder;
    }

    @Override
    public RssContentView getContentView() {
        return this.fragmentView;
    }

    @Override
    public Channel getChannel() {
        return this.channelContext.getChannel();
    }

    @Override
    public void onChannelNameChanged(String name) {
    }

    public void setCurrentChannel(boolean currentChannel) {
        if (this.fragmentView != null) {
            this.fragmentView.setCurrentChannel(currentChannel);
        }
    }

    @Override
    public void onStateChanged(boolean isFirstLoad, String init, boolean code) {
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    // Untyped entry point; forwards to the typed overload.
    @Override
    public boolean handleLoadError(HttpError error, Object result) {
        // The result must be a ChannelListResultWrapper or null; any other type throws
        // ClassCastException.
        return handleLoadError(error, (ChannelListResultWrapper) result);
    }

    public boolean handleLoadError(HttpError errorCode, ChannelListResultWrapper resultWrapper) {
        return false;
    }

    @Override
    public boolean onRequestResult(boolean success, String message) {
        // Passes the request outcome to the view as an account change. Both branches return false,
        // with or without a view.
        if (this.fragmentView != null) {
            this.fragmentView.onAccountChanged(success, message);
            return false;
        }
        return false;
    }

    @Override
    public void onDataRefreshed() {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

    @Override
    public boolean onPreLoad(boolean justLoadCache, String targetKey) {
        return false;
    }

    /**
     * Empty here; init calls it after the view is stored, so a subclass can override it.
     */
    public void onDataReady() {
    }

    @Override
    public void onChannelResume() {
        if (this.fragmentView != null) {
            this.fragmentView.dispatchResume();
        }
    }

    /**
     * bindChannel, findViews and bindView run for a reused view too, so a view taken from the
     * state is rebound to this formatter.
     */
    public void initView() {
        if (this.fragmentView == null) {
            // Inflated with a null parent, and the cast requires the layout's root to be an
            // RssFragmentView.
            this.fragmentView = (RssFragmentView) LayoutInflater.from(this.appContext).inflate(2131558881, null);
        }
        this.fragmentView.bindChannel(this.appContext, this);
        this.fragmentView.findViews();
        bindView();
    }

    @Override
    public void onPageSelected() {
    }

    /**
     * Only passes the channel id to the view; public and non-final, so a subclass can replace it.
     */
    public void bindView() {
        bindChannelId();
    }

    @Override
    public void onActivate() {
        // Activation reaches the view as onPageSelected2, while this class's own onPageSelected
        // stays empty.
        if (this.fragmentView != null) {
            this.fragmentView.onPageSelected2();
        }
    }

    @Override
    public void onFirstLoad() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public void onCityLocated() {
    }

    @Override
    public void onChannelHidden() {
    }

    @Override
    public void onChannelShown() {
    }
}
