/*
 * Keeps the playlist of declaim entries, a cursor into it, and paged loading from the list
 * fetcher. Callers get entries through observeNext, observePrevious and observeItemById. Each of
 * these moves currentIndex, reports the entry's exposure and emits the entry. When next runs past
 * the end, the emitter is parked in pendingEmitter until the reply to requestMore arrives. A new
 * page is requested once the cursor reaches the last loaded entry, and resetWith starts over from
 * a single entry.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.thinker.bizmodule.declaim.events.DeclaimListEvent;
import com.tencent.thinker.bizmodule.declaim.voicelist.DeclaimListFetcher;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DeclaimListController {

    /**
     * Entries accumulate across pages and are cleared only by resetWith.
     */
    public ArrayList<DeclaimDO> items;

    /**
     * 当前正在播放的条目的索引
     */
    public int currentIndex;

    private DeclaimListFetcher dataRequester;
    public DeclaimExposureReporter reporter;

    /**
     * isRequesting guards emissions in createLoadingMapper, while isLoading guards page fetches in
     * requestMore; the two are independent.
     */
    public boolean isRequesting;

    public boolean isLoading;

    public int pageCount = 0;
    private String requestSource = "";
    /**
     * Holds at most one subscriber waiting for the next page; a second wait before the reply
     * overwrites it.
     */
    public ObservableEmitter<DeclaimDO> pendingEmitter;


    public DeclaimListController() {
        items = new ArrayList<>();
        reporter = new DeclaimExposureReporter();
        dataRequester = new DeclaimListFetcher();
    }

    public DeclaimDO getCurrentItem() {
        if (currentIndex >= 0 && currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return null;
    }

    public Observable<DeclaimDO> observeNext() {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> e) throws Exception {
                // 预取朗读列表
                prefetchIfNeeded();
                // 移动到下一个，如有则返回，否则先请求数据列表
                DeclaimDO next = advance();
                if (next != null) {
                    reporter.reportExposure(next);
                    e.onNext(next);
                } else {
                    // The subscriber waits here. On success requestMore advances and emits to it,
                    // and on failure it sends an error. If a load is already running, requestMore
                    // returns at once and that running load serves this emitter.
                    pendingEmitter = e;
                    requestMore();
                }
            }
        }).flatMap(createLoadingMapper());
    }

    public Observable<DeclaimDO> observeItemById(final String id) {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> e) throws Exception {
                // 预取朗读列表
                prefetchIfNeeded();
                // index starts at -1 and is incremented before the comparison, so it equals the
                // position of the entry being checked.
                int index = -1;
                for (DeclaimDO item : items) {
                    ++index;
                    if (item.declaimItem.getId().equals(id)) {
                        currentIndex = index;
                        reporter.reportExposure(item);
                        e.onNext(items.get(currentIndex));
                        return;
                    }
                }
                // Only entries already loaded are searched, so an id on a page not yet fetched
                // errors even if a prefetch has just started.
                e.onError(new RuntimeException("ERR_NO_FIND"));
            }
        }).flatMap(createLoadingMapper());
    }

    public void prefetchIfNeeded() {
        // Example: with 5 entries, index 3 gives 5 − 3 = 2 and no fetch, while index 4 gives 1 and
        // requests a page.
        if (items.size() - currentIndex < 2) {
            requestMore();
        }
    }

    /**
     * Replaces the playlist with one entry at index 0 and restarts paging from page 0. With one
     * entry held, the prefetch check always calls requestMore, which does nothing if a load is
     * already running.
     */
    public void resetWith(DeclaimDO item, String requestSource) {
        setRequestSource(requestSource);
        items.clear();
        items.add(item);
        currentIndex = 0;
        dataRequester.clear();
        pageCount = 0;
        prefetchIfNeeded();
    }

    public void setRequestSource(String requestSource) {
        // A null or empty source leaves the previous one in place, so later pages keep the earlier
        // source.
        if (TextUtils.isEmpty(requestSource)) {
            return;
        }
        this.requestSource = requestSource;
    }


    public DeclaimDO advance() {
        // At the end of the list the cursor stays put and null is returned.
        int canceledCount = currentIndex + 1;
        if (canceledCount >= 0 && canceledCount < items.size()) {
            currentIndex = canceledCount;
            return items.get(currentIndex);
        }
        return null;
    }

    public Observable<DeclaimDO> observePrevious() {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> e) throws Exception {
                // At the first entry this errors with ERR_NO_FIND and leaves the cursor unchanged.
                int tempIndex = currentIndex - 1;
                if (tempIndex >= 0 && tempIndex < items.size()) {
                    currentIndex = tempIndex;
                    DeclaimDO next = items.get(currentIndex);
                    reporter.reportExposure(next);
                    e.onNext(next);
                } else {
                    e.onError(new RuntimeException("ERR_NO_FIND"));
                }
            }
        }).flatMap(createLoadingMapper());
    }

    public void requestMore() {
        // At most one page fetch runs at a time; calls made while loading are dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        dataRequester.fetchDeclaimList(pageCount, requestSource).subscribe(new BaseObserver<List<DeclaimDO>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Clearing isLoading lets the next prefetch retry, and the same page is asked for
                // because pageCount does not advance on failure.
                isLoading = false;
                if (pendingEmitter != null) {
                    pendingEmitter.onError(new Throwable("ERR_REQUEST_FAILED"));
                    pendingEmitter = null;
                }
                // 如果请求失败，则发送一个空的列表
                EventBus.getInstance().post(new DeclaimListEvent(false, new ArrayList<DeclaimDO>(1)));
            }

            @Override
            public void onNext(List<DeclaimDO> declaims) {
                super.onNext(declaims);
                isLoading = false;
                // pageCount advances only on success, so the next fetch asks for the following
                // page.
                ++pageCount;
                // 添加列表数据
                items.addAll(declaims);
                // 发送事件
                EventBus.getInstance().post(new DeclaimListEvent(true, declaims));
                // 如果有等待中的订阅者，则向其发送数据
                if (pendingEmitter != null) {
                    // The parked subscriber gets the entry after the current one. An empty page
                    // leaves nothing to advance to, and the subscriber receives
                    // ERR_REQUEST_FAILED.
                    DeclaimDO next = advance();
                    if (next != null) {
                        reporter.reportExposure(next);
                        pendingEmitter.onNext(next);
                    } else {
                        pendingEmitter.onError(new Throwable("ERR_REQUEST_FAILED"));
                    }
                    pendingEmitter = null;
                }
            }
        });
    }


    // ========================== private =======================

    /**
     * 利用 flatMap 与 isRequesting 防止重复请求：
     * 正在请求时再次订阅会抛出 ERR_IS_REQUESTING 异常，交由挂载的错误处理逻辑处理
     */
    private <T> Function<T, ObservableSource<T>> createLoadingMapper() {
        return new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) throws Exception {
                return Observable.just(t)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                if (isRequesting) {
                                    throw new RuntimeException("ERR_IS_REQUESTING");
                                }
                                isRequesting = true;
                            }
                        })
                        .doOnNext(new Consumer<T>() {
                            @Override
                            public void accept(T t) throws Exception {
                                isRequesting = false;
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                isRequesting = false;
                            }
                        });

            }
        };
    }
}
