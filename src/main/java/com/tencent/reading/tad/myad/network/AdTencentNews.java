/*
 * Builds ready-to-send HTTP request objects for two ad endpoints through one lazily created shared
 * instance; callers get it from getInstance, call a builder and dispatch the returned request
 * themselves. Both builders ask for auth and retry, set a tag that marks which request a response
 * belongs to, and form the URL by appending the endpoint name to the configured server base URL.
 */
package com.tencent.reading.tad.myad.network;

import com.tencent.reading.config.NetworkConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.tencent.renews.network.http.request.HttpPostDataRequest;

import java.util.HashMap;

public class AdTencentNews {
    public static final String AD_DOWNLOAD_URL = "getAdDownloadUrl";
    public static final String AD_FLASH_TASK = "getAdFlashTask";
    private static AdTencentNews mAdTencentNews;

    
    /**
     * Synchronized so that two threads making the first call at once cannot create two instances;
     * later calls return the same object.
     */
    public synchronized static AdTencentNews getInstance() {
        if (mAdTencentNews == null) {
            mAdTencentNews = new AdTencentNews();
        }
        return mAdTencentNews;
    }

    private AdTencentNews() {
    }

    
    /**
     * The caller's payload goes unchanged into the single form body field "data" of a POST.
     */
    public HttpDataRequest getAdFlashTask(String data) {
        HttpPostDataRequest httpRequest = new HttpPostDataRequest();
        httpRequest.setNeedAuth(true);
        httpRequest.setNeedRetry(true);
        httpRequest.setTag(HttpTag.GET_SPLASH_AD_TASK);
        httpRequest.setRequestMethod("POST");
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(NetworkConfig.SERVER_URL).append(AD_FLASH_TASK);
        httpRequest.setUrl(urlSb.toString());
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        httpRequest.setBodyParams(params);
        return httpRequest;
    }

    
    /**
     * Each argument becomes a query parameter only when it is non-null, so a call with all three
     * null yields the bare endpoint URL.
     */
    public HttpDataRequest getDownLoadUrl(String download_link_url, String newsid, String ad_str) {
        HttpDataRequest httpRequest = new HttpDataRequest();
        httpRequest.setNeedAuth(true);
        httpRequest.setNeedRetry(true);
        httpRequest.setRequestMethod("GET");
        httpRequest.setTag(HttpTag.GET_AD_DOWNLOAD_URL);

        StringBuilder urlSb = new StringBuilder();
        urlSb.append(NetworkConfig.SERVER_URL).append(AD_DOWNLOAD_URL);
        httpRequest.setUrl(urlSb.toString());
        if (newsid != null) {
            httpRequest.addUrlParam("newsid", newsid);
        }
        if (ad_str != null) {
            httpRequest.addUrlParam("ad_str", ad_str);
        }
        if (download_link_url != null) {
            httpRequest.addUrlParam("download_link_url", download_link_url);
        }
        return httpRequest;
    }
}
