/*
 * Loads the web view resource config through the ResourceLoader flow. It sends a signed, gzip,
 * authenticated POST form request, accepts a response only when ret is 0, reports the version it
 * holds, and passes the H5 cache list to WebViewCacheManager to update its URL map.
 */
package com.tencent.reading.preload;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.WebViewResConfig;
import com.tencent.reading.webview.utils.WebViewCacheManager;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.List;

public class WebViewResConfigRequest extends ResourceLoader<WebViewResConfig> {
    public WebViewResConfigRequest(String cacheKey) {
        super(cacheKey);
    }

    @Override
    protected SignedRequest createRequest() {
        return buildRequest();
    }

    @Override
    protected void clearStaleData() {
    }

    @Override
    protected boolean isValid2(WebViewResConfig data) {
        return data != null && data.ret == 0;
    }

    public SignedRequest buildRequest() {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.setUrl(ApiConfig.apiHost + ApiConfig.resConfigCgi);
        request.tag = HttpTag.GET_RES_CONFIG;
        return request;
    }

    @Override
    protected String getVersion() {
        // Reads the cache lazily when nothing is in memory yet. If neither memory nor cache holds
        // data, the version is "".
        if (data == null) {
            data = readCache();
        }
        return data != null ? ((WebViewResConfig) data).version : "";
    }

    @Override
    protected void prefetchResources() {
        // Runs after data is present and hands the list to the cache manager as received.
        List<JsDetail> cacheList = ((WebViewResConfig) data).h5CacheList;
        WebViewCacheManager.getInstance().updateUrlMap(cacheList);
    }
}
