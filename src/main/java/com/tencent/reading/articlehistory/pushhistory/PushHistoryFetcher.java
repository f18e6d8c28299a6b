/*
 * Loads one page of push history from the server and hands it to a View2. fetch wraps requestPage
 * in an RxJava Single, so the HTTP callback's success or failure becomes the Single's result. The
 * model's newslist is then passed to the view's processItems, and its pushinfos are grouped by
 * parsed time in buildGroups. The view receives the model and groups through onDataLoaded, or the
 * error through onError, on the Android main thread. Each call to fetch starts its own request,
 * and nothing is kept between calls.
 */
package com.tencent.reading.articlehistory.pushhistory;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryGroup;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryModel;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

import java.util.List;

public class PushHistoryFetcher implements PushHistoryContract.Fetcher<PushHistoryModel> {
    /**
     * Receives the results, and also gets newslist items through processItems before the grouped
     * result arrives.
     */
    private PushHistoryContract.View2<PushHistoryModel, PushHistoryGroup> view;

    public PushHistoryFetcher(PushHistoryContract.View2<PushHistoryModel, PushHistoryGroup> view) {
        this.view = view;
    }

    @Override // com.tencent.reading.articlehistory.pushhistory.PushHistoryContract.Fetcher
    public void fetch(final int page, final int index) {
        // Requests and groups the page on the io scheduler, then delivers the result on the main thread.
        Single.create(new SingleOnSubscribe<PushHistoryModel>() {
            @Override
            public void subscribe(SingleEmitter<PushHistoryModel> emitter) throws Exception {
                PushHistoryFetcher.this.requestPage(emitter, page, index);
            }
        }).flatMap(new Function<PushHistoryModel, SingleSource<Pair<PushHistoryModel, PushHistoryGroup>>>() {
            @Override // io.reactivex.functions.Function
            public SingleSource<Pair<PushHistoryModel, PushHistoryGroup>> apply(PushHistoryModel pushHistoryModel) throws Exception {
                PushHistoryFetcher.this.notifyNewsList(pushHistoryModel);
                return Single.just(PushHistoryFetcher.this.buildGroups(pushHistoryModel));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Pair<PushHistoryModel, PushHistoryGroup>>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Pair<PushHistoryModel, PushHistoryGroup> iResponse) throws Exception {
                PushHistoryFetcher.this.view.onDataLoaded(iResponse.first, iResponse.second);
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable th) throws Exception {
                PushHistoryFetcher.this.view.onError(th);
                UploadLogManager.error("PushHistory", "Rx Failed", th);
            }
        });
    }

    /**
     * Starts the HTTP request, and each callback path ends the emitter: onSuccess only for a
     * PushHistoryModel whose isSuccess is true, and onError for a failed check, an HTTP error or a
     * cancellation.
     */
    private void requestPage(final SingleEmitter<PushHistoryModel> emitter, int page, int index) {
        TaskExecutor.execute(buildRequest(page, index), new HttpCallback() {
            @Override // com.tencent.renews.network.http.request.HttpCallback
            public void onHttpRecvOK(HttpRequest3 request, Object response) {
                if (response instanceof PushHistoryModel) {
                    PushHistoryModel pushHistoryModel = (PushHistoryModel) response;
                    if (pushHistoryModel.isSuccess()) {
                        emitter.onSuccess(pushHistoryModel);
                        return;
                    } else {
                        emitter.onError(new Exception("PushHistoryModel.isSuccess = false, result = " + response));
                        return;
                    }
                }
                // Also reached when response is null, because instanceof is false for null.
                emitter.onError(new Exception("push history data type not instanceof PushHistoryModel"));
            }

            @Override // com.tencent.renews.network.http.request.HttpCallback
            public void onHttpRecvError(HttpRequest3 request, HttpCode httpCode, String message) {
                emitter.onError(new Exception("push history data fetch error. msg = " + message));
            }

            @Override // com.tencent.renews.network.http.request.HttpCallback
            public void onHttpRecvCancelled(HttpRequest3 request) {
                emitter.onError(new Exception("push history data fetching is cancelled."));
            }
        });
    }

    /**
     * Builds a gzip POST that needs authentication, aimed at "g/pushhistory" under the CDN base
     * URL, with page and idx as URL parameters; for example, page 2 and index 5 add page "2" and
     * idx "5".
     */
    private HttpRequest3 buildRequest(int page, int index) {
        HttpRequestImpl httpRequestImpl = new HttpRequestImpl();
        httpRequestImpl.setGzip(true);
        httpRequestImpl.setNeedAuth(true);
        httpRequestImpl.setSort("POST");
        httpRequestImpl.setUrl(ServerUrls.cdnUrl + "g/pushhistory");
        httpRequestImpl.addUrlParams("page", String.valueOf(page));
        httpRequestImpl.addUrlParams("idx", String.valueOf(index));
        // fastjson maps the body onto PushHistoryModel, which is the type that onHttpRecvOK checks
        // with instanceof.
        httpRequestImpl.setParser(new ResponseParser() {
            @Override // com.tencent.renews.network.http.model.ResponseParser
            public Object parser(String body) throws Exception {
                return parseBody(body);
            }

            public PushHistoryModel parseBody(String body) throws Exception {
                return JSON.parseObject(body, PushHistoryModel.class);
            }
        });
        httpRequestImpl.setShouldCallbackOnCurrentThread(true);
        return httpRequestImpl;
    }

    /**
     * Pairs the model with a new PushHistoryGroup. For each push info, hasItem is looked up with
     * the parsed time; if it returns an item, that item's count is incremented, otherwise a new
     * PushItem for that time is added. For times A, A, B this gives two items, with A's count
     * incremented once. A null pushinfos list leaves the group empty.
     */
    private Pair<PushHistoryModel, PushHistoryGroup> buildGroups(PushHistoryModel pushHistoryModel) {
        Pair<PushHistoryModel, PushHistoryGroup> create = Pair.create(pushHistoryModel, new PushHistoryGroup());
        List<PushHistoryModel.PushInfo> list = pushHistoryModel.pushinfos;
        if (list == null) {
            return create;
        }
        for (PushHistoryModel.PushInfo pushInfo : list) {
            long parseTime = PushHistoryModel.PushInfo.parseTime(pushInfo.time);
            PushHistoryGroup.PushItem hasItem = create.second.hasItem(parseTime);
            if (hasItem != null) {
                hasItem.addItemNum();
            } else {
                create.second.addItem(new PushHistoryGroup.PushItem(parseTime));
            }
        }
        return create;
    }

    /**
     * Skipped when newslist is null, so processItems is only called with a list that is present.
     */
    private void notifyNewsList(PushHistoryModel pushHistoryModel) {
        if (pushHistoryModel.newslist != null) {
            this.view.processItems(pushHistoryModel.newslist);
        }
    }
}
