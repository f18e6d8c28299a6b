/*
 * Toggles the subscription of the media card behind a clicked item. handle asks the media data
 * service whether the card is already subscribed and then calls unsubscribeCard or subscribeCard.
 * Each path starts an asynchronous request, observes the result on the Android main thread and
 * refreshes the weakly held formatter, with a tip on success or failure. Request disposables are
 * kept in disposables, which release disposes before the base class releases its own
 * subscriptions.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.ItemClickEvent;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class WeiboSubscribeHandler extends BaseRxHandler<ItemClickEvent> {

    private WeakReference<BaseRssContentFormater> formatterRef;
    /**
     * Holds in-flight add and remove requests so release can cancel them; this is separate from
     * the base class's composite.
     */
    private CompositeDisposable disposables;

    public WeiboSubscribeHandler(BaseRssContentFormater formatter) {
        super();
        formatterRef = new WeakReference<BaseRssContentFormater>(formatter);
        disposables = new CompositeDisposable();
    }

    @Override
    public void release() {
        // After dispose the composite stays disposed, so a request started after release is
        // disposed as soon as it is added.
        disposables.dispose();
        disposables.clear();
        super.release();
    }

    @Override
    public boolean filter(ItemClickEvent event) {
        // 分发过滤
        if (event == null || event.channel == null
                || formatterRef == null || formatterRef.get() == null) {
            return false;
        }
        // Only clicks from the formatter's own channel get through. filter does not look at
        // event.item, so handle relies on the click carrying an item.
        return event.channel.equals(formatterRef.get().getChannel());
    }

    @Override
    public boolean handle(ItemClickEvent event) {
        // 分发处理
        IRssMediaDataManagerService service = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class);
        // The service's current state picks the direction, so a second click on the same card
        // flips it back.
        if (service.isSubscribedRssMedia(event.item.card)) {
            unsubscribeCard(event.item);
        } else {
            subscribeCard(event.item);
        }
        return true;
    }

    public void subscribeCard(Item item) {
        if (item == null) {
            return;
        }

        // The item's card is passed on; a null card is caught in subscribeMedia.
        subscribeMedia(item.getCard());
    }

    public void subscribeMedia(final RssCatListItem rssMedia) {

        if (rssMedia == null) {
            return;
        }

        // && binds tighter than ||, so the request is sent when the channel id is non-empty, or
        // when both coral uin and coral uid are non-empty. For example, an empty chlid with only a
        // uin set sends nothing.
        if (rssMedia.getChlid().length() > 0
                || !StringFormatUtils.isEmpty(rssMedia.getCoral_uin())
                && !StringFormatUtils.isEmpty(rssMedia.getCoral_uid())) {
            // observeOn moves the callbacks below onto the Android main thread, where they call
            // into the formatter.
            Disposable disposable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .addRssMediaWithCallback(rssMedia, 18)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            if (formatterRef != null && formatterRef.get() != null) {
                                formatterRef.get().refresh();
                            }
                        }
                    })
                    .subscribe(
                            new Consumer<SyncResult<FocusChangeEvent>>() {
                                boolean handled = false;

                                @Override
                                public void accept(SyncResult<FocusChangeEvent> result) throws Exception {
                                    if (formatterRef == null) {
                                        return;
                                    }
                                    BaseRssContentFormater formatter = formatterRef.get();
                                    if (formatter == null) {
                                        return;
                                    }
                                    handled = true;
                                    // Only result code 1 shows the focus tip and refreshes; any
                                    // other code gets just the terminate refresh.
                                    if (result.getCode() == 1) {
                                        Context context = formatter.getContext();
                                        // The tip needs a context; without one the tip is skipped
                                        // but the refresh still happens.
                                        if (context != null) {
                                            SearchUiUtils.showFocusTagTipWithContext(context);
                                        }
                                        formatter.refresh();
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable error) throws Exception {
                                    // On error the formatter is refreshed and the focus failure
                                    // tip is shown, unless the formatter has been collected.
                                    if (formatterRef.get() == null) {
                                        return;
                                    }
                                    formatterRef.get().refresh();
                                    SearchUiUtils.showFocusFailureTip();
                                }
                            }
                    );
            // Kept so that release disposes the request and its callbacks no longer run.
            disposables.add(disposable);
        }
    }

    public void unsubscribeCard(Item item) {
        if (item == null) {
            return;
        }

        unsubscribeMedia(item.getCard());
    }

    public void unsubscribeMedia(final RssCatListItem rssMedia) {
        if (rssMedia == null) {
            return;
        }

        // Same guard as subscribeMedia: a non-empty channel id, or both coral uin and uid
        // non-empty.
        if (rssMedia.getChlid().length() > 0
                || !StringFormatUtils.isEmpty(rssMedia.getCoral_uin())
                && !StringFormatUtils.isEmpty(rssMedia.getCoral_uid())) {
            Disposable disposable = AppManifest.getInstance()
                    .queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaWithCallback(rssMedia, 18)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            if (formatterRef.get() != null) {
                                formatterRef.get().refresh();
                            }
                        }
                    })
                    .subscribe(
                            new Consumer<SyncResult<FocusChangeEvent>>() {
                                boolean handled = false;

                                @Override
                                public void accept(SyncResult<FocusChangeEvent> result) throws Exception {
                                    if (formatterRef.get() == null) {
                                        return;
                                    }
                                    // On code 1 the view is refreshed and SearchUiUtils.prepare()
                                    // is called instead of showing a tip; other codes get only the
                                    // terminate refresh.
                                    if (result.getCode() == 1) {
                                        formatterRef.get().refresh();
                                        SearchUiUtils.prepare();
                                    }
                                    handled = true;
                                }
                            },
                            new Consumer<Throwable>() {

                                @Override
                                public void accept(Throwable error) throws Exception {
                                    if (formatterRef.get() == null) {
                                        return;
                                    }
                                    formatterRef.get().refresh();
                                    // The failure path refreshes and then shows the removal
                                    // failure tip.
                                    SearchUiUtils.showFocusRemovalFailureTip();
                                }
                            });
            // Added to the same composite, so release also cancels pending removals.
            disposables.add(disposable);
        }
    }
}
