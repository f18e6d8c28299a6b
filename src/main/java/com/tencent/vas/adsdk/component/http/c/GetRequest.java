/*
 * GET request whose buildRequest combines the URL carrying its query parameters with every stored
 * header, added in insertion order.
 */
package com.tencent.vas.adsdk.component.http.c;

import com.tencent.vas.adsdk.component.http.HttpManager2;
import com.tencent.vas.adsdk.component.http.b.Header2;
import com.tencent.vas.adsdk.component.log.AdLog;

import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }


    @Override
    public Request buildRequest(String charset) {
        String url = getUrlWithParams(charset);
        Request.Builder builder = new Request.Builder().ʻ(url);
        if (headers != null) {
            for(Header2 header : headers) {
                // Header values appear in the log only when HttpManager2.debugEnabled is true;
                // otherwise only the header name is logged.
                builder = builder.ʼ(header.name, header.value);
                AdLog.info("BaseGetRequest", "getRequest: --> addHeader: " + (HttpManager2.debugEnabled
                        ? header.toString() : header.name));
            }
        }
        return builder.ʻ_2();
    }
}
