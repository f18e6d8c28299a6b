/*
 * Sends a POST without following redirects and reports a 302 answer as a successful 200. The
 * caller therefore sees the redirect response itself. For streaming requests, the 302's header
 * fields, such as its location, are handed over to the request.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.StreamingRequest;

public class HttpFollowUpEngine extends HttpUrlEngine {


    public HttpFollowUpEngine(CancellableRequest request) {
        super(request);
    }

    @Override
    protected void prepareConnection() throws Exception {
        super.prepareConnection();
        // Without this the connection would follow the 302 itself, and parseResponseHeader would
        // never see that code.
        connection.setInstanceFollowRedirects(false);
    }


    @Override
    protected void initEngine() {
        logTag = "HttpFollowUpEngine";
    }

    @Override
    protected void parseResponseHeader() throws Exception {
        super.parseResponseHeader();
        if (responseCode == 302) {
            responseCode = 200;
            lastHttpCode = HttpCode.STATUS_OK;
            response.code = lastHttpCode;

            if (request instanceof StreamingRequest) {
                ((StreamingRequest) request).headerFields = connection.getHeaderFields();
            }
        }
    }

    @Override
    protected void sendRequest() throws Exception {
        connection.setRequestMethod("POST");
    }


}
