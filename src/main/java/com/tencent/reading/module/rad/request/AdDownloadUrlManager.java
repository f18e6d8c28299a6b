/*
 * Builds the signed, gzipped, authenticated GET request for the getAdDownloadUrl endpoint through
 * one shared lazily created instance.
 */
package com.tencent.reading.module.rad.request;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.renews.network.http.request.SignedRequest;

public class AdDownloadUrlManager {

    private static AdDownloadUrlManager instance;

    private AdDownloadUrlManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static AdDownloadUrlManager getInstance() {
        if (instance == null) {
            instance = new AdDownloadUrlManager();
        }
        return instance;
    }

    public SignedRequest buildDownloadUrlRequest(String gdUrl, String newsId,String adStr) {
        SignedRequest url = new SignedRequest();
        url.gzip = true;
        url.needAuth = true;
        url.sort = "GET";
        url.tag = HttpTag.GET_AD_DOWNLOAD_URL;
        // The endpoint path is appended directly to ApiConfig.apiHost.
        url.setUrl(ApiConfig.apiHost + "getAdDownloadUrl");

        // Each parameter is added only when non-null. For example, with newsId null and adStr "x",
        // the request carries only ad_str and, if gdUrl is set, download_link_url.
        if(newsId != null){
            url.addUrlParams("newsid", newsId);
        }
        if(adStr != null){
            url.addUrlParams("ad_str", adStr);
        }

        if(gdUrl != null){
            url.addUrlParams("download_link_url", gdUrl);
        }
        return url;
    }
}
