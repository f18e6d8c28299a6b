/*
 * Base for vendor push registrations: subclasses build the request parameters, and the shared
 * provider supplies the device id and stored register id and sends the request.
 */
package com.tencent.reading.push.oem;

import com.tencent.reading.push.oem.callback.OemPushCallback;
import com.tencent.reading.push.oem.callback.OemPushProvider;

import java.util.Map;

public abstract class OemPushBase {

    /**
     * Created per instance, so every subclass uses its own OemPushProviderImpl.
     */
    private OemPushProvider provider = new OemPushProviderImpl();

    protected String getGuid() {
        return provider != null ? provider.getGuid() : "";
    }

    public  String getRegisterId() {
        return provider != null ? provider.getRegisterId() : "";
    }

    /**
     * 发送请求
     */
    protected void sendRequest(String opType, String token, OemPushCallback callback) {
        if (provider != null) {
            // The subclass hook builds the parameters before the provider call; the provider takes
            // token and opType in the reverse order.
            Map<String, String> params = buildParams(opType, token);
            provider.sendRequest(token, opType, params, callback);
        }
    }

    protected abstract Map<String, String> buildParams(String opType, String token);
}
