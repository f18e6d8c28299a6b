/*
 * Sends the request with the DELETE method under its own log tag. Body writing is left to the base
 * engine's flushDebugLog, which the override here only forwards to.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;

import java.io.IOException;

public class HttpUrlDeleteEngine extends HttpUrlEngine {

    public HttpUrlDeleteEngine(CancellableRequest request) {
        super(request);
    }

    @Override
    protected void initEngine() {
        logTag = "HttpUrlDeleteEngine";
    }

    @Override
    protected void sendRequest() throws Exception {
        connection.setRequestMethod("DELETE");
    }

    @Override
    protected void flushDebugLog() throws IOException {
        super.flushDebugLog();
    }
}
