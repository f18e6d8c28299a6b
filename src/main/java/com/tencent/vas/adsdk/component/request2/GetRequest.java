/*
 * Builds a plain OkHttp request from the base URL plus encoded query parameters and any stored
 * headers. No method is set, so Request.Builder's default of GET applies.
 */
package com.tencent.vas.adsdk.component.request2;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.body.HttpHeader;
import com.tencent.vas.adsdk.component.request.HttpManager;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String urlWithParams) {
        super(urlWithParams);
    }


    @Override
    public Request createRequest(String charset) {
        String urlParams = getUrlWithParams(charset);
        Request.Builder builder = new Request.Builder().url(urlParams);

        // Headers are added rather than replaced, so repeated names produce several header lines.
        // Values are logged only in debug mode, while names are always logged.
        if (this.headers != null) {
            for (HttpHeader header : this.headers) {
                builder = builder.addHeader(header.name, header.value);
                if (HttpManager.DEBUG_ENABLED) {
                    AdLog.info("BaseGetRequest", "getRequest: --> addHeader: " + header.toString());
                } else {
                    AdLog.info("BaseGetRequest", "getRequest: --> addHeader: " + header.name);
                }
            }
        }


        return builder.build();
    }

}
