/*
 * Callback that HttpManager invokes with each finished request's RequestData.
 */
package com.tencent.alliance.alive.http;

import com.tencent.alliance.alive.request.RequestData;

/**
 *
 * 响应句柄
 */
public abstract class ResponseHandler {
    public abstract void handleResponse(RequestData requestData);
}
