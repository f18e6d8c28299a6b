/*
 * Sets up an authenticated, gzip POST request to the merge endpoint and parses the JSON reply with
 * fastjson.
 */
package com.tencent.reading.subscription.ds.media;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.pubweibo.request.RxHttpRequest;
import com.tencent.renews.network.http.model.ResponseParser;

public class RssMediaMergeRequest extends RxHttpRequest<DeviceRssMediaMergeResponse> {

    private static final String mergeUrl = ServerUrls.cdnUrl + "mergeRssMedia";   //合并订阅项目

    public RssMediaMergeRequest() {
        // Setup runs in the constructor, so each new instance is fully configured before the
        // manager calls sendAsync.
        initRequest();
    }

    private void initRequest() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(mergeUrl);
        setParser(new ResponseParser() {
            @Override
            public Object parser(String s) throws Exception {
                // The target class comes from getGenericClass, so the parsed object is what the
                // manager receives as the response.
                return JSON.parseObject(s, RssMediaMergeRequest.this.getGenericClass());
            }
        });
    }
}
