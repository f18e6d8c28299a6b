/*
 * Sends a POST whose body is the text of an EncryptedPostRequest, encoded as UTF-8 and labelled
 * form-urlencoded. The same bytes are first handed to the debug connection.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.EncryptedPostRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlPostJsonEngine extends HttpUrlEngine {
    public HttpUrlPostJsonEngine(CancellableRequest request) {
        super(request);
    }


    @Override
    protected void initEngine() {
        logTag = "HttpUrlPostJsonEngine";
    }

    @Override
    protected void sendRequest() throws IOException {
        connection.setRequestMethod("POST");
    }


    @Override
    protected void flushDebugLog() throws IOException {
        // The cast throws ClassCastException unless the request is an EncryptedPostRequest.
        // toString() turns whatever getString() returns into text before encoding.
        byte[] byteArray = (((EncryptedPostRequest) request).getString()).toString().getBytes("UTF-8");

        if (debugConnection != null) {
            debugConnection.onData(byteArray);
        }

        // setDoOutput comes before getOutputStream, and close flushes the whole body before the
        // response is read.
        if (byteArray != null) {
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(byteArray);
            output.close();
        }
    }

}
