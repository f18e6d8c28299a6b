/*
 * Response callback that reads the whole body into a byte array, logs each stage, and passes
 * results on to the subclass's handleSuccess or handleError.
 */
package com.tencent.vas.adsdk.component.callback;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Response;

public abstract class BytesCallback extends CallbackBase implements ResponseCallback<byte[]> {

    @Override
    public byte[] parseResponse(Response response) {
        // Any failure while reading is routed to onError here, and null is returned instead of an
        // exception. This includes a missing body, which throws on body().
        try {
            byte[] s = response.body().bytes();
            AdLog.info("BytesReqCallback", "parse: --> data bytes: " + s.length);
            return s;
        } catch (Throwable e) {
            onError(new IHttpClient.RequestException(e));
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSuccess(byte[] response) {
        AdLog.info("BytesReqCallback", "onSuccess: bytes --> " + (response != null ? response.length : "null"));
        handleSuccess(response);
    }

    @Override
    public void onError(IHttpClient.RequestException e) {
        AdLog.warn("BytesReqCallback", "onError: --> " + e.getMessage());
        handleError(e);
    }

}
