/*
 * Channel content for the subscription page when it has no list: it shows an
 * RssSubEmptyContentView driven by an EmptyPresenter and turns most list, footer, scroll and load
 * callbacks into no-ops. init only stores the channel host and builds the view. setupAdapter and
 * the no-argument onLoadStart are empty, so no adapter or load is started. onDataRefresh refreshes
 * the view on the main thread. First show and activation each send a subscription click report,
 * and activation also calls SubscriptionUtils.markRefreshed.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.VideoController;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.subscription.report.SubscriptionClickReporter;
import com.tencent.reading.subscription.util.SubscriptionUtils;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;

public class RssSubEmptyFormatter extends BaseChannelContent<RssSubEmptyContentView> {
    public RssSubEmptyFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
    }

    @Override
    protected void initEmptyView() {
        // Inflates and attaches the presenter only once; later calls keep the existing view and
        // presenter. The presenter gets the same view plus a string read from the application
        // resources.
        if (this.contentView == null) {
            this.contentView = (RssSubEmptyContentView) LayoutInflater.from(this.context).inflate(2131558884, null);
            ((RssSubEmptyContentView) this.contentView).setpresenter(new RssSubEmptyContentView.EmptyPresenter((RssSubEmptyContentView) this.contentView, AppGlobals.getApplication().getString(2131756273)));
        }
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Runs after the base first-show handling; onActivate sends the same click report.
        SubscriptionClickReporter.getInstance().reportClick(this.context, getChannel());
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * Empty, so nothing is cleared on any fetch type.
     */
    @Override
    protected void clearAdapterIfNeeded(ChannelFetchType channelFetchType, int i) {
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    protected void updateFootView(ChannelListWrapper channelListWrapper) {
    }

    @Override
    public void onDataRefresh() {
        // Posted to the main thread so refreshAll runs on the UI thread whichever thread calls
        // onDataRefresh. contentView is read when the runnable runs, and the refresh is skipped if
        // it is still null.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (RssSubEmptyFormatter.this.contentView != null && (RssSubEmptyFormatter.this.contentView instanceof RssSubEmptyContentView)) {
                    ((RssSubEmptyContentView) RssSubEmptyFormatter.this.contentView).refreshAll();
                }
            }
        });
    }

    @Override
    public void onCacheLoaded() {
    }

    @Override
    public void onChannelPause() {
    }

    @Override
    public void onTimeSpent(long duration) {
    }

    @Override
    public boolean onRequestResult(boolean isBigSucc, String errMsg) {
        return false;
    }

    @Override
    public void init(Intent intent, ChannelState<? extends RssContentView> data, Refreshable2 table, RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener homeTabListener) {
        // Of the arguments, only channelHost is kept; the state, table and listener are ignored.
        // onLoadStart() here is the empty no-argument override, so init starts no load.
        this.channelHost = channelHost;
        initViews();
        setupAdapter();
        onLoadStart();
    }

    @Override
    public int getChannelType() {
        return 0;
    }

    @Override
    void handleListUpPull(ChannelListWrapper channelListWrapper) {
    }

    @Override
    public void onScrollStateChanged(AbsListView msgList, int whichItem) {
    }

    @Override
    public void onScroll(AbsListView msgList, int iFirstPos, int i1, int i2) {
    }

    @Override
    public void initViews() {
        // Building views here means only creating the empty view.
        initEmptyView();
    }

    @Override
    public void onAccountEvent() {
    }

    @Override
    public void onActivate() {
        // The view gets onPageSelected2 only once it exists. The click report and markRefreshed
        // run even before a view is built.
        if (this.contentView != null) {
            ((RssSubEmptyContentView) this.contentView).onPageSelected2();
        }
        SubscriptionClickReporter.getInstance().reportClick(this.context, getChannel());
        SubscriptionUtils.markRefreshed();
    }

    @Override
    public void onLoadError(int code, String message) {
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onFirstLoad() {
    }

    @Override
    void handleListDownPull(ChannelListWrapper channelListWrapper) {
    }

    @Override
    public void setVideoController(VideoController vi) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onItemDelete(View view, Item item, int deleteType) {
    }

    @Override
    public boolean handleLoadError(HttpError error, ChannelListResultWrapper resultWrapper) {
        return false;
    }

    @Override
    public void onRetry() {
        // Keeps the base retry behaviour, while most other load hooks here are emptied.
        super.onRetry();
    }

    @Override
    public void handleMessage(ChannelListWrapper channelListWrapper, Message msg) {
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void onCityLocated() {
    }

    @Override
    public void setupAdapter() {
    }

    @Override
    public void onChannelHidden() {
        // Keeps the base handling for hiding, while onChannelShown is empty.
        super.onChannelHidden();
    }

    @Override
    public void onChannelShown() {
    }

    @Override
    public void onChannelResume() {
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onLoadStart(boolean isByPull) {
    }

    @Override
    public void onStateChanged(boolean pullup, String channelName, boolean code) {
    }

    @Override
    public void onTitleChanged(String channelName) {
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
    }

    /**
     * Footer updates are ignored, so calls such as the four-flag footer reset have no effect for
     * this content.
     */
    @Override
    public void setFooterState(boolean isVisible, boolean isEnable, boolean isAddMore, boolean addTips) {
    }

    @Override
    public void bindAdapterListeners() {
    }

    @Override
    public void onChannelRenamed(String newName) {
    }

    @Override
    public void initAccountSubscription() {
    }

    @Override
    public boolean handleMessageResult(ChannelListWrapper channelListWrapper, int what, Message msg) {
        return false;
    }
}
