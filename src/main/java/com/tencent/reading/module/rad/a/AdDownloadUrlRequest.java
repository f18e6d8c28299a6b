/*
 * Builds a gzip, authenticated GET request for ad download info. The constructor does all setup
 * through init, and fastjson parses the response into the request's generic type off the UI
 * thread.
 */
package com.tencent.reading.module.rad.a;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.module.rad.model.DownloadUrlInfo;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

/**
 * 获取广告下载信息的请求
 */

public class AdDownloadUrlRequest extends RxHttpRequest<DownloadUrlInfo> {

    public AdDownloadUrlRequest(String url) {
        init(url);
    }

    private void init(String url) {
        setGzip(true);
        setNeedAuth(true);
        setSort("GET");
        setIsDataProcessOnUIThread(false);

        // The parameter is joined with '&', which assumes the passed url already carries a '?'
        // query part.
        url += "&gd=1";
        setUrl(url);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String response) throws Exception {
                return JSON.parseObject(response, getGenericClass());
            }
        });
    }
}
