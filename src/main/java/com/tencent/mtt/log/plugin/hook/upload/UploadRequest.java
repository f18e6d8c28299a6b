/*
 * HTTP upload request: the caller sets the public fields, toJson renders them as the body, and
 * send runs the inherited execute.
 */
package com.tencent.mtt.log.plugin.hook.upload;

import com.tencent.mtt.log.internal.http.Request;
import com.tencent.mtt.log.internal.http.Response;

import java.net.HttpURLConnection;

public class UploadRequest extends Request {

    public String project;
    public String guid;
    public String debugId;

    UploadRequest(String url) {
        super(url);
    }

    @Override
    public String toJson() {
        // Fields are placed inside quotes as they are, so a null field becomes the text null, and
        // platform is always the string "0".
        return "{" +
                "\"project\":\"" + project + "\"," +
                "\"platform\":\"" + 0 + "\"," +
                "\"guid\":\"" + guid + "\"," +
                "\"debugId\":\"" + debugId + "\"" +
                "}";
    }

    public boolean isSuccess(Response response) {
        // Only status 200 counts; a null response or any other code, including other 2xx codes, is
        // a failure.
        return response != null && HttpURLConnection.HTTP_OK == response.statusCode;
    }

    public void send() {
        execute();
    }

}
