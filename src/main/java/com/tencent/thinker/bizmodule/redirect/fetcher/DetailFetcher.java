/*
 * Loads a full news detail through the shared NewsDetailCache for a router prefetch, turning
 * positional string arguments into the cache call and its outcome into callback codes. While the
 * load runs, a repeating timer shows a weak-network toast. Each cache outcome, whether success,
 * error or cancel, clears that timer through the disposables container kept in this instance. If
 * no outcome arrives, the toasts simply run to their last one.
 */
package com.tencent.thinker.bizmodule.redirect.fetcher;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.timing.EventTimer;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.module.webdetails.fullcache.NewsDetailCache;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.redirect.ResourceIds;
import com.tencent.thinker.bizservice.router.async.Fetcher;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DetailFetcher implements Fetcher<FullNewsDetail> {

    private Context context;
    /**
     * Holds the weak-network toast timer; it is created lazily on the first fetch and only cleared
     * afterwards, so it can be reused.
     */
    private CompositeDisposable disposables;

    public DetailFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void fetch(Callback<FullNewsDetail> callback, EventTimer eventTimer, HashMap<String,String> extra, String... item) {
        // At least an id and a type are required; fewer gives failure code 400 before onStart is
        // called.
        if (item == null || item.length < 2) {
            callback.onFailure(400, RouteCallback.sErrorMsg.get(400));
            return;
        }

        final String newsId = item[0];
        final String type = item[1];
        // Optional arguments by position are channel (default "news_news_top" when missing or
        // empty), extra JSON, jump schema, cache seconds and request type. For example
        // {"42","push"} yields the default channel, nulls for the next three and request type 0; a
        // non-numeric seventh argument also parses to 0.
        final String channelId = (item.length > 2 && !TextUtils.isEmpty((item[2]))) ? item[2] : "news_news_top";
        final String extraJson = item.length > 3 ? item[3] : null;
        final String jumpSchema = item.length > 4 ? item[4] : null;
        final String cacheSecond = item.length > 5 ? item[5] : null;
        final int reqType = item.length > 6 ? StringFormatUtils.parseIntOrZero(item[6]) : 0;

        callback.onStart();
        showNetworkTipsTimer();

        // A type of "push" selects the push report type for performance reporting; any other type
        // uses the news detail report type.
        final boolean isPush = TextUtils.equals("push", type);
        NewsDetailCache.getInstance()
                .fetchFullNews(context, newsId, type, channelId, extraJson, jumpSchema, cacheSecond,
                        isPush ? PerformanceReporter.ReportType.PUSH_DETAIL_REQUEST : PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST,
                        eventTimer,
                        new NewsDetailCache.LoadCallback() {
                            @Override
                            public void onSuccess(FullNewsDetail detail) {
                                disposeRequests();
                                callback.onSuccess(detail);
                            }

                            @Override
                            public void onError(Throwable e, String msg) {
                                disposeRequests();
                                // Every cache error is reported as code 800 with the cache's
                                // message.
                                callback.onFailure(800, msg);
                            }

                            @Override
                            public void onCancelled() {
                                // Cancellation only stops the toasts; the callback gets neither
                                // success nor failure.
                                disposeRequests();
                            }
                        }, reqType, extra);

    }

    private void showNetworkTipsTimer(){
        // Clearing an existing container cancels a timer left by an earlier fetch, so consecutive
        // fetches do not stack toasts.
        if (disposables == null){
            disposables = new CompositeDisposable();
        } else {
            disposables.clear();
        }

        // timer emits once after five seconds and repeat(4) resubscribes, so up to four toasts
        // appear at about 5, 10, 15 and 20 seconds.
        Disposable d = Observable.timer(5, TimeUnit.SECONDS)
                .repeat(4)
                .observeOn(AndroidSchedulers.mainThread())// 回调到主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastHelper.getInstance().showPlain(context.getString(ResourceIds.Strings.string_net_tips_weak_notwork_text), 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.add(d);
    }

    private void disposeRequests() {
        // clear rather than dispose keeps the container usable by the next fetch.
        if (disposables != null && (!disposables.isDisposed())){
            disposables.clear();
        }
    }
}
