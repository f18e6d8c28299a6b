/*
 * Fetches one page of push history from the server, parses it into a PushHistoryModel, passes any
 * news list to the callback, and counts pushes per parsed time into a PushHistoryGroup. In
 * loadPushHistory, fetchPushHistory starts the HTTP task and reports to the emitter. The next
 * stage calls notifyNewsList and groupByTime, and the final consumers pass the model and group to
 * callback.onResult, or pass any error to callback.onError and log it. The news list therefore
 * reaches the callback before the grouped result.
 */
package com.tencent.reading.articlehistory.pushhistory;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryGroup;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryModel;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.v;
import io.reactivex.w;
import io.reactivex.y;

public class PushHistoryPresenter implements PushHistoryContract.View<PushHistoryModel> {
    /**
     * Receives onNewsList, onResult and onError; it is set only by the constructor.
     */
    public PushHistoryContract.Callback<PushHistoryModel, PushHistoryGroup> callback;

    public PushHistoryPresenter(PushHistoryContract.Callback<PushHistoryModel, PushHistoryGroup> callback) {
        this.callback = callback;
    }

    /**
     * i is sent as the page parameter and i2 as idx; the request is a gzip, authenticated POST
     * whose body is parsed by fastjson into a PushHistoryModel.
     */
    private SignedRequest createRequest(int i, int i2) {
        FormRequest formReq = new FormRequest();
        formReq.gzip = true;
        formReq.needAuth = true;
        formReq.sort = "POST";
        formReq.setUrl(ApiConfig.apiHost + "g/pushhistory");
        formReq.addUrlParams("page", String.valueOf(i));
        formReq.addUrlParams("idx", String.valueOf(i2));
        formReq.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) throws Exception {
                return parsePushHistory(json);
            }

            public PushHistoryModel parsePushHistory(String json) throws Exception {
                return JSON.parseObject(json, PushHistoryModel.class);
            }
        };
        formReq.shouldCallbackOnCurrentThread = true;
        return formReq;
    }

    // Counts the pushes that fall on the same time slot.
    public Pair<PushHistoryModel, PushHistoryGroup> groupByTime(PushHistoryModel pushHistoryModel) {
        // The pair keeps the original model together with a new, empty group; if there are no push
        // entries, that empty group is returned.
        Pair<PushHistoryModel, PushHistoryGroup> result = Pair.create(pushHistoryModel, new PushHistoryGroup());
        if (pushHistoryModel.pushinfos == null) {
            return result;
        }
        for (PushHistoryModel.PushInfo pushInfo : pushHistoryModel.pushinfos) {
            long timeSt = PushHistoryModel.PushInfo.parseTime(pushInfo.time);
            // hasItem returns the existing entry for this timestamp or null. For example, three
            // pushes where two share a parsed time give two entries, and addItemNum is called once
            // on the shared one.
            PushHistoryGroup.PushItem pushItem = result.second.hasItem(timeSt);
            if (pushItem != null) {
                pushItem.addItemNum();
            } else {
                PushHistoryGroup.PushItem pushItem2 = new PushHistoryGroup.PushItem(timeSt);
                result.second.addItem(pushItem2);
            }
        }
        return result;
    }

    @Override
    public void loadPushHistory(final int page, final int idx) {
        v.ʻ(new y<PushHistoryModel>() {
            @Override
            public void ʻ(w<PushHistoryModel> subscriber) throws Exception {
                // Hands the emitter to fetchPushHistory, whose HTTP listener ends it with either
                // success or error.
                PushHistoryPresenter.this.fetchPushHistory(subscriber, page, idx);
            }
        }).ʻ(new Function<PushHistoryModel, v<Pair<PushHistoryModel, PushHistoryGroup>>>() {
            @Override
            public v<Pair<PushHistoryModel, PushHistoryGroup>> apply(PushHistoryModel pushHistoryModel) throws Exception {
                // The news list is delivered before grouping, so onNewsList fires even when
                // onResult follows later.
                PushHistoryPresenter.this.notifyNewsList(pushHistoryModel);
                return v.ʻ(PushHistoryPresenter.this.groupByTime(pushHistoryModel));
            }
        }).ʼ(Schedulers.io()).ʻ(AndroidSchedulers.mainThread()).ʻ(new Consumer<Pair<PushHistoryModel, PushHistoryGroup>>() {
            @Override
            public void accept(Pair<PushHistoryModel, PushHistoryGroup> result) throws Exception {
                PushHistoryPresenter.this.callback.onResult(result.first, result.second);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // The callback is notified first, then the failure is logged with its cause.
                PushHistoryPresenter.this.callback.onError(error);
                LogUploader.logError("PushHistory", "Rx Failed", error);
            }
        });
    }

    public void notifyNewsList(PushHistoryModel pushHistoryModel) {
        // A missing news list produces no callback.
        if (pushHistoryModel.newslist != null) {
            this.callback.onNewsList(pushHistoryModel.newslist);
        }
    }

    public void fetchPushHistory(final w<PushHistoryModel> emitter, final int page, final int idx) {
        ThreadPoolHelper.startHttpTask(createRequest(page, idx), new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object data) {
                // A successful model is emitted. A model that fails isSuccess, a response of
                // another type, a cancellation or an HTTP error each end the emitter with an
                // exception describing the case.
                if (data instanceof PushHistoryModel) {
                    PushHistoryModel result = (PushHistoryModel) data;
                    if (result.isSuccess()) {
                        emitter.onSuccess(result);
                        return;
                    } else {
                        emitter.onError(new Exception("PushHistoryModel.isSuccess = false, result = " + data));
                        return;
                    }
                }
                emitter.onError(new Exception("push history data type not instanceof PushHistoryModel"));
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                emitter.onError(new Exception("push history data fetching is cancelled."));
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode error, String info) {
                emitter.onError(new Exception("push history data fetch error. msg = " + info));
            }
        });
    }
}
