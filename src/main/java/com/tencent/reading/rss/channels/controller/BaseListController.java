/*
 * Shared controller for channel lists that drives a ChannelFormatter2 and a ChannelSupplier over a
 * PTS channel context. Results arrive through onData, receive performance marks, pass to the base
 * class, and may then trigger a preload report. The public loading flag is shared state:
 * setNightMode writes it, and canLoad, the formatter callback, the supplier's fetch params and
 * reportPreloadBoss all read it. registerEvents adds a broadcast receiver and an event-bus
 * subscription, which disposeAll removes. Several lifecycle entry points return early once
 * destroyed is set.
 */
package com.tencent.reading.rss.channels.controller;

import android.content.IntentFilter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.dynamicload.bridge.netStatus.NetStatusManager;
import com.tencent.reading.event.channel.ClearCacheEvent;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.FormatterCallback;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.ChannelStatusReceiver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 通用Formater 控制
 *
 */

public abstract class BaseListController<F extends ChannelFormatter2<? extends RssContentView, ChannelListResultWrapper>,
        S extends ChannelSupplier<ChannelListResultWrapper>>
        extends BaseListController2<F, ChannelListResultWrapper, S, IPtsChannelContext>
        implements ChannelListContract<F, ChannelListResultWrapper, S> {

    /**
     * Set by the pager through setDetached.
     */
    protected boolean detached;

    /**
     * The callbacks read this field on each query instead of copying it, so a change takes effect
     * on their next call.
     */
    public boolean loading = false;
    /**
     * 切换到其他界面后,返回界面,是否刷新
     */
    public boolean needRefreshOnResume = true;
    /**
     * Held so that disposeAll can clear and unregister it. Both this field and the subscription
     * stay null until registerEvents runs.
     */
    private ChannelStatusReceiver statusReceiver;
    private Disposable clearCacheSubscription;

    public BaseListController(IPtsChannelContext ptsChannelContext) {
        super(ptsChannelContext);
    }

    public BaseListController(IPtsChannelContext ptsChannelContext, F formatter, S dataSupplier) {
        super(ptsChannelContext, formatter, dataSupplier);
    }

    @Override
    public Channel getChannel() {
        // The cast relies on listContext having been supplied as an IPtsChannelContext, which both
        // constructors require.
        return ((IPtsChannelContext) listContext).getChannel();
    }

    /**
     * Adapter that exposes the data supplier's refresh and channel lookup through
     * SupplierCallback. dataSupplier is cast to ChannelSupplier at each call, so it must be set by
     * then.
     */
    SupplierCallback createSupplierCallback() {
        return new SupplierCallback() {
            @Override
            public void refresh() {
                ((ChannelSupplier) dataSupplier).refreshNow();
            }

            @Override
            public boolean hasChannel(String channelId) {
                return ((ChannelSupplier) dataSupplier).hasChannel(channelId);
            }
        };
    }

    /**
     * Maps the formatter's ReadStateStore onto the supplier. clear clears the data, removeItem
     * reports the channel state as true, isItemRead asks canLoadAt for the index, and hasItem
     * answers from hasMoreData alone.
     */
    ReadStateStore createLoadCallback() {
        return new ReadStateStore() {
            @Override
            public void clear() {
                ((ChannelSupplier) dataSupplier).clearData();
            }

            @Override
            public void removeItem(String channelId) {
                ((ChannelSupplier) dataSupplier).notifyChannelState(channelId, true);
            }

            @Override
            public boolean isItemRead(int index) {
                return ((ChannelSupplier) dataSupplier).canLoadAt(index);
            }

            @Override
            public boolean hasItem(String channelId) {
                return ((ChannelSupplier) dataSupplier).hasMoreData();
            }
        };
    }

    FormatterCallback createFormatterCallback() {
        return new FormatterCallback() {
            @Override
            public void setRefreshOnResume(boolean needRefreshOnResume) {
                // This writes the controller's field directly, which lets the formatter decide
                // whether the next onResume refreshes.
                BaseListController.this.needRefreshOnResume = needRefreshOnResume;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        };
    }

    /**
     * 获取channelID
     */
    protected String getChannelId() {
        return getChannel().getServerId();
    }

    /**
     * setup base listener
     */
    @Override
    protected void setupListener() {
        // The base listeners are set up first and the read-state store is attached afterwards.
        // getFormatter must be non-null at this point.
        super.setupListener();

        //这里是 formater 的部分
        getFormatter().setReadStateStore(createLoadCallback());
    }

    //设置加载更多
    @Override
    public void loadMore(int position, String reason) {
        if (destroyed) {
            return;
        }
        super.loadMore(position, reason);
    }

    public void onDataLoaded(ChannelListResultWrapper data) {
        // The hand-off to the controller is marked and the result count recorded before the data is handed
        // on. null data skips this step but is still passed on.
        if (data != null) {
            data.performance().markTransmitToController();
            data.performance().setDataLength(data.getResultCount());
        }

        // The init-time tracker is notified every time a list request finishes, including when the
        // data is null.
        IAppInitTimeTracker appInitTimeTracker = AppManifest.getInstance().queryService(IAppInitTimeTracker.class);
        appInitTimeTracker.onListRequestFinish();

        // The data goes straight to BaseListController2.onData. Calling this.onData here would
        // loop back into onDataLoaded.
        super.onData(data);

        // This runs after the base has consumed the data, and it reports only while loading is
        // false.
        reportPreloadBoss();
    }

    @Override
    public void onItemChanged(Item item) {
        if (destroyed) {
            return;
        }
        if (getFormatter() != null) {
            // The formatter filters the item before the supplier sees it. When no formatter
            // exists, the change is not forwarded at all.
            item = getFormatter().filterItem(item);

            if (dataSupplier != null) {
                ((ChannelSupplier) dataSupplier).onItemChanged(item);
            }
        }
    }

    @Override
    public void onData(ChannelListResultWrapper o) {
        // Every supplier result passes through onDataLoaded, which hands it on to the base.
        onDataLoaded((ChannelListResultWrapper) o);
    }

    @Override
    public void onItemAction(String action, String id, String attach) {
        showFooter(action);
    }

    @Override
    public void resetList() {
        // Only the supplier's data is cleared; the formatter is not touched here.
        if (dataSupplier != null) {
            dataSupplier.clearData();
        }
    }

    @Override
    public void applyTheme() {
        RssContentView contentView = getContentView();
        if (contentView != null && contentView.getmListView() != null) {
            contentView.getmListView().applyTheme();
        }
    }

    @Override
    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    @Override
    public void setNightMode(boolean night) {
        // The pagers pass true for the page they make primary and false for the one they leave,
        // so this flag is what canLoad reports.
        this.loading = night;
    }

    @Override
    public boolean canLoad() {
        return loading;
    }

    @Override
    public boolean hasChannelData(String channelId) {
        return false;
    }

    @Override
    protected void initData() {
        // The base setup runs first. The fetch params installed here read loading and the
        // formatter on every query, and isEmpty reports true while no formatter exists.
        super.initData();
        ((ChannelSupplier) dataSupplier).setFetchParams(new com.tencent.reading.rss.channels.DataSupplier.ChannelController() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isEmpty() {
                return getFormatter() == null || getFormatter().isDataEmpty();
            }
        });
    }

    protected void updateStatus(String operation) {
        if (getFormatter() != null) {
            // Passes the operation name to the formatter with false as the first argument. The
            // resume path uses this for the wake and force-refresh cases.
            getFormatter().onRequestResult(false, operation);
        }

    }

    @Override
    public void onNewsVisible() {
        if (destroyed) {
            return;
        }
        if (getFormatter() != null) {
            getFormatter().onFirstLoad();
        }
    }

    @Override
    public void onSwitchTab() {
        // Re-runs initData, which installs a new fetch params object on the supplier each time the
        // tab is switched.
        initData();
    }

    @Override
    public void onPause() {
        if (destroyed) {
            return;
        }
        super.onPause();
        // The exposure reporter is flushed after the base pause whenever a controller that is not
        // destroyed pauses.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    @Override
    public void onResume() {
        if (destroyed) {
            return;
        }
        super.onResume();
        if (needRefreshOnResume) {
            //needRefreshOnResume 为true 时需要刷新
            LogUploader.logDebug("BaseListController", "needRefreshWhenResume and refreshData");
            // The refresh mode comes from ChannelRefreshHelper. Both refresh flags are cleared
            // afterwards, so the wake and force branches below do not fire on a later resume for
            // the same request.
            refreshData(false, 0, null,
                    ChannelRefreshHelper.getInstance().consumeRefreshMode());

            resetRefreshFlags();
        } else {
            // needRefreshOnResume is false here, so this sets it to true. The next resume then
            // refreshes unless the formatter clears the flag again through setRefreshOnResume.
            needRefreshOnResume = !needRefreshOnResume;
            // The wake flag is checked before force-refresh mode. Either case clears both flags
            // and passes its own operation name to updateStatus; no data request is made here.
            if (ChannelRefreshHelper.getInstance().wakeRefreshFlag) {
                LogUploader.logDebug("BaseListController", "needRefreshWhenResume and doRefresh");
                resetRefreshFlags();
                String op = "return_feeds_from_second_page";
                updateStatus(op);
            } else if (ChannelRefreshHelper.getInstance().forceRefreshMode) {
                LogUploader.logDebug("BaseListController", "isForceRefreshMode and doRefresh");
                resetRefreshFlags();
                String op = "force_refresh_mode";
                updateStatus(op);
            } else {
                // 不需要刷新
                LogUploader.logDebug("BaseListController", "needRefreshWhenResume is false and do nothing");
            }
        }
    }

    protected void resetRefreshFlags() {
        ChannelRefreshHelper.getInstance().wakeRefreshFlag = false;
        ChannelRefreshHelper.getInstance().disableForceRefresh();
    }

    @Override
    public void onRefreshTab() {
        // clear DataSupplier 中的数据
        ((ChannelSupplier) dataSupplier).reset();
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        // The receiver is given this controller and listens for the refresh_rose_flag action.
        IntentFilter statusFilter = new IntentFilter("refresh_rose_flag");
        statusReceiver = new ChannelStatusReceiver(this);
        BroadcastHelper.registerSafely(getContext(), statusReceiver, statusFilter);

        // Only ClearCacheEvent instances reach the consumer, and the subscription stays active
        // until disposeAll.
        clearCacheSubscription = EventBus.getInstance().toObservable(ClearCacheEvent.class)
                .subscribe(new Consumer<ClearCacheEvent>() {
                    @Override
                    public void accept(ClearCacheEvent clearCacheEvent) throws Exception {
                        handleClearCache(clearCacheEvent);
                    }

                    private void handleClearCache(ClearCacheEvent event) {
                        // Only event type 0 is handled; all other types are ignored. For type 0
                        // the supplier is reset and the formatter restarts its first load. The
                        // formatter then shows the channel if the network is available, or ends
                        // the refresh if it is not.
                        if (event.mEventType == 0) {
                            onRefreshTab();
                            if (getFormatter() != null) {
                                getFormatter().onFirstLoad();
                                if (NetStatusManager.getInstance().isAvailable()) {
                                    getFormatter().onChannelShown();
                                } else {
                                    getFormatter().onRefreshEnd();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void disposeAll() {
        // The base teardown runs first. Then the receiver is cleared and unregistered, and the
        // subscription is disposed if it is still live. Each of these steps is skipped when
        // registerEvents never ran.
        super.disposeAll();
        if (statusReceiver != null) {
            statusReceiver.clear();
            BroadcastHelper.unregisterSafely(getContext(), statusReceiver);
        }
        if (clearCacheSubscription != null && !clearCacheSubscription.isDisposed()) {
            clearCacheSubscription.dispose();
        }
    }

    /**
     * 未处于加载状态时上报列表预加载事件
     */
    protected void reportPreloadBoss() {

        if (!loading) {
            PropertiesSafeWrapper kv = new PropertiesSafeWrapper();
            kv.put("chlid", getChannelId());
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_channel_list_refresh_preload", kv);


        }
    }
}
