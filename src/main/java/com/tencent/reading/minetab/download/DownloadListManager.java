package com.tencent.reading.minetab.download;

import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理下载任务
 * 1. 单例
 * 2. 从模块中获取下载列表，过滤出已完成的任务
 */
public class DownloadListManager implements NetStatusReceiver.StatusListener {

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance() is the
     * only way to reach it.
     */
    private static final DownloadListManager INSTANCE = new DownloadListManager();

    public static DownloadListManager getInstance() {
        return INSTANCE;
    }

    private DownloadListManager() {

    }

    /**
     * Holds the last list published by loadDownloadList(), with null holders dropped. It is
     * replaced on the main thread and read by findById(). Being public, other code can also change
     * it.
     */
    public List<DownloadTaskHolder<GameInfo>> downloadList = new ArrayList<>();

    /**
     * Status 0 counts as done whatever came before. A 1 -> 2 change also counts as done: (1,2) is
     * true, (2,1) and (2,2) are false.
     */
    private boolean isStatusDone(int previousStatus, int currentStatus) {
        return currentStatus == 0 || (previousStatus == 1 && currentStatus == 2);
    }

    private void onNetworkWifi() {

    }

    private void onNetworkMobile() {

    }

    private void onNetworkUnavailable() {

    }

    /**
     * A done transition goes to the unavailable handler. A current status of 1 calls the wifi
     * handler and then the mobile handler. Any other combination does nothing.
     */
    @Override
    public void onStatusChanged(int previousStatus, int currentStatus, int wifi,
                                int mobile) {
        if (isStatusDone(previousStatus, currentStatus)) {
            onNetworkUnavailable();
        } else if (currentStatus == 1) {
            onNetworkWifi();
            onNetworkMobile();
        }
    }

    /**
     * Returns null for a null or empty id, or when nothing matches. Holders with a null item are
     * skipped, and on duplicate ids the first one in list order wins.
     */
    public DownloadTaskHolder<GameInfo> findById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (DownloadTaskHolder<GameInfo> g : downloadList) {
            if (g.item != null && TextUtils.equals(id, g.item.getId())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Emits one sorted list for each map that getAllGameInfos() emits. Finished entries are
     * pruned, each remaining game's state is checked, empty results are dropped, and downloadList
     * is replaced before the list reaches the subscriber.
     */
    public Observable<List<DownloadTaskHolder<GameInfo>>> loadDownloadList() {
        return PublicDownloader.getInstance().getAllGameInfos()
                .filter(new Predicate<Map<String, GameInfo>>() {
                    @Override
                    public boolean test(Map<String, GameInfo> gameMap) throws Exception {

                        // This test always returns true, so no emission is dropped. It only
                        // removes finished entries from the emitted map itself, changing that map
                        // in place.
                        return filterFinished(gameMap);
                    }

                    boolean filterFinished(Map<String, GameInfo> gameMap) {
                        if (!ListUtils.isEmpty(gameMap)) {
                            for (Iterator<String> it = gameMap.keySet().iterator(); it.hasNext(); ) {
                                String k = it.next();
                                GameInfo g = gameMap.get(k);
                                if (DownloadDialogUtils.isFinishedStatus(g.getPackageName())) {
                                    it.remove();
                                }
                            }
                        }
                        return true;
                    }
                })
                .flatMap(new Function<Map<String, GameInfo>, Observable<Optional<DownloadTaskHolder<GameInfo>>>>() {
                    @Override
                    public Observable<Optional<DownloadTaskHolder<GameInfo>>> apply(Map<String, GameInfo> gameMap) throws Exception {
                        // The inner flatMap may interleave results in any order; the later
                        // toSortedList restores a stable order.
                        return RxObservables.fromIterable(gameMap.values())
                                .flatMap(new Function<GameInfo, Observable<Optional<DownloadTaskHolder<GameInfo>>>>() {
                                    @Override
                                    public Observable<Optional<DownloadTaskHolder<GameInfo>>> apply(GameInfo gI) throws Exception {
                                        return PublicDownloader.getInstance().checkDownloadState(gI);
                                    }
                                });
                    }
                })
                .flatMap(new Function<Optional<DownloadTaskHolder<GameInfo>>, Observable<DownloadTaskHolder<GameInfo>>>() {
                    @Override
                    public Observable<DownloadTaskHolder<GameInfo>> apply(Optional<DownloadTaskHolder<GameInfo>> optional) throws Exception {
                        // Absent results become an empty stream, so the sorted list has no
                        // placeholder entries.
                        if (optional.isPresent()) {
                            return Observable.just(optional.get());
                        }
                        return Observable.empty();
                    }
                })
                .toSortedList(new Comparator<DownloadTaskHolder<GameInfo>>() {
                    @Override
                    public int compare(DownloadTaskHolder<GameInfo> o1, DownloadTaskHolder<GameInfo> o2) {
                        return compareByName(o1, o2);
                    }

                    private int compareByName(DownloadTaskHolder<GameInfo> o1, DownloadTaskHolder<GameInfo> o2) {
                        // The order is whatever GameInfo.compareTo defines. Every holder reaching
                        // this point must have a non-null item.
                        return o1.item.compareTo(o2.item);
                    }
                })
                .toObservable()
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("game-getDownloadList"))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<DownloadTaskHolder<GameInfo>>>() {
                    @Override
                    public void accept(List<DownloadTaskHolder<GameInfo>> taskHolders)
                            throws Exception {
                        replaceDownloadList(taskHolders);
                    }

                    private void replaceDownloadList(List<DownloadTaskHolder<GameInfo>> taskHolders) {
                        downloadList.clear();
                        for (DownloadTaskHolder<GameInfo> t : taskHolders) {
                            if (t != null) {
                                downloadList.add(t);
                            }
                        }
                    }
                });
    }

    public void resumeAllDownloads() {
        if (!NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        // Upstream work stays on the game-getDownloadList scheduler. In RxJava the subscribeOn
        // nearest the source wins, so the io() call below does not move it.
        loadDownloadList()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<DownloadTaskHolder<GameInfo>>>() {

                    private void onListLoaded(List<DownloadTaskHolder<GameInfo>> t) {
                        // The base observer sees the list before any download is resumed.
                        super.onNext(t);
                        for (DownloadTaskHolder<GameInfo> dTH : t) {
                            resumeDownload(dTH);
                        }
                    }

                    @Override
                    public void onNext(List<DownloadTaskHolder<GameInfo>> t) {
                        onListLoaded(t);
                    }
                });
    }

    public void resumeDownload(DownloadTaskHolder<GameInfo> dTH) {
        if (dTH == null) {
            return;
        }
        if (!NetStatusReceiver.isNetworkConnected()) {
            return;
        }
        // Beyond a null holder and no network, a download also needs a valid holder, a task state
        // other than 4, and no user pause. Otherwise it is left alone.
        if (dTH.isValid()) {
            GameInfo gI = dTH.item;
            if (dTH.taskInfo.mState != 4
                    && !gI.isPausedByUser()) {
                // The observer only forwards to BaseObserver, so the Integer result does not
                // change anything here.
                PublicDownloader.getInstance().startDownload(gI, DownloadDialogUtils.createBundle(false))
                        .subscribe(new BaseObserver<Integer>() {

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            private void onNextDone(Integer result) {
                                super.onNext(result);
                            }

                            @Override
                            public void onNext(Integer result) {
                                onNextDone(result);
                            }
                        });
            }
        }
    }
}
