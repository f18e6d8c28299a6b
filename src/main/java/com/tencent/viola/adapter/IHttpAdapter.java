/*
 * Contract for sending front-end server requests: sendRequest takes a HttpRequset and an is_multi
 * flag, and reports the start, the headers with status code, and the finished HttpResponse through
 * OnHttpListener.
 */
package com.tencent.viola.adapter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IHttpAdapter {
    /**
     * 前端服务器请求
     */
    public void sendRequest(HttpRequset request, OnHttpListener listener, boolean is_multi);

    public interface OnHttpListener {

        /**
         * sendRequest开始发送接受信息
         */
        public void onHttpStart();

        /**
         * 服务器信息传回回调
         */
        public void onHttpFinish(HttpResponse response);

        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers);
    }

    public interface OnInovkeCallback {
        public void callback(JSONObject json);
    }
}
