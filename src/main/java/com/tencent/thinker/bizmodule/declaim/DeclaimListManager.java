/*
 * Holds the declaim playlist as a growing list of items with a cursor index, fed page by page from
 * VoiceListLoader. start seeds the list with one item and prefetches. next, previous and seekToId
 * return cold Observables that move the cursor when subscribed, report the item once through
 * DeclaimReporter and emit it. When next runs past the end, its emitter is parked in
 * pendingEmitter and completed by the page load that follows. Each result then passes through
 * itemLoader, which rejects a move while the previous one is still flagged as requesting.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.thinker.bizmodule.declaim.data.VoiceListLoader;
import com.tencent.thinker.bizmodule.declaim.event.DeclaimListEvent;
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

public class DeclaimListManager {

    /**
     * Items stay in load order and are only appended after start; index points at the item now
     * playing.
     */
    private ArrayList<DeclaimDO> items = new ArrayList<>();
    private int index;
    /**
     * Holds the next page to request. It advances only after a successful load, so a failed page
     * is requested again.
     */
    private int page = 0;
    private String listId = "";
    private DeclaimReporter reporter = new DeclaimReporter();
    private VoiceListLoader listLoader = new VoiceListLoader();
    private ObservableEmitter<DeclaimDO> pendingEmitter;
    private boolean loading;
    /**
     * loading stops overlapping page requests; requesting stops overlapping item moves inside
     * itemLoader.
     */
    private boolean requesting;

    public int getIndex() {
        return index;
    }

    /**
     * Empty or null ids are ignored, so the previous list id stays in use.
     */
    public void setListId(String listId) {
        if (TextUtils.isEmpty(listId)) {
            return;
        }
        this.listId = listId;
    }

    /**
     * Discards the old list, keeps only the given item at index 0, and restarts paging from page
     * 0.
     */
    public void start(DeclaimDO declaimDO, String listId) {
        setListId(listId);
        items.clear();
        items.add(declaimDO);
        index = 0;
        page = 0;
        listLoader.clear();
        // 初始化时预加载下一页列表
        prefetchIfNeeded();
    }

    public DeclaimDO getCurrent() {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Nothing happens until subscription. If no item follows the cursor, the emitter waits for
     * loadMore. If a load is already running, loadMore returns early and the running load answers
     * the waiting emitter. No onComplete is ever emitted.
     */
    public Observable<DeclaimDO> next() {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> observableEmitter) throws Exception {
                // 每次跳转前检查是否需要预加载
                prefetchIfNeeded();
                DeclaimDO next = advance();
                if (next != null) {
                    reporter.report(next);
                    observableEmitter.onNext(next);
                } else {
                    pendingEmitter = observableEmitter;
                    loadMore();
                }
            }
        }).flatMap(itemLoader());
    }

    private void prefetchIfNeeded() {
        // 列表还剩不到 2 个时预加载
        int remaining = items.size() - index;
        if (remaining < 2) {
            loadMore();
        }
    }

    private DeclaimDO advance() {
        // The cursor moves only when a following item exists; otherwise index is left unchanged
        // and null is returned.
        int next = index + 1;
        if (next < 0 || next >= items.size()) {
            return null;
        }
        index = next;
        return items.get(index);
    }

    private Function<DeclaimDO, ObservableSource<DeclaimDO>> itemLoader() {
        return new Function<DeclaimDO, ObservableSource<DeclaimDO>>() {
            @Override
            public ObservableSource<DeclaimDO> apply(DeclaimDO declaimDO) throws Exception {
                return Observable.just(declaimDO).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // A second subscription while the flag is still set fails with
                        // ERR_IS_REQUESTING. The flag is cleared when the item is emitted or on
                        // error.
                        if (requesting) {
                            throw new RuntimeException("ERR_IS_REQUESTING");
                        }
                        requesting = true;
                    }
                }).doOnNext(new Consumer<DeclaimDO>() {
                    @Override
                    public void accept(DeclaimDO declaimDO) throws Exception {
                        requesting = false;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        requesting = false;
                    }
                });
            }
        };
    }

    public Observable<DeclaimDO> previous() {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> observableEmitter) throws Exception {
                // At the first item this fails with ERR_NO_FIND and leaves index unchanged; no
                // page is ever loaded backwards.
                int prev = index - 1;
                if (prev < 0 || prev >= items.size()) {
                    observableEmitter.onError(new RuntimeException("ERR_NO_FIND"));
                    return;
                }
                index = prev;
                DeclaimDO item = items.get(prev);
                reporter.report(item);
                observableEmitter.onNext(item);
            }
        }).flatMap(itemLoader());
    }

    public ArrayList<DeclaimDO> getItems() {
        return items;
    }

    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        listLoader.loadVoiceList(page, listId).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleLoaded((List) o);
            }

            @SuppressWarnings("unchecked")
            public void handleLoaded(List<DeclaimDO> newItems) {
                super.onNext(newItems);
                loading = false;
                page++;
                // New items are appended and announced with a success DeclaimListEvent before any
                // waiting next is answered.
                items.addAll(newItems);
                EventBus.getInstance().post(new DeclaimListEvent(true, newItems));
                // next() 正在等待新数据时, 取出下一条继续推送
                if (pendingEmitter != null) {
                    // An empty page leaves nothing to advance to, so the waiting next fails with
                    // ERR_REQUEST_FAILED.
                    DeclaimDO next = advance();
                    if (next != null) {
                        reporter.report(next);
                        pendingEmitter.onNext(next);
                    } else {
                        pendingEmitter.onError(new Throwable("ERR_REQUEST_FAILED"));
                    }
                    pendingEmitter = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure releases the loading guard, fails any waiting next, and posts a
                // failure event carrying an empty list.
                loading = false;
                if (pendingEmitter != null) {
                    pendingEmitter.onError(new Throwable("ERR_REQUEST_FAILED"));
                    pendingEmitter = null;
                }
                EventBus.getInstance().post(new DeclaimListEvent(false, new ArrayList<DeclaimDO>(1)));
            }
        });
    }

    public Observable<DeclaimDO> seekToId(final String id) {
        return Observable.create(new ObservableOnSubscribe<DeclaimDO>() {
            @Override
            public void subscribe(ObservableEmitter<DeclaimDO> observableEmitter) throws Exception {
                // The prefetch check uses the cursor as it was before the search. Only items
                // already in the list are searched, and the first matching id wins; an id not yet
                // loaded fails with ERR_NO_FIND.
                prefetchIfNeeded();
                int resultAt = -1;
                int cursor = -1;
                for (DeclaimDO item : items) {
                    cursor++;
                    if (item.declaimItem.getId().equals(id)) {
                        resultAt = cursor;
                        break;
                    }
                }
                if (resultAt != -1) {
                    index = resultAt;
                    reporter.report(items.get(index));
                    observableEmitter.onNext(items.get(index));
                } else {
                    observableEmitter.onError(new RuntimeException("ERR_NO_FIND"));
                }
            }
        }).flatMap(itemLoader());
    }
}
