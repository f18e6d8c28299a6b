/*
 * Preset HTTP request for fetching a key, configured with gzip, auth required, sort set to "POST",
 * data processing off the UI thread, and a fixed URL.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import com.tencent.renews.network.http.request.HttpRequestImpl;

public class GetKeyRequest extends HttpRequestImpl {
    public GetKeyRequest() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl("https://keys.example/getkey/app");
    }
}
