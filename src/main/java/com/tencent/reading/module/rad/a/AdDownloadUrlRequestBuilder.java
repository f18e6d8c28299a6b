/*
 * A lazily created shared builder assembles gzip, authenticated GET requests to the CDN endpoint
 * getAdDownloadUrl. Each request is tagged GET_AD_DOWNLOAD_URL so its response can be told apart
 * from others. Callers get the builder through getInstance and then call buildDownloadRequest,
 * which returns a new request object on every call.
 */
package com.tencent.reading.module.rad.a;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.command.HttpTag;
import com.tencent.renews.network.http.request.HttpRequest3;

/**
 * Description: 获取广告下载连接的请求
 */
public class AdDownloadUrlRequestBuilder {

    private static AdDownloadUrlRequestBuilder instance;


    private AdDownloadUrlRequestBuilder() {
    }


    /**
     * Synchronized so that threads racing on the first call cannot each create an instance.
     */
    public static synchronized AdDownloadUrlRequestBuilder getInstance() {
        if (instance == null) {
            instance = new AdDownloadUrlRequestBuilder();
        }
        return instance;
    }

    public HttpRequest3 buildDownloadRequest(String downloadUrl, String id, String ad_str) {
        HttpRequest3 httpRequest3 = new HttpRequest3();
        httpRequest3.setGzip(true);
        httpRequest3.setNeedAuth(true);
        httpRequest3.setSort("GET");
        httpRequest3.setTag(HttpTag.GET_AD_DOWNLOAD_URL);
        String url = ServerUrls.cdnUrl + "getAdDownloadUrl";
        httpRequest3.setUrl(url);
        // A null argument leaves its parameter out of the query rather than sending it empty.
        if (id != null) {
            httpRequest3.addUrlParams("newsid", id);
        }
        if (ad_str != null) {
            httpRequest3.addUrlParams("ad_str", ad_str);
        }
        if (downloadUrl != null) {
            httpRequest3.addUrlParams("download_link_url", downloadUrl);
        }
        return httpRequest3;
    }


}
