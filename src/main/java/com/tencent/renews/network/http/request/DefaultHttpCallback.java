/*
 * No-op HttpCallback: all three callbacks are empty, so subclasses override only the events they
 * care about.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.model.HttpCode;

public class DefaultHttpCallback implements HttpCallback {

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object response) {
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String errMsg) {
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
    }

}
