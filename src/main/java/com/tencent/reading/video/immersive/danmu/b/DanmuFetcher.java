/*
 * Wraps one HTTP request for a window of comments in an RxJava Observable. fetch builds a POST
 * request with buildRequest and runs it through TaskExecutor when subscribed. It turns the
 * callback's outcome into either one JSON object followed by completion, or an error. Disposing
 * the subscription cancels the request, and the subscribe work runs on a named scheduler.
 */
package com.tencent.reading.video.immersive.danmu.b;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕的拉取
 */
public class DanmuFetcher {

    public Observable<JSONObject> fetch(final String id, final String vid, final String channelId, final int startSec, final int length) {

        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) throws Exception {

                // 请求回调
                HttpCallback callback = new HttpCallback() {

                    @Override
                    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
                        // Success needs ret 0 and a dms object. A missing ret counts as -1, so a
                        // reply without it becomes an error. Only the dms object is emitted, not
                        // the whole body.
                        try {
                            JSONObject jsonObject = new JSONObject(obj.toString());
                            int ret = jsonObject.optInt("ret", -1);
                            JSONObject jsonDms = jsonObject.optJSONObject("dms");

                            if (ret == 0 && jsonDms != null) {
                                e.onNext(jsonDms);
                                e.onComplete();
                            } else {
                                e.onError(new Throwable("ret != 0"));
                            }

                        } catch (JSONException je) {
                            // A body that is not valid JSON also surfaces as an error, so the
                            // subscriber's error consumer handles bad bodies as well as HTTP
                            // failures.
                            e.onError(new Throwable("json error"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String message) {
                        e.onError(new Throwable("retCode = " + httpCode + "\n" + message));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                        // Cancellation is reported as an error rather than as completion.
                        e.onError(new Throwable("request cancelled"));
                    }

                };

                // 建立请求
                final HttpRequest3 request = buildRequest(id, vid, channelId, startSec, length);

                TaskExecutor.execute(request, callback);

                // 配置请求取消
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TaskExecutor.cancel(request);
                    }
                });
            }
        }).subscribeOn(RxSchedulers.named("get-danmu-in-video"));
    }

    // 构造弹幕数据请求
    private HttpRequest3 buildRequest(String id, String vid, String channelId, int startSec, int length) {
        // 构造请求信息
        HttpRequest3 request = new HttpRequestImpl();
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "getVideoDms");

        // startTime and length are the window's start second and its length in seconds, both sent
        // as strings.
        request.addUrlParams("id", id);
        request.addUrlParams("vid", vid);
        request.addUrlParams("chlid", channelId);
        request.addUrlParams("startTime", String.valueOf(startSec));
        request.addUrlParams("length", String.valueOf(length));

        // The parser hands back the raw text unchanged; onHttpRecvOK then builds the JSONObject
        // from its toString.
        request.setParser(new ResponseParser() {
            public Object parser(String jsonStr) {
                return jsonStr;
            }
        });

        return request;
    }
}
