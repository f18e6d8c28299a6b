/*
 * The response body is parsed with fastjson into RapidViewDataResponse by the request's own
 * parser. The callback built on the subscriber's emitter receives the outcome.
 */
package com.tencent.reading.rapidview.data;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.task.TaskManager;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Fetches the rapid-view skin list from the news server. Each subscription sends one GET.
 */
public class RapidDataRepository {

    public Observable<RapidViewDataResponse> request() {
        return Observable.create(new ObservableOnSubscribe<RapidViewDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<RapidViewDataResponse> emitter) throws Exception {
                HttpRequest3 request = new HttpRequest3();
                request.setGzip(true);
                request.setTag("rapid_view_data");
                request.setSort("GET");
                // The URL is cdnUrl followed by the path segment; no separator is added here.
                request.setUrl(ServerUrls.cdnUrl + "getRapidViewSkins");
                request.setParser(new ResponseParser() {
                    @Override
                    public Object parser(String s) throws Exception {
                        // Fields map by name onto photonSkinFiles and delPhotonSkinFiles; a field
                        // missing from the body stays null.
                        return JSON.parseObject(s, RapidViewDataResponse.class);
                    }
                });
                // Handing the request to TaskManager ends subscribe's work; the outcome arrives
                // through the emitter-backed callback.
                TaskManager.execute(request, new EmitterHttpCallback<RapidViewDataResponse>(emitter));
            }
        });
    }
}
