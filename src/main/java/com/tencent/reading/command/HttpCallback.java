package com.tencent.reading.command;

import com.tencent.reading.http.HttpEngine;

/**
 * The result of an {@link HttpCommand}, delivered on the main thread.
 */
public interface HttpCallback {

    void onHttpRecvOK(HttpCommand request, Object result);

    void onHttpRecvError(HttpCommand request, HttpEngine.HttpCode retCode, String msg);

    void onHttpRecvCancelled(HttpCommand request);
}
