/*
 * Subscribes or unsubscribes an RSS media item when a SubscribeOperationTask arrives. handle asks
 * RssMediaDataManager whether the item is subscribed and flips that state. Each request disables
 * the task's view when it starts and is observed on the main thread. Afterwards it restores the
 * view from the manager's current state and releases the task. Toasts, tips and callbacks fire
 * only while isBoundToListItem holds, except on subscribe's error path, which always reports.
 */
package com.tencent.reading.subscription.action;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.rxhandler.BaseRxHandler;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.ui.view.subscribe.BaseAbsSubscribeView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 媒体订阅事件处理
 */

public class RssMediaSubscribeHandler extends BaseRxHandler<SubscribeOperationTask> {
    /**
     * Handles only tasks whose view still carries their list item, so a rebound view or a released
     * task is skipped.
     */
    @Override
    public boolean canHandle(SubscribeOperationTask event) {
        return event.isBoundToListItem();
    }

    /**
     * Chooses by the manager's current state, so an item that is already subscribed gets removed.
     * Returns true even when subscribe or unsubscribe returns early.
     */
    @Override
    public boolean handle(SubscribeOperationTask event) {
        if (RssMediaDataManager.getInstance().isSubscribedRssMedia(event.listItem)) {
            unsubscribe(event);
        } else {
            subscribe(event);
        }
        return true;
    }

    /**
     * Returns without sending a request for a null task or for an item that fails isValidItem. In
     * that case the view is neither disabled nor restored, and the task is not released.
     */
    public void subscribe(final SubscribeOperationTask task) {
        if (task == null) {
            return;
        }
        final RssCatListItem item = task.listItem;
        if (!isValidItem(item)) {
            return;
        }
        // doOnSubscribe disables the view at the start. doAfterTerminate restores the view and
        // releases the task only after the consumers below have run, so the task fields they read
        // are still set.
        addDisposable(RssMediaDataManager.getInstance()
                .addRssMediaWithCallback(item, task.requestCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(createFinallyAction(task))
                .doOnSubscribe(createDisableViewConsumer(task))
                .subscribe(new Consumer<SyncResult2<FocusChangeEvent>>() {
                    @Override
                    public void accept(SyncResult2<FocusChangeEvent> result) throws Exception {
                        // Only code 1 counts as success, and only while the view still shows this
                        // item; any other code ends silently, and the finally action resets the
                        // view.
                        if (result.getCode() == 1 && task.isBoundToListItem()) {
                            ToastManager.ToastHelper.getInstance()
                                    .showSuccess(AppGlobals.getApplication().getResources().getString(R.string.it));
                            if (task.successCallback != null) {
                                task.successCallback.onComplete(SubOperation.ADD, item);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both errorCallback and the failure tip run whether or not the view is
                        // still bound.
                        if (task.errorCallback != null) {
                            task.errorCallback.onComplete(SubOperation.ADD, throwable);
                        }
                        SearchUiUtils.showFocusFailureTip();
                    }
                })
        );
    }

    /**
     * Removal counterpart of subscribe, with the same early returns and the same disable and
     * restore steps. On success it calls SearchUiUtils.prepare and reports DELETE.
     */
    public void unsubscribe(final SubscribeOperationTask task) {
        if (task == null) {
            return;
        }
        final RssCatListItem item = task.listItem;
        if (!isValidItem(item)) {
            return;
        }
        addDisposable(RssMediaDataManager.getInstance().removeRssMediaWithCallback(item, task.requestCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(createFinallyAction(task))
                .doOnSubscribe(createDisableViewConsumer(task))
                .subscribe(new Consumer<SyncResult2<FocusChangeEvent>>() {
                    @Override
                    public void accept(SyncResult2<FocusChangeEvent> result) throws Exception {
                        if (result.getCode() == 1 && task.isBoundToListItem()) {
                            SearchUiUtils.prepare();
                            if (task.successCallback != null) {
                                task.successCallback.onComplete(SubOperation.DELETE, item);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike subscribe's error path, both the tip and errorCallback are
                        // skipped here once the view has been rebound.
                        if (task.isBoundToListItem()) {
                            SearchUiUtils.showFocusRemovalFailureTip();
                            if (task.errorCallback != null) {
                                task.errorCallback.onComplete(SubOperation.DELETE, throwable);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Disables the view if the weak reference still holds it; unlike restoreViewState, it does not
     * check whether the view is still bound.
     */
    private Consumer<Disposable> createDisableViewConsumer(final SubscribeOperationTask task) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (task == null) {
                    return;
                }
                BaseAbsSubscribeView view = task.getView();
                if (view != null) {
                    view.setEnabled(false);
                }
            }
        };
    }

    /**
     * Restores the view first and releases the task second, because restoreViewState needs the
     * view reference and listItem, which release clears.
     */
    private Action createFinallyAction(final SubscribeOperationTask task) {
        return new Action() {
            @Override
            public void run() throws Exception {
                if (task != null) {
                    restoreViewState(task);
                    task.release();
                }
            }
        };
    }

    /**
     * 检查Item是否可用：chlid非空，或coral_uin与coral_uid均非空
     */
    private boolean isValidItem(RssCatListItem item) {
        // && binds tighter than ||, so an item passes either with a non-empty chlid or with both
        // coral ids set. For example, chlid "" with both uin and uid set passes. getChlid must not
        // return null, since length() is called on it.
        return item != null && (
                item.getChlid().length() > 0 ||
                        !StringFormatUtils.isEmpty(item.getCoral_uin())
                                && !StringFormatUtils.isEmpty(item.getCoral_uid())
        );
    }

    /**
     * 恢复view状态
     */
    private void restoreViewState(SubscribeOperationTask task) {
        if (task.isBoundToListItem()) { // 只有view未被重用时才更新状态
            BaseAbsSubscribeView view = task.getView();
            if (view != null) {
                view.setEnabled(true);
                // The state is read from the manager after the request rather than from the
                // result, so a failed request shows the unchanged state again.
                view.setSubscribedState(RssMediaDataManager.getInstance().isSubscribedRssMedia(task.listItem));
            }
        }
    }
}
