/*
 * A GET request that expects a DownloadUrlInfo reply, parsed from JSON with fastjson into the
 * request's generic class.
 */
package com.tencent.reading.module.rad.request;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.module.rad.model.DownloadUrlInfo;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

public class AdDownloadUrlRequest extends RxHttpRequest<DownloadUrlInfo> {

    public AdDownloadUrlRequest(String url ) {
        init(url);
    }

    private void init(String url) {
        gzip = true;
        needAuth = true;
        sort = "GET";
        // Asks that the reply data not be processed on the UI thread.
        isDataProcessOnUIThread = false;

        // "&gd=1" is appended, so the given URL must already hold a query string for the result to
        // stay well formed.
        setUrl(url + "&gd=1");

        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String result) throws Exception {
                return JSON.parseObject(result, getGenericClass());
            }
        };
    }

}
