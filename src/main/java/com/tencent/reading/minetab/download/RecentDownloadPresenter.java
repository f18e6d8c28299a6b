/*
 * Keeps the recent-download rows in step with download events and the mine-tab refresh. The
 * constructor subscribes to three event-bus streams, each bound to end at the hosting fragment's
 * DETACH. Task add and remove events and refresh events reload the list through
 * DownloadListManager, and the loaded list reaches the view through updateList. State and progress
 * events update the matching task's info in place and ask the view to redraw. The fragment is
 * reached through the phone-login presenter's view, so that chain must exist when this presenter
 * is built.
 */
package com.tencent.reading.minetab.download;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.GameTaskEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.presenter2.MineTabPresenter;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecentDownloadPresenter implements FragmentHost.Presenter {

    public final FragmentHost.HeadsUpEventListener view;

    /**
     * Used only to reach the fragment's lifecycle provider that bounds the three subscriptions.
     */
    private PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter;

    public RecentDownloadPresenter(FragmentHost.HeadsUpEventListener headsUpEventListener, PhoneLoginContract.PhoneLoginPresenter phoneLoginPresenter) {
        this.view = headsUpEventListener;
        this.phoneLoginPresenter = phoneLoginPresenter;
        // Subscribing in the constructor means events are heard as soon as the view creates this
        // presenter, before any loadItems call.
        registerStatusEvents();
    }

    /**
     * There is nothing to release here, because bindUntilEvent(DETACH) ends the subscriptions.
     */
    @Override
    public void onDestroy() {
    }

    private void registerStatusEvents() {
        // Delivered on the main thread, so loadItems starts there; event types other than 0 and 1
        // are ignored by this stream.
        EventBus.getInstance().toObservable(GameTaskEvent.class).compose(this.phoneLoginPresenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GameTaskEvent>() {
            @Override
            public void accept(GameTaskEvent downloadStatusEvent) throws Exception {
                handleStatus(downloadStatusEvent);
            }

            public void handleStatus(GameTaskEvent downloadStatusEvent) {
                // A task added (0) to or removed (1) from the list reloads the whole list.
                if (downloadStatusEvent.mEventType == 0 || downloadStatusEvent.mEventType == 1) {
                    RecentDownloadPresenter.this.loadItems();
                }
            }
        });
        // Registers the other two streams, so this one call sets up all three subscriptions.
        registerDownloadEvents();
        registerRefreshEvents();
    }

    private void registerDownloadEvents() {
        // Delivered on the main thread, so task info is written on the same thread that binds the
        // rows and reads it.
        EventBus.getInstance().toObservable(DownloadEvent.class).compose(this.phoneLoginPresenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(DownloadEvent downloadEvent) throws Exception {
                handleDownloadEvent(downloadEvent);
            }

            public void handleDownloadEvent(DownloadEvent downloadEvent) {
                DownloadTaskHolder<GameInfo> holder;
                TMAssistantDownloadTaskInfo taskInfo;
                int state;
                if (downloadEvent instanceof GameDownloadStateEvent) {
                    GameDownloadStateEvent gameDownloadStateEvent = (GameDownloadStateEvent) downloadEvent;
                    String taskId = gameDownloadStateEvent.taskId;
                    // Looks the task up by id in DownloadListManager; an unknown or invalid task
                    // drops the event.
                    holder = DownloadListManager.getInstance().findById(taskId);
                    if (holder == null || !holder.isValid()) {
                        return;
                    }
                    taskInfo = holder.taskInfo;
                    state = gameDownloadStateEvent.state;
                } else if (!(downloadEvent instanceof GameDownloadProgressEvent)) {
                    if (!(downloadEvent instanceof GameServiceInvalidEvent)) {
                        return;
                    }
                    return;
                } else {
                    GameDownloadProgressEvent gameDownloadProgressEvent = (GameDownloadProgressEvent) downloadEvent;
                    String taskId = gameDownloadProgressEvent.taskId;
                    holder = DownloadListManager.getInstance().findById(taskId);
                    if (holder == null || !holder.isValid()) {
                        return;
                    }
                    taskInfo = holder.taskInfo;
                    // Overwrites both lengths, which the holder reads for its percent and size
                    // text on the next bind.
                    taskInfo.mReceiveDataLen = gameDownloadProgressEvent.receivedLength;
                    taskInfo.mTotalDataLen = gameDownloadProgressEvent.totalLength;
                    // a progress update means the task is downloading
                    state = 2;
                }
                // Updates the holder in place, so any list holding the same holder object sees the
                // new state. refreshItem then redraws, and in RecentDownloadView that redraws
                // every row.
                taskInfo.mState = state;
                RecentDownloadPresenter.this.view.refreshItem(holder);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    private void registerRefreshEvents() {
        // Unlike the other two streams, this one has no observeOn, so loadItems is called on
        // whatever thread posts the refresh event. The loaded list is still moved to the main
        // thread inside loadItems.
        EventBus.getInstance().toObservable(MineTabPresenter.MineTabRefreshEvent.class).compose(this.phoneLoginPresenter.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).subscribe(new Consumer<MineTabPresenter.MineTabRefreshEvent>() {
            @Override
            public void accept(MineTabPresenter.MineTabRefreshEvent mineTabRefreshEvent) throws Exception {
                handleRefresh(mineTabRefreshEvent);
            }

            public void handleRefresh(MineTabPresenter.MineTabRefreshEvent mineTabRefreshEvent) {
                RecentDownloadPresenter.this.loadItems();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                handleError(th);
            }

            public void handleError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    @Override
    public List<DownloadTaskHolder<GameInfo>> getItems() {
        // Gives the manager's list as it is right now, without starting a load.
        return DownloadListManager.getInstance().downloadList;
    }

    @Override
    public void loadItems() {
        // Each call starts a new load. On the main thread, the loaded list goes first to the base
        // observer and then to the view's updateList, which also shows or hides the section.
        DownloadListManager.getInstance().loadDownloadList().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object obj) {
                handleList((List) obj);
            }

            public void handleList(List<DownloadTaskHolder<GameInfo>> list) {
                super.onNext(list);
                RecentDownloadPresenter.this.view.updateList(list);
            }
        });
    }
}
