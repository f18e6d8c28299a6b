/*
 * Toggles the subscription of an item's media card when an ItemEvent for the formatter's channel
 * arrives: handle asks the media data service whether the card is subscribed, then sends a remove
 * or an add request. Each request is observed on the main thread, shows a toast on success or
 * failure, and refreshes the formatter, and its disposable goes into a separate composite that
 * release() disposes. The formatter is held weakly, so each callback first checks that it is still
 * reachable.
 */
package com.tencent.reading.rss.channels.weibo.event.subscriber;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.weibo.event.ItemEvent;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class MediaSubscriber extends BaseSubscriber<ItemEvent>{
    public WeakReference<BaseChannelContent> formatterRef;
    /**
     * Holds only the add and remove requests; once release() disposes it, any request added later
     * is cancelled at once.
     */
    private CompositeDisposable mediaDisposables;
    public MediaSubscriber(BaseChannelContent f){
        formatterRef = new WeakReference<>(f);
        mediaDisposables = new CompositeDisposable();
    }

    @Override
    public void release() {
        mediaDisposables.dispose();
        mediaDisposables.clear();
    }

    public void addRssMedia(Item item) {
        if (item == null) {
            return;
        }
        addRssMedia(item.getCard());
    }

    /**
     * Skips a null card, and skips a card with an empty chlid unless both coral uin and uid are
     * set; for example, an empty chlid with uin set but uid empty returns without a request.
     * getChlid() must not be null, since its length is read directly.
     */
    public void addRssMedia(RssCatListItem rssCatListItem) {
        if (rssCatListItem == null || (rssCatListItem.getChlid().length() <= 0
                && (StringUtils2.isEmpty(rssCatListItem.getCoral_uin())
                || StringUtils2.isEmpty(rssCatListItem.getCoral_uid())))) {
            return;
        }
        // Results move to the main thread before any callback runs, because each callback shows
        // toasts or refreshes the formatter.
        Disposable disposable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .addRssMediaWithCallback(rssCatListItem, 18)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (formatterRef == null || formatterRef.get() == null) {
                            return;
                        }
                        formatterRef.get().refresh();
                    }
                })
                .subscribe(new Consumer() {
                               boolean handled = false;

                               @Override
                               public void accept(Object o) throws Exception {
                                   handleResult((SyncResult<RssMediaChangeEvent>) o);
                               }

                               public void handleResult(SyncResult<RssMediaChangeEvent> result) throws Exception {
                                   BaseChannelContent f = null;
                                   if(formatterRef != null){
                                       f = formatterRef.get();
                                   }
                                   if(f == null){
                                       return;
                                   }
                                   handled = true;
                                   // Only result code 1 counts as success. The success toast then
                                   // needs the formatter's context and is skipped when that is
                                   // null, and the formatter refreshes; other codes change nothing
                                   // here.
                                   if (result.resultCode == 1) {
                                       Context ctx = f.context;
                                       if (ctx != null) {
                                           SearchInputUtils.showSubscribeSuccess(ctx);
                                       }
                                       f.refresh();
                                   }
                               }
                           },
                        new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            // On error the formatter is refreshed and a load-failure toast is
                            // shown, with no retry.
                            public void handleError(Throwable throwable) throws Exception {
                                if (formatterRef.get() == null) {
                                    return;
                                }
                                formatterRef.get().refresh();
                                SearchInputUtils.showLoadFailed();
                            }
                        });
        mediaDisposables.add(disposable);
    }

    /**
     * Only events whose channel equals the formatter's current channel are handled, so a formatter
     * showing another channel ignores them.
     */
    @Override
    public boolean shouldHandle(ItemEvent event) {
        return event != null && event.channel != null && formatterRef != null && formatterRef.get() != null
                && event.channel.equals(formatterRef.get().getChannel());
    }

    public void removeRssMedia(Item item) {
        if(item == null){
            return;
        }
        removeRssMedia(item.getCard());
    }

    /**
     * Uses the same card check and request flow as addRssMedia, but its success toast takes no
     * context and its errors show a retry toast.
     */
    public void removeRssMedia(RssCatListItem rssCatListItem) {
        if (rssCatListItem == null || (rssCatListItem.getChlid().length() <= 0
                && (StringUtils2.isEmpty(rssCatListItem.getCoral_uin())
                || StringUtils2.isEmpty(rssCatListItem.getCoral_uid())))) {
            return;
        }
        Disposable disposable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .removeRssMediaWithCallback(rssCatListItem, 18)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (formatterRef.get() == null) {
                            return;
                        }
                        formatterRef.get().refresh();
                    }
                })
                .subscribe(new Consumer() {
                               boolean handled = false;

                               @Override
                               public void accept(Object o) throws Exception {
                                   handleResult((SyncResult<RssMediaChangeEvent>) o);
                               }

                               public void handleResult(SyncResult<RssMediaChangeEvent> result) throws Exception {
                                   if (formatterRef.get() == null) {
                                       return;
                                   }
                                   // Success again means result code 1; here the refresh comes
                                   // before the toast.
                                   if (result.resultCode == 1) {
                                       formatterRef.get().refresh();
                                       SearchInputUtils.showUnsubscribeSuccess();
                                   }
                                   handled = true;
                               }
                           },
                        new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable throwable) throws Exception {
                                if (formatterRef.get() == null) {
                                    return;
                                }
                                formatterRef.get().refresh();
                                SearchInputUtils.showRetryToast();
                            }
                        }
                );
        mediaDisposables.add(disposable);
    }

    // Toggles the subscription state of the item's media card.
    @Override
    public boolean handle(ItemEvent event) {
        // Assumes the event carries a non-null item; the service's answer for that card chooses
        // which request is sent.
        boolean isSub = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(event.item.card);
        Item item = event.item;
        if(isSub) {
            removeRssMedia(item);
        } else {
            addRssMedia(item);
        }
        // Returns true whether or not a request was actually started.
        return true;
    }
}
