/*
 * Loads the web view resource config: it sends a gzipped, authenticated POST to the CDN
 * resource-config URL and accepts only responses whose ret is 0. Once the data is loaded, its
 * h5CacheList is passed to WebViewCacheManager.
 */
package com.tencent.reading.datacache;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.WebViewResConfig;
import com.tencent.reading.webview.utils.WebViewCacheManager;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import java.util.List;

public class WebViewResConfigLoader extends ResourceLoader<WebViewResConfig> {

    public WebViewResConfigLoader(String mTag) {
        super(mTag);
    }

    @Override
    protected HttpRequest3 createRequest() {
        return createRequest2();
    }

    public HttpRequest3 createRequest2() {
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + ServerUrls.resConfigMethod);
        request.setTag(HttpTag.GET_RES_CONFIG);
        return request;
    }

    @Override
    protected String getVersion() {
        // Reads the cache lazily so a version is available before any fetch; returns "" when
        // nothing is cached.
        if (data == null) {
            data = readCache();
        }
        return data != null ? data.version : "";
    }

    @Override
    protected boolean isResponseValid(WebViewResConfig webViewResConfig) {
        return webViewResConfig != null && webViewResConfig.ret == 0;
    }

    @Override
    protected void clearStaleData() {
        // do nothing
    }

    @Override
    protected void collectResources() {
        // Uses data without a null check, so this relies on data being set before the call.
        List<JsDetail> h5CacheList = data.h5CacheList;
        WebViewCacheManager.getInstance().updateUrlMap(h5CacheList);
    }
}
