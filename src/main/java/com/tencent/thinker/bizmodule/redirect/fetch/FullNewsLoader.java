/*
 * AsyncLoader that fetches a FullNewsDetail through IFeedsService from positional path parameters
 * and passes the outcome to the caller's LoadCallback. While a request runs, an RxJava timer shows
 * a timeout toast on the main thread every five seconds. Each of the service's outcomes (success,
 * error or cancel) disposes the timer before reporting.
 */
package com.tencent.thinker.bizmodule.redirect.fetch;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.module.webdetails.request.cache.DetailCallback;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.loader.AsyncLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class FullNewsLoader implements AsyncLoader<FullNewsDetail> {

    public Context context;

    /**
     * 超时的Disposables
     */
    private CompositeDisposable disposables;

    public FullNewsLoader(Context context) {
        this.context = context;
    }

    /**
     * 开启定时器
     */
    private void startTimeoutTimer() {
        // Clearing first drops the previous load's timer, so one loader runs at most one timer at
        // a time.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        } else {
            disposables.clear();
        }

        // The timer emits once after 5 seconds and completes; repeat(4) subscribes four times in
        // total, so toasts appear near 5, 10, 15 and 20 seconds unless disposed sooner.
        Disposable disposable = Observable
                .timer(5L, TimeUnit.SECONDS)
                .repeat(4L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showTimeoutTip(aLong);
                    }

                    /**
                     * 弹出Toast提示
                     */
                    public void showTimeoutTip(Long aLong) {
                        ToastHelper.getInstance().showPlainTimed(
                                FullNewsLoader.this.context.getString(2131756241), Toast.LENGTH_LONG);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * 清除超时事件消息
     */
    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public void load(final LoadCallback<FullNewsDetail> callback, final EventTracker tracker, HashMap<String, String> tagMap, final String... pathParams) {
        // Fewer than two params fail with 400 before onStart, so no timer starts.
        if (pathParams == null || pathParams.length < 2) {
            callback.onError(400, ICallback.sErrorMsg.get(400));
            return;
        }
        // Params by position: 0 id, 1 behavior, 2 nid (defaults to "news_news_top" if absent or
        // empty), 3 ref, 4 refInfo, 5 puvInfo, 6 fullNewsType parsed with toIntSafe (0 if absent).
        // Example: {"a1","push"} gives nid "news_news_top", null ref fields and type 0.
        final String id = pathParams[0];
        final String behavior = pathParams[1];
        final String nid = pathParams.length > 2 && !TextUtils.isEmpty(pathParams[2]) ? pathParams[2] : "news_news_top";
        final String ref = pathParams.length > 3 ? pathParams[3] : null;
        final String refInfo = pathParams.length > 4 ? pathParams[4] : null;
        final String puvInfo = pathParams.length > 5 ? pathParams[5] : null;
        final int fullNewsType = pathParams.length > 6 ? StringUtils2.toIntSafe(pathParams[6]) : 0;
        callback.onStart();
        startTimeoutTimer();
        // A behavior of "push" selects PUSH_DETAIL_REQUEST for performance reporting; any other
        // behavior uses NEWS_DETAIL_REQUEST.
        AppManifest.getInstance().queryService(IFeedsService.class).getFullNews(context, id, behavior, nid, ref, refInfo, puvInfo, TextUtils.equals("push", behavior) ? PerformanceReporter.ReportType.PUSH_DETAIL_REQUEST : PerformanceReporter.ReportType.NEWS_DETAIL_REQUEST, tracker, new DetailCallback() {

            @Override
            public void onCancelled() {

                // Cancellation only stops the timer; the caller's callback receives neither a
                // result nor an error.
                FullNewsLoader.this.dispose();
            }

            @Override
            public void onSuccess(FullNewsDetail detailResponse) {
                FullNewsLoader.this.dispose();
                callback.onResult(detailResponse);
            }

            @Override
            public void onError(Throwable e, String tag) {
                FullNewsLoader.this.dispose();
                // Service errors are reported as code 800 with the service's tag as the message;
                // the Throwable itself is not passed on.
                callback.onError(800, tag);
            }
        }, fullNewsType, tagMap);
    }
}
