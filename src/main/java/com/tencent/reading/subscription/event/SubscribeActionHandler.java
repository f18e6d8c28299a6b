/*
 * Reacts to subscribe-operation events by flipping a media item's subscription through the media
 * data service. handle reads the service's current state for the item and calls unsubscribe or
 * subscribe. Each of those starts an Rx request whose result is observed on the main thread. The
 * chain disables the event's view once it is subscribed, and after it ends it refreshes that view
 * and clears the event. Events are handled only while their view is still tagged with their item,
 * and the same tag check gates most toasts and callbacks. Each request's disposable goes to
 * addDisposable.
 */
package com.tencent.reading.subscription.event;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.event.subscriber.BaseSubscriber;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.view.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SubscribeActionHandler extends BaseSubscriber<SubscribeOperationEvent> {

    /**
     * Re-enables the view and shows the service's current subscription state, whichever way the
     * request ended. It is skipped once the view is gone or retagged with another item. It must
     * run before event.clear(), which nulls the item and the view reference it matches against.
     */
    public void refreshView(SubscribeOperationEvent event) {
        if (event.isTaggedWithItem()) {
            BaseAbsSubscribeView view = event.getView();
            if (view != null) {
                view.setEnabled(true);
                view.setSubscribedState(
                        AppManifest.getInstance()
                                .queryService(IRssMediaDataManagerService.class)
                                .isSubscribedRssMedia(event.item));
            }
        }
    }

    /**
     * Runs when the request chain is subscribed and greys out the view, so it cannot start another
     * toggle until the finish action re-enables it.
     */
    private Consumer<Disposable> createDisabler(SubscribeOperationEvent event) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                disable(disposable);
            }

            public void disable(Disposable disposable) {
                if (event == null) {
                    return;
                }
                BaseAbsSubscribeView view = event.getView();
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        };
    }

    /**
     * Runs after success or error; refreshView comes first because clear() drops the item and view
     * that the refresh needs to match.
     */
    private Action createFinishAction(SubscribeOperationEvent event) {
        return new Action() {
            @Override
            public void run() throws Exception {
                if (event != null) {
                    refreshView(event);
                    event.clear();
                }
            }
        };
    }

    /**
     * An item qualifies with a non-empty chlid, or else with both coral uin and uid non-empty; for
     * example, an empty chlid with uin set but uid empty is rejected.
     */
    private boolean isValidItem(RssCatListItem item) {
        return item != null
                && (item.getChlid().length() > 0
                || (!StringUtil.isEmpty(item.getCoral_uin()) && !StringUtil.isEmpty(item.getCoral_uid())));
    }

    public void subscribe(final SubscribeOperationEvent event) {
        if (event == null) {
            return;
        }
        RssCatListItem item = event.item;
        // An invalid item returns before any request, so the view is neither disabled nor
        // refreshed.
        if (!isValidItem(item)) {
            return;
        }

        addDisposable(AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .addRssMediaWithCallback(item, event.opType)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(createFinishAction(event))
                .doOnSubscribe(createDisabler(event))
                .subscribe(new Consumer<SyncResult>() {
                    @Override
                    public void accept(SyncResult syncResult) throws Exception {
                        handleResult(syncResult);
                    }

                    public void handleResult(SyncResult<RssMediaChangeEvent> syncResult) throws Exception {
                        // Only a result code of 1 counts as success; any other code shows nothing,
                        // yet the finish action still refreshes the view. The toast and callback
                        // also require the view to still hold this item.
                        if (syncResult.resultCode == 1) {
                            if (event.isTaggedWithItem()) {
                                ToastHelper.getInstance().showShort(
                                        AppGlobals.getApplication().getResources().getString(R.string.subscription_succeed));
                                if (event.successCallback != null) {
                                    event.successCallback.onResult(SubOperation.ADD, item);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Unlike unsubscribe, add errors reach the error callback and the load-failed
                    // notice even when the view no longer holds this item.
                    public void handleError(Throwable throwable) throws Exception {
                        if (event.errorCallback != null) {
                            event.errorCallback.onResult(SubOperation.ADD, throwable);
                        }
                        SearchInputUtils.showLoadFailed();
                    }
                }));
    }

    public boolean isTagged(SubscribeOperationEvent event) {
        return event.isTaggedWithItem();
    }

    /**
     * Mirror of subscribe that calls the service's remove and reports SubOperation.DELETE; success
     * shows no toast.
     */
    public void unsubscribe(final SubscribeOperationEvent event) {
        if (event == null) {
            return;
        }

        RssCatListItem item = event.item;
        if (!isValidItem(item)) {
            return;
        }

        addDisposable(AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .removeRssMediaWithCallback(item, event.opType)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(createFinishAction(event))
                .doOnSubscribe(createDisabler(event))
                .subscribe(new Consumer<SyncResult>() {
                    @Override
                    public void accept(SyncResult syncResult) throws Exception {
                        handleResult(syncResult);
                    }

                    public void handleResult(SyncResult<RssMediaChangeEvent> syncResult) throws Exception {
                        if (syncResult.resultCode == 1) {
                            if (event.isTaggedWithItem()) {
                                SearchInputUtils.doNothing();
                                if (event.successCallback != null) {
                                    event.successCallback.onResult(SubOperation.DELETE, item);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Removal errors are reported, with a retry toast, only while the view still
                    // holds this item.
                    public void handleError(Throwable throwable) throws Exception {
                        if (event.isTaggedWithItem()) {
                            SearchInputUtils.showRetryToast();
                            if (event.errorCallback != null) {
                                event.errorCallback.onResult(SubOperation.DELETE, throwable);
                            }
                        }
                    }
                }));
    }

    /**
     * Skips events whose view was collected, cleared, or retagged for a different item.
     */
    @Override
    public boolean shouldHandle(SubscribeOperationEvent event) {
        return isTagged(event);
    }

    /**
     * The direction comes from the service's state at call time: a subscribed item is removed,
     * anything else is added. Returns true even when the item was rejected inside subscribe or
     * unsubscribe.
     */
    public boolean toggleSubscription(SubscribeOperationEvent event) {
        boolean isSubscribed = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(event.item);
        if (isSubscribed) {
            unsubscribe(event);
        } else {
            subscribe(event);
        }
        return true;
    }

    @Override
    public boolean handle(SubscribeOperationEvent event) {
        return toggleSubscription(event);
    }
}
