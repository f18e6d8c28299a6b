/*
 * Sends an RxHttpRequest and pairs it with a cache that PresenterCacheManager keeps under a cache
 * key. loadFromCache emits a cached response tagged 0 only when one exists and is non-empty;
 * otherwise it completes with nothing. loadRemote sends the request, saves successful non-empty
 * responses, and emits each response tagged 1. loadCachedThenRemote chains the two so a cached
 * result reaches subscribers before the remote one.
 */
package com.tencent.reading.subscription.presenter;

import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Arrays;

/**
 * 网络数据拉取类
 *
 */
public class SubscriptionFetcher<T extends BaseResponse> {

    /** 声明类型 */
    private Class<T> dataClass;

    /**
     * 创建网络数据拉取实例
     */
    public SubscriptionFetcher(Class<T> dataClass) {
        // Used by loadFromCache to read the cache entry back as the right response type.
        this.dataClass = dataClass;
    }

    /**
     * 串行连接数据源：先尝试从缓存拉取原数据，再从远端拉取更新后的数据
     */
    public Observable<SyncResult2<T>> loadCachedThenRemote(RxHttpRequest<T> request, String cacheKey) {
        // 串行：先读缓存，后读远端，并尝试缓存
        return Observable.concatDelayError(Arrays.asList(loadFromCache(cacheKey), loadRemote(request, cacheKey)));
    }

    public Observable<SyncResult2<T>> loadRemote(RxHttpRequest<T> request, String cacheKey) {
        /**
         * 先写缓存，返回wrapper
         */
        return request.sendAsync().flatMap(createCacheWriter(cacheKey));
    }

    /**
     * 将正确返回的结果写入全局缓存
     *
     * @param request 请求到远端的Http请求。
     * @param cacheKey 缓存
     */
    public Observable<T> sendAndCache(RxHttpRequest<T> request, final String cacheKey) {
        // Caches with the same rule as createCacheWriter but emits the bare response without a
        // SyncResult2 wrapper.
        return request
                .sendAsync()
                .flatMap(new Function<T, Observable<T>>() {
                    @Override
                    public Observable<T> apply(T t) {
                        // 缓存结果
                        if (t.isSuccess() && !t.isDataEmpty()) {
                            PresenterCacheManager.saveToCache(cacheKey, t);
                        }
                        return Observable.just(t);
                    }
                });
    }

    private Function<T, Observable<SyncResult2<T>>> createCacheWriter(final String cacheKey) {
        return new Function<T, Observable<SyncResult2<T>>>() {
            @Override
            public Observable<SyncResult2<T>> apply(T response) {
                // Only successful, non-empty responses are saved, so an error or empty reply never
                // overwrites an earlier good entry.
                if (response != null && response.isSuccess() && !response.isDataEmpty()) {
                    PresenterCacheManager.saveToCache(cacheKey, response);
                }
                // The 1 here and the 0 in loadFromCache let subscribers tell remote results from
                // cached ones.
                return Observable.just(new SyncResult2<T>(1, response));
            }
        };
    }

    public Observable<SyncResult2<T>> loadFromCache(String cacheKey) {
        /**
         * 从全局缓存里取返回结果。
         */
        return PresenterCacheManager.getCacheObservable(cacheKey, getDataClass())
                .flatMap(new Function<Optional<T>, Observable<T>>() {
                    @Override
                    public Observable<T> apply(Optional<T> cacheOptional) {
                        // A missing entry becomes null, and a null or empty cache yields
                        // Observable.empty(), so the remote result becomes the only emission.
                        T cache = cacheOptional.orElse(null);
                        if (cache != null && !cache.isDataEmpty()) {
                            return Observable.just(cache);
                        }
                        return Observable.empty();
                    }
                })
                .flatMap(new Function<T, Observable<SyncResult2<T>>>() {
                    @Override
                    public Observable<SyncResult2<T>> apply(T cache) {
                        // T represents data retrieved from cache
                        return Observable.just(new SyncResult2<T>(0, cache));
                    }
                });
    }

    // 获取声明类型
    protected Class<T> getDataClass() {
        return dataClass;
    }

}
