/*
 * Sends a POST whose body is a form request's string, encoded as UTF-8 and written with a
 * form-urlencoded content type. A copy of the bytes goes to the debug connection first.
 * HttpUrlPostOctetStreamEngine extends it and replaces only the body step.
 */
package com.tencent.renews.network.http.network;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import java.io.DataOutputStream;
import java.io.IOException;

public class HttpUrlPostEngine extends HttpUrlEngine {
    public HttpUrlPostEngine(CancellableRequest request) {
        super(request);
    }


    @Override
    protected void initEngine() {
        logTag = "HttpUrlPostEngine";
    }

    @Override
    protected void sendRequest() throws Exception {
        connection.setRequestMethod("POST");
    }


    @Override
    protected void flushDebugLog() throws IOException {
        // Requires a FormRequest or, on the HttpRequest3 line, an HttpRequestImpl. The body is its
        // string encoded as UTF-8, and it is recorded for debugging before being sent.
        byte[] byteArray = (request instanceof HttpRequestImpl ? ((HttpRequestImpl) request).getString()
                : ((FormRequest) request).getString()).getBytes("UTF-8");

        // The debug sink receives the exact bytes before they are written to the connection.
        if (debugConnection != null) {
            debugConnection.onData(byteArray);
        }

        if (byteArray != null) {
            // setDoOutput must be true before getOutputStream, or HttpURLConnection refuses to
            // open the stream for writing a body.
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(byteArray);
            // Closing flushes the bytes, so the body is complete before the response is read.
            output.close();
        }
    }


}
