/*
 * Controller for a channel whose data comes from a QaVersionDataSupplier and whose view is a
 * SubscribeFormatter, both over the given PtsChannelSource. Starting the controller subscribes to
 * EmptyEvent on the app event bus so each such event resets it through onReset, and release
 * disposes that subscription. Load errors are not shown directly; the formatter is only told its
 * data changed.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.DataSupplier.QaVersionDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.formatter.SubscribeFormatter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.event.EmptyEvent;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RxChannelController extends BaseListController {
    /**
     * Set in onStart and disposed in release; stays null if release runs before any start.
     */
    private Disposable subscription;

    public RxChannelController(PtsChannelSource ptsChannelSource) {
        super(ptsChannelSource);
    }

    public ChannelDataSupplier3<ChannelListResultWrapper> createChannelSupplier() {
        return new QaVersionDataSupplier((PtsChannelSource) getListContext());
    }

    @Override
    public void release() {
        super.release();
        // Disposal follows the base release and is skipped when nothing was subscribed or the
        // subscription is already disposed.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
    }

    @Override
    public SubscribeFormatter createFormatter() {
        return new SubscribeFormatter(getContext(), (PtsChannelSource) getListContext());
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createChannelSupplier();
    }

    @Override
    public void onError(Throwable th) {
        if (MobileUtil.isDebuggable()) {
            // The debug log line is written only on debuggable builds and records the channel id.
            UploadLogManager.debug("频道请求记录", "刷新数据ret返回 error " + getChannelId());
        }
        // Posting to the UI thread keeps the formatter call there whatever thread reports the
        // error; a null formatter at run time is skipped.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RssChannelController formatter = RxChannelController.this.getFormatter();
                if (formatter != null) {
                    formatter.onDataChanged();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        this.subscription = EventBus.getInstance().toObservable(EmptyEvent.class).subscribe(new Consumer<EmptyEvent>() {
            public void onEmptyEvent(EmptyEvent emptyEvent) {
                RxChannelController.this.resetController();
            }

            @Override
            public void accept(EmptyEvent emptyEvent) throws Exception {
                onEmptyEvent(emptyEvent);
            }
        });
    }

    private void resetController() {
        onReset();
    }
}
