/*
 * Configures a gzip-compressed, authenticated POST to mergeRssMedia under ApiConfig.apiHost,
 * processed off the UI thread. The response body is parsed with fastjson into the class returned
 * by getGenericClass.
 */
package com.tencent.reading.subscription.ds.media;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class MergeRssMediaRequest extends RxHttpRequest<DeviceRssMediaMergeResponse> {
    private static final String mergeUrl = ApiConfig.apiHost + "mergeRssMedia";

    public MergeRssMediaRequest() {
        configure();
    }

    private void configure() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;
        setUrl(mergeUrl);
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                return JSON.parseObject(jsonStr, MergeRssMediaRequest.this.getGenericClass());
            }
        };
    }
}
