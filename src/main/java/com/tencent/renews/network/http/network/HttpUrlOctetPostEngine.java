/*
 * Sends a proto request as a raw octet-stream POST: flushDebugLog builds the body from the
 * request, hands it to debugConnection when set, then writes it to the connection.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.http.request.ProtoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送proto请求
 *
 */
public class HttpUrlOctetPostEngine extends HttpUrlPostEngine {
    public HttpUrlOctetPostEngine(HttpRequest2 request) {
        super(request);
    }

    @Override
    protected void flushDebugLog() throws IOException {
        // The cast requires a ProtoRequest. A null body skips all output, so no Content-Type is
        // added.
        byte[] bytes = ((ProtoRequest) request).buildBody();
        if (null != debugConnection) {
            debugConnection.onData(bytes);
        }

        if (null != bytes) {
            // Headers are added before getOutputStream, since a URLConnection rejects header
            // changes once it is connected.
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/octet-stream");
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bytes);
            dos.close();
        }
    }
}
