/*
 * Runs a Weibo feed list inside an RssContentView on top of PersonCenterFormatter. The constructor
 * subscribes to ViewEvent and StatusEvent on the event bus and keeps both subscriptions in
 * disposables2 until onDestroy or release disposes them. attachView copies the data holder's
 * enabled flag into autoRefresh before handing over to the base class, and setupAdapter passes
 * that flag into a WeiboDeleteAdapter wrapped by a WeiboFeedPresenter. bindAdapterListeners then
 * wires the presenter to the list, to this manager as empty-list and action listener, and to an
 * exposure callback.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.PersonCenterFormatter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.weibo.event.StatusEvent;
import com.tencent.reading.rss.channels.weibo.event.ViewEvent;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.mediacenter.WeiboFeedPresenter;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.PullRefreshListView;

import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.AbstractMap;
import java.util.Map;

public class WeiboListManager extends PersonCenterFormatter<RssContentView> implements WeiboDeleteAdapter.EmptyListListener {
    /**
     * Replaced with a new callback each time onScrollEmpty runs, and attached to feedAdapter only
     * when one exists at that moment.
     */
    protected ExposureReportCallback exposureCallback;
    /**
     * Holds both event-bus subscriptions made in the constructor, and nothing else.
     */
    private CompositeDisposable disposables2;
    /**
     * Starts true and is overwritten in attachView when a data holder is given; setupAdapter is
     * the only reader.
     */
    private boolean autoRefresh = true;
    private boolean pendingLoad = false;

    public WeiboListManager(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
        // Subscriptions start at construction, before any view is attached, so the handlers below
        // must cope with no channel or no content view.
        reportVisibleItems();
    }

    // Reports every exposed item that has an id under the current channel.
    private void onScrollEmpty() {
        this.exposureCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int i) {
                if (item == null) {
                    return;
                }
                String id = item.getId();
                // Items with a null or empty id are dropped without reporting.
                if (id != null && id.length() > 0) {
                    // The channel id is read when the exposure happens, not when the callback was
                    // built.
                    String str = WeiboListManager.this.getChannelId();
                    ChannelExposureReporter.getInstance().onItemExposed(str, item);
                }
            }
        };
        // With no adapter yet, the callback is created but not attached, so this must run after
        // setupAdapter has set feedAdapter.
        if (this.feedAdapter != null) {
            this.feedAdapter.setExposureCallback(this.exposureCallback);
        }
    }

    private void reportVisibleItems() {
        this.disposables2 = new CompositeDisposable();
        this.disposables2.add(EventBus.getInstance().toObservable(ViewEvent.class).subscribe(new Consumer<ViewEvent>() {
            @Override
            public void accept(ViewEvent viewEvent) throws Exception {
                handleViewEvent(viewEvent);
            }

            public void handleViewEvent(ViewEvent viewEvent) {
                // Ignores events whose label is another channel's server id, and events that carry
                // no view.
                if (WeiboListManager.this.isCurrentServer(viewEvent.label) && viewEvent.view != null) {
                    RssContentView contentView = WeiboListManager.this.getContentView();
                    if (contentView != null) {
                        int[] iArr = new int[2];
                        // Fills iArr with the view's on-screen x and y; a view at (120, 640) makes
                        // showPlusOne start from those same coordinates.
                        viewEvent.view.getLocationOnScreen(iArr);
                        contentView.showPlusOne(iArr[0], iArr[1], 0, 0, 0);
                        contentView.playPraiseAnimation(viewEvent.view);
                    }
                }
            }
        }));
        this.disposables2.add(EventBus.getInstance().toObservable(StatusEvent.class).subscribe(new Consumer<StatusEvent>() {
            @Override
            public void accept(StatusEvent statusEvent) throws Exception {
                handleStatusEvent(statusEvent);
            }

            public void handleStatusEvent(StatusEvent statusEvent) {
                // Unlike ViewEvent, no channel check is made here, so every live manager applies
                // each status text and count.
                WeiboListManager.this.setWeiboStatus(statusEvent.text, statusEvent.count);
            }
        }));
    }

    private boolean isCurrentServer(String str) {
        // False when there is no channel; a null label never equals the server id, so it also
        // gives false.
        return getChannel() != null && getChannel().getServerId().equals(str);
    }

    private void subscribeLogin() {
        // The isDisposed check makes a second call a no-op, which matters because onDestroy and
        // release both call this.
        if (this.disposables2 != null && !this.disposables2.isDisposed()) {
            this.disposables2.dispose();
        }
    }

    public void onResume() {
    }

    @Override
    public void onListEmpty() {
        // Reached through the listener set on the WeiboFeedPresenter in bindAdapterListeners; the
        // work itself is left to the base class's onReserved5.
        onReserved5();
    }

    @Override
    public void attachView(Intent intent, ChannelDataHolder channelDataHolder, Refreshable2 channelHostView, RssContentView.RssContentCallback rssContentCallback, HomeChannelController.HomeTabListener guideViewCallback) {
        // setupAdapter reads autoRefresh when it builds the WeiboDeleteAdapter. With no holder the
        // default true stays.
        if (channelDataHolder != null) {
            this.autoRefresh = channelDataHolder.isEnabled();
        }
        super.attachView(intent, channelDataHolder, channelHostView, rssContentCallback, guideViewCallback);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The refresh check goes to TaskExecutor as a named task instead of running inside
                // the click handler.
                TaskExecutor.execute(new NamedTask("RssRecommendCotentFormater_initListener") {
                    @Override
                    public void run() {
                        try {
                            // Refreshes only if a refresh controller exists and either there is no
                            // cache controller or checkCache passes for this channel type; any
                            // exception is printed and swallowed so it does not leave the task.
                            if (WeiboListManager.this.refreshController != null && (WeiboListManager.this.localCacheController == null || WeiboListManager.this.localCacheController.checkCache(WeiboListManager.this.getChannelType()))) {
                                WeiboListManager.this.refreshController.requestRefresh(1, "refresh_footer");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // A plain View with the default media background becomes the list's header row, so feed
        // items sit below it.
        this.placeholderView = new View(this.context);
        this.placeholderView.setBackgroundResource(MainBaseResources.ColorResources.media_background_default_color);
        this.listView.addHeaderView(this.placeholderView);
        this.listView.setHasHeader(false);
        this.listView.setHasFooter(true);
        this.listView.setSelector(MainBaseResources.DrawableRes.cy_yue_item_bg_selector);
        // Video playback is turned off for this list.
        this.videoPlayEnabled = false;
    }

    @Override
    public void setupAdapter() {
        // Builds a new presenter on every call, replacing any earlier adapter on the list.
        this.feedAdapter = new WeiboFeedPresenter(this.context, getFeedFactory(), new WeiboDeleteAdapter(this.context, this.autoRefresh));
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void bindAdapterListeners() {
        if (this.feedAdapter != null) {
            this.feedAdapter.bindListView(this.listView, null, this.mainHandler, getChannel(), getChannelType(), this.channelParams);
            this.feedAdapter.setVisible(false);
            this.feedAdapter.setHideFirstDivider(true);
            // Only a WeiboFeedPresenter takes an empty-list listener; a feedAdapter of another
            // type skips this step.
            if (this.feedAdapter instanceof WeiboFeedPresenter) {
                ((WeiboFeedPresenter) this.feedAdapter).setEmptyListListener((WeiboDeleteAdapter.EmptyListListener) this);
            }
            // Called here because feedAdapter is now set, so the new exposure callback is actually
            // attached to it.
            onScrollEmpty();
            this.feedAdapter.setActionListener((CommonActionListener) this);
        }
    }

    // Footer shows "load more" until the result reports that the list is over.
    @Override
    protected void updateFooter(FeedListResult feedListResult) {
        if (feedListResult != null) {
            // isOver() of 1 gives setFootViewAddMore(true, false, false); any other value, such as
            // 0, gives (true, true, false). A null result leaves the footer unchanged.
            this.listView.setFootViewAddMore(true, feedListResult.isOver() != 1, false);
            // The doubly pulled list view also gets the same has-more flag through onLoadComplete.
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView) this.listView).onLoadComplete(feedListResult.isOver() != 1, true);
            }
        }
    }

    @Override
    public void onListResult(FeedListResult feedListResult, Message message) {
        super.onListResult(feedListResult, message);
    }

    public void onStateChanged(String str) {
    }

    @Override
    public boolean handleListResult(FeedListResult feedListResult, int i, Message message) {
        return super.handleListResult(feedListResult, i, message);
    }

    @Override
    protected Map.Entry<String, String>[] getExtraReportParams() {
        // Adds one extra report parameter, boss_ref_area set to list_weibo, to tag reports from
        // this list.
        return new AbstractMap.SimpleImmutableEntry[]{new AbstractMap.SimpleImmutableEntry("boss_ref_area", "list_weibo")};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event subscriptions are dropped after the base teardown so no further events reach this
        // manager.
        subscribeLogin();
    }

    @Override
    public void release() {
        super.release();
        // Same disposal as onDestroy; if both run, the second finds the subscriptions already
        // disposed.
        subscribeLogin();
    }
}
