/*
 * Callback that reads a response body as raw bytes and logs the byte count. onSuccess and onError
 * only log and forward to deliverSuccess and deliverError, which concrete subclasses must supply.
 */
package com.tencent.vas.adsdk.component.http.a;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.net.IHttpClient;

import okhttp3.Response;

public abstract class BytesCallback extends BaseCallback implements ResponseCallback<byte[]> {
    private final static String TAG = "BytesReqCallback";
    @Override
    public byte[] parse(Response response) {
        // On any failure the error is delivered through onError here, and null is returned to the
        // caller.
        try {
            byte[] bytes = response.ʻ_8.ʻ_7();
            AdLog.info(TAG, "parse: --> data bytes: " + bytes.length);
            return bytes;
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
    public void onSuccess(byte[] bytes) {
        AdLog.info(TAG, "onSuccess: bytes --> " + (bytes != null ? bytes.length : "null"));
        deliverSuccess(bytes);
    }
}
