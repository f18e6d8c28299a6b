/*
 * Sends one search click report per call as an asynchronous request. The resulting subscriptions
 * go into a shared static CompositeDisposable, so dispose can cancel every pending report at once.
 * Each request is subscribed on the io scheduler and observed on the main thread; success is
 * ignored and failure is only logged.
 */
package com.tencent.reading.search.util;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.search.loader.SearchReportRequest;
import com.tencent.reading.search.loader.SearchReportResponse;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchReportUtil {
    private static CompositeDisposable disposables;

    /**
     * Cancels every report still in flight; does nothing before the first report has been sent.
     */
    public static void dispose() {
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public static void report(SearchStatsParams statsParams, String searchId, String aid) {
        // Nothing is sent while offline or without stats params. A null docId or searchId is sent
        // as an empty string, while query, sid, position, queryId and aid go through as given.
        if (!NetStatusReceiver.isNetworkAvailable() || statsParams == null) {
            return;
        }
        String query = statsParams.getQuery();
        String sid = statsParams.getSid();
        String position = statsParams.getPosition();
        String docId = StringUtils2.nullToEmpty(statsParams.getDocId());
        String queryId = statsParams.getQueryId();
        String searchIdStr = StringUtils2.nullToEmpty(searchId);
        Disposable searchDisposable = SearchReportRequest.builder().setQuery(query).setSid(sid).setPosition(position).setDocId(docId).setQueryId(queryId).setSearchId(searchIdStr).setAid(aid).build().sendAsync().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SearchReportResponse>() {
            public void handleResponse(SearchReportResponse response) {
            }

            @Override
            public void accept(SearchReportResponse x0) throws Exception {
                handleResponse(x0);
            }
        }, new Consumer<Throwable>() {
            public void handleError(Throwable e) {
                LogUploader.logError("SearchReportUtil", "searchReport failed.", e);
            }

            @Override
            public void accept(Throwable x0) throws Exception {
                handleError(x0);
            }
        });
        // The container is created lazily on the first report that gets past the checks, and again
        // after it has been disposed.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        addDisposable(searchDisposable);
    }

    /**
     * The null check covers a container that was never created; report always creates one just
     * before calling this.
     */
    private static void addDisposable(Disposable disposable) {
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
