/*
 * Posts raw bytes built by a ProtoRequest as application/octet-stream. It inherits POST and the
 * "HttpUrlPostEngine" log tag from its parent and overrides only the body step.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.ProtoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlPostOctetStreamEngine extends HttpUrlPostEngine {
    public HttpUrlPostOctetStreamEngine(CancellableRequest request) {
        super(request);
    }

    @Override
    protected void flushDebugLog() throws IOException {
        // The cast throws ClassCastException for any request that is not a ProtoRequest, and a
        // null result skips writing.
        byte[] byteArray = ((ProtoRequest) request).buildBody();

        if (debugConnection != null) {
            debugConnection.onData(byteArray);
        }

        if (byteArray != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/octet-stream");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(byteArray);
            output.close();
        }
    }
}
