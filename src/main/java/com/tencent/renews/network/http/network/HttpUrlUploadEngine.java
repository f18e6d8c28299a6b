/*
 * Sends a proto upload request as a multipart/form-data POST: flushDebugLog builds the encoded
 * body from the ProtoUploadRequest, hands it to debugConnection when set, then writes it to the
 * connection.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.HttpRequest2;
import com.tencent.renews.network.http.request.ProtoUploadRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlUploadEngine extends HttpUrlPostMultipleEngine {
    public HttpUrlUploadEngine(HttpRequest2 request) {
        super(request);
    }

    @Override
    protected void flushDebugLog() throws IOException {
        // A null body skips all output, so no Content-Type is added.
        byte[] bytes = ((ProtoUploadRequest) request).buildBody();
        if (null != debugConnection) {
            debugConnection.onData(bytes);
        }

        if (null != bytes) {
            connection.setDoOutput(true);
            // The boundary is fixed, so the parts in the body from buildBody must be separated by
            // this same string.
            connection.addRequestProperty("Content-Type", "multipart/form-data; boundary=xtencentnewsandroiduploadx------");
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bytes);
            dos.close();
        }
    }
}
