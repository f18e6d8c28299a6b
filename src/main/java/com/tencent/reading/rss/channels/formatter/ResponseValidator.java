/*
 * Runs a channel page that shows one empty-state view, backed by a "you may like" presenter,
 * instead of a feed list. Attaching creates that view once. Most of the feed-list hooks do
 * nothing: data results, footers, scrolling, tags and adapters. getItemCount reports zero, and
 * onResponse, handleDataUpdate and tryHandleBack return false. Entering the channel reports a
 * click. Refreshing also selects the page in the view and resets the subscribe service's update
 * state, and hiding the page queues a reset of the view's plus-one text.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.ISubscribeService;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.dispatch.TaskDispatcher;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssSubEmptyContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.subscription.report.ThrottledChannelClickReporter;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;

public class ResponseValidator extends BaseRssContentFormater<RssSubEmptyContentView> {
    public ResponseValidator(Context context, PtsChannelSource params) {
        super(context, params);
    }

    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> channelDataHolder, Refreshable2 channelHostView, RssContentView.RssContentCallback rssContentCallback, HomeChannelController.HomeTabListener guideViewCallback) {
        // The intent, data holder, host view and guide callback are ignored; only the content
        // callback is kept. setupListView runs first so the view exists before initViews and
        // initAdapter, which are empty here.
        contentListener = rssContentCallback;
        setupListView();
        initViews();
        initAdapter();
    }

    @Override
    protected void ensureContentView() {
        if (this.contentView == null) {
            // The null check means inflation happens only on the first call. Later calls to
            // setupListView reuse the same view and presenter. The layout is inflated with no
            // parent. The presenter is given the view and the no-focus tips string.
            this.contentView = (RssSubEmptyContentView) LayoutInflater.from(this.context).inflate(MainBaseResources.LayoutResources.layout_rss_sub_empty_content, null);
            ((RssSubEmptyContentView) this.contentView).setpresenter(new RssSubEmptyContentView.YouMayLikePresenter((RssSubEmptyContentView) this.contentView, AppGlobals.getApplication().getString(MainBaseResources.StringResources.tips_no_focus)));
        }
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    protected void onFetchTypeChanged(ChannelFetchType channelFetchType, int i) {
    }

    @Override
    public void setControllerCallback(ControllerCallback controllerCallback) {
    }

    @Override
    public void handleDataResult(FeedListResult feedListResult, Message message) {
    }

    @Override
    public void onStateChanged(boolean z, String str, boolean z2) {
    }

    @Override
    public int getItemCount() {
        // There is no list adapter, so any caller counting items sees an empty page.
        return 0;
    }

    @Override
    public void setFootState(boolean z, boolean z2, boolean z3, boolean z4) {
    }

    public void onChannelReady() {
    }

    @Override
    public void setupListView() {
        ensureContentView();
    }

    @Override
    public boolean onResponse(HttpError httpError, ChannelListResultWrapper channelListResultWrapper) {
        // Returns false without looking at the error or the wrapped result.
        return false;
    }

    public boolean handleDataUpdate(FeedListResult feedListResult, int i, Message message) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void loadPageDelayed(int i, String str) {
    }

    @Override
    public boolean tryHandleBack(boolean z, String str) {
        return false;
    }

    @Override
    public void onTagChanged(String str) {
    }

    @Override
    public void onLeaveChannel() {
        super.onLeaveChannel();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void onTimeUpdate(long j) {
    }

    @Override
    public void onSwitchOut() {
    }

    public void setFlagCached(boolean z) {
    }

    @Override
    public void onItemTapped(View view, Item item, int i) {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    protected void onContentLoaded(FeedListResult feedListResult) {
    }

    public void postChannelEvent(String str) {
    }

    @Override
    public void postListRefreshing(boolean z) {
    }

    @Override
    public void onEnterChannel() {
        super.onEnterChannel();
        // Runs after the base class has handled entry. A click for this channel is reported on
        // every entry.
        ThrottledChannelClickReporter.getInstance().reportClick(this.context, getChannel());
    }

    public void onScrollStateUpdate(AbsListView absListView, int i) {
    }

    @Override
    public void initAdapter() {
    }

    public void onScrollUpdate(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void initTipsController() {
    }

    @Override
    void afterBindEnd(FeedListResult feedListResult) {
    }

    @Override
    public void showRefreshDone() {
    }

    @Override
    public void onPageHide() {
        // The reset is posted to the dispatcher rather than run inline, so it happens after
        // onPageHide returns. The check inside run is evaluated when the task executes, not when
        // it is posted.
        TaskDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ResponseValidator.this.contentView != null && (ResponseValidator.this.contentView instanceof RssSubEmptyContentView)) {
                    ((RssSubEmptyContentView) ResponseValidator.this.contentView).initPlusOneText();
                }
            }
        });
    }

    public void onContentReset() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void stopRefreshing() {
    }

    @Override
    public void initNetHelpers() {
    }

    @Override
    public void onChannelClick() {
    }

    public void onHostShow() {
    }

    @Override
    public void onRefresh() {
        // contentView stays null until attachView or setupListView has run. In that case only
        // onPageSelected is skipped; the click report and the update-state reset below still
        // happen.
        if (this.contentView != null) {
            ((RssSubEmptyContentView) this.contentView).onPageSelected();
        }
        ThrottledChannelClickReporter.getInstance().reportClick(this.context, getChannel());
        // The subscribe service is looked up on every refresh, and its update state is reset each
        // time the page is refreshed.
        AppManifest.getInstance().queryService(ISubscribeService.class).resetHasUpdateState();
    }

    @Override
    public void onResume() {
    }

    public void onHostHide() {
    }

    public void onChannelSelected() {
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    void afterBind(FeedListResult feedListResult) {
    }
}
