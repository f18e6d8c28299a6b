/*
 * Wraps a PushRequest in a JsonRequest that carries the callback, the result class and the request
 * itself as tag, then hands it to the registered JSON host. With a null request or no host,
 * nothing is sent and no callback fires.
 */
package com.tencent.reading.push.bridge.request;

import com.tencent.reading.push.bridge.host.JsonBridge;

public class PushRequestSender {
    public static <T> void send(PushRequest pushRequest, PushCallback<T> callback, Class<T> resultClass) {
        if (pushRequest != null && JsonBridge.jsonHost != null) {
            JsonBridge.JsonRequest<T> request = new JsonBridge.JsonRequest<T>();
            request.setTag(pushRequest);
            request.setCallback(callback);
            request.setResultClass(resultClass);
            JsonBridge.jsonHost.request(pushRequest, request);
        }
    }
}
