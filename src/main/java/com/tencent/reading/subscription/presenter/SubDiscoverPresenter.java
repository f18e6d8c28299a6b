/*
 * Loads the subscription discovery card list for SubDiscoverFragment from a network request and a
 * disk cache. loadInitial resets state and, depending on connectivity, runs either a network-first
 * chain that falls back to the cache or a cache-only chain, while loadMore and refresh go straight
 * to the network. Every chain subscribes on the io scheduler, delivers on the main thread, is
 * bound to the fragment's DETACH event and is registered through addSubscription. Each emitted
 * result updates the shared cursor through updateCursor before the list is changed, and successful
 * network responses with cards are written back to the cache path.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.fragment.SubDiscoverFragment;
import com.tencent.reading.subscription.request.ForcusMediaRequest;
import com.tencent.reading.subscription.response.SubDiscoverResponse;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

/**
 * The first argument of notifyLoadComplete tells the view which call finished: 0 from the initial
 * load, 1 from refresh, 2 from load more.
 */
public class SubDiscoverPresenter extends BasePresenter<SubDiscoverFragment> {
    public SubDiscoverPresenter(Context context, SubDiscoverFragment subDiscoverFragment) {
        super(context, subDiscoverFragment);
    }

    @Override
    public void loadInitial(String str) {
        // State and list are cleared before a source is chosen, so the cache branches' "list is
        // empty" checks pass on a fresh load.
        resetState();
        clearData();
        if (NetStatusReceiver.isNetworkAvailable()) {
            loadCacheThenNetwork();
        } else {
            ToastManager.ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            loadCacheOnly();
        }
    }

    // The network result is taken first; the cache is only used when the request emits nothing.
    // Result code 0 marks cached data, 1 marks network data.
    private void loadCacheThenNetwork() {
        // concatDelayError moves on to the cache if the network fails, and take(1) disposes the
        // chain after the first item. An error reaches the error consumer only when the network
        // fails and the cache also yields nothing.
        addSubscription(Observable.concatDelayError(Arrays.asList(fetchFromNetwork(), loadCachedData())).take(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((SubDiscoverFragment) getView()).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnNext(new Consumer<SyncResult2<SubDiscoverResponse>>() {
            @Override
            public void accept(SyncResult2<SubDiscoverResponse> syncResult2) {
                SubDiscoverResponse response = syncResult2.getData();
                if (response == null) {
                    return;
                }
                // The cursor is set in doOnNext, before the list is touched in subscribe; cached
                // results arrive here with base "" and has_more 0.
                SubDiscoverPresenter.this.updateCursor(response.base, response.hasMore());
            }
        }).subscribe(new Consumer<SyncResult2<SubDiscoverResponse>>() {
            @Override
            public void accept(SyncResult2<SubDiscoverResponse> syncResult2) throws Exception {
                int code = syncResult2.getCode();
                SubDiscoverResponse response = syncResult2.getData();
                if (response == null) {
                    return;
                }
                if (code == 0) {
                    // Cached cards are shown only when nothing is listed yet, so a cache hit never
                    // overwrites data already present.
                    if (!CollectionUtils.isEmpty(response.cardList) && CollectionUtils.isEmpty(SubDiscoverPresenter.this.getDataList())) {
                        SubDiscoverPresenter.this.addAllData(response.cardList);
                        SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                        SubDiscoverPresenter.this.notifyDataReceived();
                    }
                } else if (code == 1) {
                    if (response.isSuccess()) {
                        if (!CollectionUtils.isEmpty(response.cardList)) {
                            // Network cards replace the current list. A successful response with
                            // no cards keeps the list, records a tracking event and still reports
                            // success.
                            SubDiscoverPresenter.this.clearData();
                            SubDiscoverPresenter.this.addAllData(response.cardList);
                        } else {
                            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "sub_discover_request_data_is_empty");
                        }
                        SubDiscoverPresenter.this.setPage(CollectionUtils.nextPage(response.cardList));
                        SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                        SubDiscoverPresenter.this.notifyDataReceived();
                        return;
                    }
                    BossReporter.trackCustomEvent(AppGlobals.getApplication(), "sub_discover_request_fail");
                    // A non-successful response reports FAILURE without calling
                    // notifyDataReceived, so the list stays as it was.
                    SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }
        }));
    }

    private Observable<SyncResult2<SubDiscoverResponse>> fetchFromNetwork() {
        return requestDiscoverData().flatMap(new Function<SubDiscoverResponse, Observable<SyncResult2<SubDiscoverResponse>>>() {
            @Override
            public Observable<SyncResult2<SubDiscoverResponse>> apply(SubDiscoverResponse response) {
                // Only successful responses with cards are cached, so a failed or empty reply
                // never replaces a good cache entry. The result is still wrapped with code 1
                // whether it succeeded or not.
                if (response != null && response.isSuccess() && !CollectionUtils.isEmpty(response.cardList)) {
                    PresenterCacheManager.saveToCache(SubDiscoverPresenter.this.getCachePath(), response);
                }
                return Observable.just(new SyncResult2(1, response));
            }
        });
    }

    private void loadCacheOnly() {
        // If the cache holds nothing usable, loadCachedData completes without emitting, so neither
        // consumer runs and no load-complete notice is sent.
        addSubscription(loadCachedData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((SubDiscoverFragment) getView()).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnNext(new Consumer<SyncResult2<SubDiscoverResponse>>() {
            @Override
            public void accept(SyncResult2<SubDiscoverResponse> syncResult2) {
                // Data shown while offline gets an empty cursor and hasMore false.
                SubDiscoverPresenter.this.updateCursor("", false);
            }
        }).subscribe(new Consumer<SyncResult2<SubDiscoverResponse>>() {
            @Override
            public void accept(SyncResult2<SubDiscoverResponse> syncResult2) throws Exception {
                SubDiscoverResponse response = syncResult2.getData();
                if (response == null) {
                    return;
                }
                if (response.isSuccess() && !CollectionUtils.isEmpty(response.cardList) && CollectionUtils.isEmpty(SubDiscoverPresenter.this.getDataList())) {
                    SubDiscoverPresenter.this.addAllData(response.cardList);
                    SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                    SubDiscoverPresenter.this.notifyDataReceived();
                    return;
                }
                // A failed cached response, or one arriving when the list is already filled,
                // reports FAILURE but still calls notifyDataReceived so the view redraws the list
                // it has.
                SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                SubDiscoverPresenter.this.notifyDataReceived();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                SubDiscoverPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
            }
        }));
    }

    @Override
    public void loadMore(String str) {
        // Without a network there is no cache fallback here; the toast is the only feedback, and
        // notifyLoadComplete is not called.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            return;
        }
        addSubscription(requestDiscoverData().flatMap(new Function<SubDiscoverResponse, Observable<SubDiscoverResponse>>() {
            @Override
            public Observable<SubDiscoverResponse> apply(SubDiscoverResponse response) {
                // Same caching rule as fetchFromNetwork: only successful responses with cards are
                // saved.
                if (response.isSuccess() && !CollectionUtils.isEmpty(response.cardList)) {
                    PresenterCacheManager.saveToCache(SubDiscoverPresenter.this.getCachePath(), response);
                }
                return Observable.just(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((SubDiscoverFragment) getView()).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnNext(new Consumer<SubDiscoverResponse>() {
            @Override
            public void accept(SubDiscoverResponse subDiscoverResponse) {
                SubDiscoverPresenter.this.updateCursor(subDiscoverResponse.base, subDiscoverResponse.hasMore());
            }
        }).subscribe(new Consumer<SubDiscoverResponse>() {
            @Override
            public void accept(SubDiscoverResponse subDiscoverResponse) throws Exception {
                if (subDiscoverResponse.isSuccess()) {
                    if (!CollectionUtils.isEmpty(subDiscoverResponse.cardList)) {
                        // A non-empty page replaces the current list instead of appending to it;
                        // an empty page leaves it unchanged.
                        SubDiscoverPresenter.this.clearData();
                        SubDiscoverPresenter.this.addAllData(subDiscoverResponse.cardList);
                    }
                    SubDiscoverPresenter.this.setPage(CollectionUtils.nextPage(subDiscoverResponse.cardList));
                    SubDiscoverPresenter.this.notifyDataReceived();
                    // Here the data is announced before completion, the reverse of the order used
                    // in the initial load.
                    SubDiscoverPresenter.this.notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                    return;
                }
                SubDiscoverPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                SubDiscoverPresenter.this.notifyLoadComplete(2, ApiErrorCode.FAILURE);
            }
        }));
    }

    @Override
    public void refresh(String str) {
        // Refresh neither checks connectivity nor reads or writes the cache; failures arrive at
        // the error consumer.
        addSubscription(requestDiscoverData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((SubDiscoverFragment) getView()).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnNext(new Consumer<SubDiscoverResponse>() {
            @Override
            public void accept(SubDiscoverResponse subDiscoverResponse) {
                SubDiscoverPresenter.this.updateCursor(subDiscoverResponse.base, subDiscoverResponse.hasMore());
            }
        }).subscribe(new Consumer<SubDiscoverResponse>() {
            @Override
            public void accept(SubDiscoverResponse subDiscoverResponse) throws Exception {
                if (subDiscoverResponse.isSuccess()) {
                    // Refresh appends the received cards to the existing list without clearing it
                    // first.
                    SubDiscoverPresenter.this.addAllData(subDiscoverResponse.cardList);
                    SubDiscoverPresenter.this.notifyDataReceived();
                    SubDiscoverPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                    return;
                }
                SubDiscoverPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                SubDiscoverPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
            }
        }));
    }

    private Observable<SubDiscoverResponse> requestDiscoverData() {
        // The inherited cursor field is sent as the paging position, with the from value set to
        // "discovery_recommend".
        return ForcusMediaRequest.newBuilder().cursor(this.cursor).from("discovery_recommend").build().sendAsync();
    }

    private Observable<SyncResult2<SubDiscoverResponse>> loadCachedData() {
        return PresenterCacheManager.getCacheObservable(getCachePath(), SubDiscoverResponse.class).flatMap(new Function<Optional<SubDiscoverResponse>, Observable<SubDiscoverResponse>>() {
            @Override
            public Observable<SubDiscoverResponse> apply(Optional<SubDiscoverResponse> optional) {
                // A missing entry, or one without cards, becomes an empty observable, so in the
                // network-first chain an empty cache adds nothing.
                SubDiscoverResponse response = optional.orElse(null);
                if (response == null || CollectionUtils.isEmpty(response.cardList)) {
                    return Observable.empty();
                }
                return Observable.just(response);
            }
        }).flatMap(new Function<SubDiscoverResponse, Observable<SyncResult2<SubDiscoverResponse>>>() {
            @Override
            public Observable<SyncResult2<SubDiscoverResponse>> apply(SubDiscoverResponse subDiscoverResponse) {
                // Cached data carries no paging cursor.
                subDiscoverResponse.has_more = 0;
                subDiscoverResponse.base = "";
                return Observable.just(new SyncResult2(0, subDiscoverResponse));
            }
        });
    }

    @Override
    public void onDetach() {
        // Disposes the chains collected by addSubscription; each chain is also bound to the DETACH
        // event through bindUntilEvent.
        disposeSubscriptions();
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void notifyDataReceived() {
        // Every item is tagged with the "discovery" source before the base class notifies the
        // view, so the tag is set whenever the view reads the list.
        SubscriptionFromHelper.setFromForList(getDataList(), "discovery");
        super.notifyDataReceived();
    }
}
