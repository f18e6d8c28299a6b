/*
 * Variant of the multipart upload engine for MultipartRequest. It keeps the inherited POST method
 * and log tag and replaces only the body, which it builds from the request and sends under its own
 * boundary string.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.MultipartRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlPostMultipartStreamEngine extends HttpUrlPostMultipleEngine {
    public HttpUrlPostMultipartStreamEngine(CancellableRequest request) {
        super(request);
    }

    @Override
    protected void flushDebugLog() throws IOException {
        byte[] byteArray = ((MultipartRequest) request).buildMultipartBody();
        if (debugConnection != null) {
            debugConnection.onData(byteArray);
        }

        // A null body skips writing, so the POST goes out with no body and no content type header.
        if (byteArray != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type",
                    "multipart/form-data; boundary=xappandroiduploadx------");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(byteArray);
            output.close();
        }
    }
}
