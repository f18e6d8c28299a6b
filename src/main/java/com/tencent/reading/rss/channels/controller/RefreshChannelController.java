/*
 * A controller pairing a QaVersionSupplier with a SubscriptionChannelFragment formatter. On a load
 * error it logs in debuggable builds and shows cached content on the UI thread. From
 * registerEvents until disposeAll it listens on the app EventBus, and each RssEmptyEvent triggers
 * a tab refresh.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.QaVersionSupplier;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.SubscriptionChannelFragment;
import com.tencent.reading.rss.event.RssEmptyEvent;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RefreshChannelController extends BaseListController {

    /**
     * Null until registerEvents runs.
     */
    private Disposable subscription;

    public RefreshChannelController(IPtsChannelContext context) {
        super(context);
    }

    @Override
    public DataSupplier createSupplier() {
        return createRefreshSupplier();
    }

    public ChannelSupplier<ChannelListResultWrapper> createRefreshSupplier() {
        return new QaVersionSupplier((IPtsChannelContext) listContext);
    }

    @Override
    public SubscriptionChannelFragment createFormatter() {
        return new SubscriptionChannelFragment(getContext(), (IPtsChannelContext) listContext);
    }

    @Override
    public void onError(Throwable e) {
        if (DeviceUtils2.isDebuggable()) {
            // Debug-log upload happens only in debuggable builds and includes the channel name.
            LogUploader.logDebug("频道请求记录", "刷新数据ret返回 error " + getChannelName());
        }

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelFormatter2 formatter = getFormatter();
                if (formatter != null) {
                    // On error the formatter falls back to showing cached data, on the UI thread.
                    formatter.onCacheLoaded();
                }
            }
        });
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        subscription = EventBus.getInstance()
                .toObservable(RssEmptyEvent.class)
                .subscribe(new Consumer<RssEmptyEvent>() {
                    @Override
                    public void accept(RssEmptyEvent eventClass) throws Exception {
                        // Every RssEmptyEvent, whatever its contents, triggers a refresh.
                        onRefresh();
                    }
                });
    }

    @Override
    public void disposeAll() {
        super.disposeAll();

        // The check lets disposeAll run before registerEvents or more than once without error.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void onRefresh() {
        onRefreshTab();
    }
}
