/*
 * Callback that reads a response body as text and parses it into a JSONObject. Results and errors
 * are forwarded through deliverSuccess and deliverError, which concrete subclasses must supply.
 */
package com.tencent.vas.adsdk.component.http.a;

import com.tencent.vas.adsdk.component.http.HttpManager2;
import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback extends BaseCallback implements ResponseCallback<JSONObject> {
    private final static String TAG = "JsonReqCallback";
    @Override
    public JSONObject parse(Response response) {
        // Body text that is not a JSON object throws inside the try, so it is reported through
        // onError and null is returned.
        try {
            String string = response.ʻ_8.ʻ_4();
            AdLog.info(TAG, "parse: --> length: " + string.length());
            JSONObject object = new JSONObject(string);
            return object;
        } catch (Throwable e) {
            onError(new IHttpClient.RequestException(e));
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onError(IHttpClient.RequestException e) {
        AdLog.verbose(TAG, "onError: --> " + e.getMessage());
        deliverError(e);
    }


    @Override
    public void onSuccess(JSONObject result) {
        // The full JSON is logged only when HttpManager2.debugEnabled is true; otherwise only the
        // event is logged.
        if (HttpManager2.debugEnabled) {
            AdLog.info(TAG, "onSuccess: --> " + result);
        } else {
            AdLog.info(TAG, "onSuccess: --> ");
        }
        deliverSuccess(result);
    }
}
