/*
 * Sends a POST whose body is the multipart bytes built by a MultipartUploadRequest. The bytes are
 * copied to the debug connection, then written with a multipart/form-data content type that names
 * a fixed boundary. HttpUrlPostMultipartStreamEngine extends it and swaps the body source.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.MultipartUploadRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlPostMultipleEngine extends HttpUrlEngine {
    public HttpUrlPostMultipleEngine(CancellableRequest request) {
        super(request);
    }

    @Override
    protected void initEngine() {
        logTag = "HttpUrlPostMutipleEngine";
    }

    @Override
    protected void sendRequest() throws IOException {
        connection.setRequestMethod("POST");
    }

    @Override
    protected void flushDebugLog() throws IOException {
        byte[] byteArray = ((MultipartUploadRequest) request).buildMultipartBody();

        if (debugConnection != null) {
            debugConnection.onData(byteArray);
        }

        if (byteArray != null) {
            connection.setDoOutput(true);
            // Under multipart/form-data the receiver splits the body at this boundary, so it has
            // to be the one the request's body builder wrote between parts.
            connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=xtencentnewsandroiduploadx------");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(byteArray);
            output.close();
        }
    }
}
