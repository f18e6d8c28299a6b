/*
 * Response callback that reads the body as a string and parses it into a JSONObject. The parsed
 * object goes to handleSuccess, while read and parse failures go to handleError through onError,
 * with logging at each step.
 */
package com.tencent.vas.adsdk.component.callback;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;
import com.tencent.vas.adsdk.component.request.HttpManager;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback extends CallbackBase implements ResponseCallback<JSONObject> {

    @Override
    public JSONObject parseResponse(Response response) {
        // Read errors and malformed JSON both land in the single catch. One onError call is made
        // here and null is returned to the caller.
        try {
            String s = response.body().string();
            AdLog.info("JsonReqCallback", "parse: --> length: " + s.length());
            return new JSONObject(s);
        } catch (Throwable e) {
            onError(new IHttpClient.RequestException(e));
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The full parsed response is logged only when HttpManager.DEBUG_ENABLED is set; otherwise
        // just a marker is written, keeping payloads out of logs.
        if (HttpManager.DEBUG_ENABLED) {
            AdLog.info("JsonReqCallback", "onSuccess: --> " + response);
        } else {
            AdLog.info("JsonReqCallback", "onSuccess: --> ");
        }
        handleSuccess(response);
    }

    @Override
    public void onError(IHttpClient.RequestException e) {
        AdLog.warn("JsonReqCallback", "onError: --> " + e.getMessage());
        handleError(e);
    }

}
