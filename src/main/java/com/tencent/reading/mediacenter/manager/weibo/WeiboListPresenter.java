/*
 * Runs a weibo list page on top of PersonCenterController. The constructor subscribes to two
 * event-bus events; onDetach2 and onDestroy dispose those subscriptions, and nothing here
 * subscribes again afterwards. setup reads the channel's enabled flag first, setupAdapter wraps a
 * MediaWeiboAdapter in a WeiboFeedAdapter, and bindAdapterListeners then attaches the list,
 * installs the exposure callback and registers this presenter as the empty listener. Auto-loading
 * is off, so more pages load only when the footer is clicked.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mediacenter.MediaExposureReportCallback;
import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.weibo.event.ViewTextEvent;
import com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent;
import com.tencent.reading.rss.feedlist.mediacenter.WeiboFeedAdapter;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.AbstractMap;
import java.util.Map;

public class WeiboListPresenter extends PersonCenterController<RssContentView> implements MediaWeiboAdapter.EmptyListener {
    /**
     * Holds both event-bus subscriptions made in the constructor.
     */
    private CompositeDisposable disposables;
    protected ExposureReportCallback exposureCallback;
    /**
     * Taken from channelState.enabled in setup and passed to each new MediaWeiboAdapter; it stays
     * true when setup receives no channel state.
     */
    private boolean deletable = true;

    public WeiboListPresenter(Context context, IPtsChannelContext iPtsChannelContext) {
        super(context, iPtsChannelContext);
        subscribeEvents();
    }

    private void initExposureCallback() {
        // Each call builds a new callback that replaces the previous one in this field.
        this.exposureCallback = new MediaExposureReportCallback(this.reportParams) {
            @Override
            public void addExposure(Item item, int i) {
                // Items with a null or empty id are skipped; the rest are recorded under this
                // page's key.
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (id == null || id.length() <= 0) {
                    return;
                }
                ChannelExposureReporter.getInstance().addExposedItem(WeiboListPresenter.this.getPageKey(), item);
            }
        };
        // The callback is attached only if the adapter already exists; bindAdapterListeners calls this
        // after attachListView.
        if (this.feedAdapter != null) {
            this.feedAdapter.setExposureCallback(this.exposureCallback);
        }
    }

    private void subscribeEvents() {
        this.disposables = new CompositeDisposable();
        // Acts only when the event text equals the channel's server id and a view is attached. It
        // draws the plus-one mark at that view's screen position and shakes the view.
        this.disposables.add(EventBus.getInstance().toObservable(ViewTextEvent.class).subscribe(new Consumer<ViewTextEvent>() {
            public void accept(ViewTextEvent viewTextEvent) {
                View view;
                if (!WeiboListPresenter.this.isSameServerId(viewTextEvent.text) || (view = viewTextEvent.view) == null) {
                    return;
                }
                RssContentView rssView = WeiboListPresenter.this.getContentView();
                // If there is no content view yet, the event is dropped.
                if (rssView != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    rssView.showPlusOneAt(location[0], location[1], 0, 0, 0);
                    rssView.startShakeAnimation(viewTextEvent.view);
                }
            }
        }));
        this.disposables.add(EventBus.getInstance().toObservable(WeiboStatusEvent.class).subscribe(new Consumer<WeiboStatusEvent>() {
            public void accept(WeiboStatusEvent weiboStatusEvent) {
                // Every status event is forwarded without checking which channel it belongs to.
                WeiboListPresenter.this.updateStatusCount(weiboStatusEvent.label, weiboStatusEvent.count);
            }
        }));
    }

    private void disposeSubscriptions() {
        CompositeDisposable compositeDisposable = this.disposables;
        // Called from both onDetach2 and onDestroy; the isDisposed check makes the second call a
        // no-op.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            return;
        }
        this.disposables.dispose();
    }

    public void onAttach() {
    }

    @Override
    public void setup(Intent intent, ChannelState channelState, Refreshable2 refreshable2, RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener homeTabListener) {
        // Read before super.setup. setupAdapter passes this flag to the adapter when it is created.
        if (channelState != null) {
            this.deletable = channelState.enabled;
        }
        super.setup(intent, channelState, refreshable2, channelHost, homeTabListener);
    }

    @Override
    public void handleMessage(ChannelListWrapper channelListWrapper, Message message) {
        super.handleMessage(channelListWrapper, message);
    }

    @Override
    public boolean handleMessageResult(ChannelListWrapper channelListWrapper, int i, Message message) {
        return super.handleMessageResult(channelListWrapper, i, message);
    }

    public boolean isSameServerId(String serverId) {
        // Returns false when no channel is set; otherwise it calls equals on the channel's own
        // server id.
        return getChannel() != null && getChannel().getServerId().equals(serverId);
    }

    @Override
    protected Map.Entry<String, String>[] getReportEntries() {
        // A single report entry marks the reference area as the weibo list.
        return new AbstractMap.SimpleImmutableEntry[]{new AbstractMap.SimpleImmutableEntry<>("boss_ref_area", "list_weibo")};
    }

    @Override
    public void onEmpty() {
        // Registered with the feed adapter in bindAdapterListeners; an empty list is handled as a
        // data refresh.
        onDataRefreshed();
    }

    public void onSelected(String str) {
    }

    @Override
    public void initViews() {
        super.initViews();
        // blank header view placed above the list items
        this.contentView = new View(this.context);
        // This blank view replaces contentView and is added as a list header, so it counts in the
        // list's header view count.
        this.contentView.setBackgroundResource(2131100070);
        this.listView.addHeaderView(this.contentView);
        this.listView.setHasHeader(false);
        this.listView.setHasFooter(true);
        this.listView.setSelector(2131231020);
        // With auto-load off, more items are requested only through the footer click set up in
        // initListeners.
        this.autoLoadEnabled = false;
    }

    @Override
    protected void updateFootView(ChannelListWrapper channelListWrapper) {
        if (channelListWrapper != null) {
            // An isOver of 1 passes false to both footer calls; any other value passes true.
            this.listView.setFootViewAddMore(true, channelListWrapper.getIsOver() != 1, false);
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView) this.listView).onLoadFinished(channelListWrapper.getIsOver() != 1, true);
            }
            applyAutoLoad();
        }
    }

    @Override
    public void setupAdapter() {
        // deletable must already hold the channel flag here, so setup assigns it before calling
        // super.
        MediaWeiboAdapter mediaWeiboAdapter = new MediaWeiboAdapter(this.context, this.deletable);
        this.feedAdapter = new WeiboFeedAdapter(this.context, createFeedListStyle(), mediaWeiboAdapter);
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The load runs on the thread pool instead of the UI thread. A missing loader, or
                // one that cannot load, does nothing, and any exception is printed and swallowed.
                ThreadPoolHelper.execute(new NamedTask("RssRecommendCotentFormater_initListener") {
                    @Override
                    public void run() {
                        try {
                            if (WeiboListPresenter.this.loader == null) {
                                return;
                            }
                            if (WeiboListPresenter.this.loader.canLoad()) {
                                WeiboListPresenter.this.loader.onLoadMore(1, "refresh_footer");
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
    public void bindAdapterListeners() {
        if (this.feedAdapter != null) {
            // attachListView runs first, and initExposureCallback afterwards finds feedAdapter in
            // place and attaches the callback.
            this.feedAdapter.attachListView(this.listView, null, this.uiHandler, getChannel(), getChannelId(), this.ptsHolder);
            this.feedAdapter.setAutoLoad(false);
            this.feedAdapter.setShowDivider(true);
            // Only a WeiboFeedAdapter accepts the empty listener; with any other adapter type,
            // onEmpty is never registered.
            if (this.feedAdapter instanceof WeiboFeedAdapter) {
                ((WeiboFeedAdapter) this.feedAdapter).setListener((MediaWeiboAdapter.EmptyListener) this);
            }
            initExposureCallback();
            // The cast requires this presenter to be a CommonActionListener, which it can only be
            // through its superclass.
            this.feedAdapter.setActionListener((CommonActionListener) this);
        }
    }

    @Override
    public void onDetach2() {
        super.onDetach2();
        // Subscriptions are disposed after the base detach; onDestroy does the same.
        disposeSubscriptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscriptions();
    }
}
