/*
 * Keeps the recent downloads view in step with download activity by listening on the shared event
 * bus. The constructor opens three subscriptions, each ending when the host fragment detaches.
 * List-refresh events and mine-tab refresh events trigger an asynchronous reload whose result
 * replaces the view's items. Per-task state and progress events are written into the matching task
 * object from DownloadListManager, and the view is then asked to redraw it. The mine-tab presenter
 * must already expose its view and fragment when this object is built, because every subscription
 * binds to that fragment's lifecycle provider.
 */
package com.tencent.reading.minetab.download;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.DownloadRefreshEvent;
import com.tencent.reading.download.KbGameProgressEvent;
import com.tencent.reading.download.KbGameServiceInvalidEvent;
import com.tencent.reading.download.KbGameStateChangedEvent;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.refresh.MineTabRefreshManager;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecentDownloadsPresenter implements RecentDownloadsContract.Presenter {

    private final RecentDownloadsContract.RecentDownloadsView view;
    private MineTabContract.MineTabPresenter presenter;

    public RecentDownloadsPresenter(RecentDownloadsContract.RecentDownloadsView view, MineTabContract.MineTabPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
        // Subscribing here means events start arriving as soon as the view holder builds this
        // presenter, so the fragment's lifecycle provider must already exist at that moment.
        subscribeEvents();
    }

    private void subscribeEvents() {
        EventBus.getInstance().toObservable(DownloadRefreshEvent.class)
                .compose(presenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleStateEvent((DownloadRefreshEvent) o);
                    }

                    public void handleStateEvent(DownloadRefreshEvent event) {
                        // Types 0 and 1 both cause a full reload; any other type value is ignored.
                        if (event.type == 0) {
                            reloadItems();
                        } else if (event.type == 1) {
                            reloadItems();
                        }
                    }
                });
        subscribeDownloadEvents();
        subscribeRefreshEvents();
    }

    @Override
    public List<ApkTaskHolder<GameInfo>> getItems() {
        // Reads the manager's list directly; unlike reloadItems it starts no load.
        return DownloadListManager.getInstance().getDownloadList();
    }

    @Override
    public void reloadItems() {
        // Loads asynchronously and moves to the main thread before handing the whole new list to
        // the view, so callers on any thread still reach the view on the main thread.
        DownloadListManager.getInstance()
                .loadDownloadList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ApkTaskHolder<GameInfo>>>() {
                    @Override
                    public void onNext(List<ApkTaskHolder<GameInfo>> list) {
                        super.onNext(list);
                        view.setItems(list);
                    }
                });
    }

    private void subscribeDownloadEvents() {
        EventBus.getInstance().toObservable(DownloadEvent.class)
                .compose(presenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleDownloadEvent((DownloadEvent) o);
                    }

                    public void handleDownloadEvent(DownloadEvent event) {
                        if (event instanceof KbGameStateChangedEvent) {
                            KbGameStateChangedEvent stateChangedEvent = (KbGameStateChangedEvent) event;
                            // Tasks are looked up by id in the manager's list; events for unknown
                            // or invalid tasks are dropped without touching the view.
                            ApkTaskHolder<GameInfo> task = DownloadListManager.getInstance().findTaskById(stateChangedEvent.taskId);
                            if (task != null && task.isValid()) {
                                // The task object is changed in place, so the view only needs to
                                // redraw from it rather than receive a new list.
                                task.getTaskInfo().mState = stateChangedEvent.state;
                                view.updateItem(task);
                            }
                        } else if (event instanceof KbGameProgressEvent) {
                            KbGameProgressEvent progressEvent = (KbGameProgressEvent) event;
                            ApkTaskHolder<GameInfo> task = DownloadListManager.getInstance().findTaskById(progressEvent.taskId);
                            if (task != null && task.isValid()) {
                                TMAssistantDownloadTaskInfo taskInfo = task.getTaskInfo();
                                taskInfo.mReceiveDataLen = progressEvent.receivedLength;
                                taskInfo.mTotalDataLen = progressEvent.totalLength;
                                // Every progress update also sets the state to 2, whatever the
                                // state was before.
                                taskInfo.mState = 2;
                                view.updateItem(task);
                            }
                        } else if (event instanceof KbGameServiceInvalidEvent) {
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        // Errors are only printed; under RxJava rules the error also ends this
                        // subscription, so no later download events are handled.
                        throwable.printStackTrace();
                    }
                });
    }

    private void subscribeRefreshEvents() {
        // Unlike the other subscriptions there is no observeOn here, so reloadItems runs on the
        // posting thread; reloadItems moves its own result to the main thread before the view is
        // touched.
        EventBus.getInstance().toObservableSticky(MineTabRefreshManager.MineTabRefreshEvent.class)
                .compose(presenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleRefreshEvent((MineTabRefreshManager.MineTabRefreshEvent) o);
                    }

                    public void handleRefreshEvent(MineTabRefreshManager.MineTabRefreshEvent event) {
                        reloadItems();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void refresh() {

    }
}
