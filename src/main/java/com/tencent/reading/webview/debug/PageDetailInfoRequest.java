/*
 * Builds a gzip-enabled, authenticated POST to the API host's getPageDetailInfo endpoint, with the
 * page id as a URL parameter. It parses the JSON reply with fastjson into the request's generic
 * class.
 */
package com.tencent.reading.webview.debug;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class PageDetailInfoRequest extends RxHttpRequest<PageDetailInfoResponse> {

    private static final String URL = ApiConfig.apiHost + "getPageDetailInfo";
    private String id;

    public PageDetailInfoRequest(String id) {
        this.id = id;
        // initRequestConfig reads id, so the field has to be assigned before this call.
        initRequestConfig();
    }

    private void initRequestConfig() {
        gzip = true;
        needAuth = true;
        sort = "POST";
        isDataProcessOnUIThread = false;
        setUrl(URL);
        addUrlParams("id", id);
        this.mJsonParser = new JsonParser(){
            @Override
            public Object parser(String response) throws Exception {
                // The reply body is deserialized into whatever class getGenericClass returns for
                // this request.
                return JSON.parseObject(response, PageDetailInfoRequest.this.getGenericClass());
            }
        };
    }

}
