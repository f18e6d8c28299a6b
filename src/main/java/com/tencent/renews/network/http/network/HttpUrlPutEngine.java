/*
 * Sends the request with the PUT method under its own log tag. Body writing is left to the base
 * engine's flushDebugLog, which the override here only forwards to.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;

import java.io.IOException;

public class HttpUrlPutEngine extends HttpUrlEngine {


    public HttpUrlPutEngine(CancellableRequest request) {
        super(request);
    }


    @Override
    protected void initEngine() {
        logTag = "HttpUrlPutEngine";
    }

    @Override
    protected void sendRequest() throws IOException {
        connection.setRequestMethod("PUT");
    }


    @Override
    protected void flushDebugLog() throws IOException {
        super.flushDebugLog();
    }


}
