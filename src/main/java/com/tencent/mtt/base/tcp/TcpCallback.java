package com.tencent.mtt.base.tcp;

/**
 * 长连接收到数据时的回调：一帧数据，或者连接报告的状态码
 */
public interface TcpCallback {
    /**
     * A frame of data arrived.
     */
    void onResponse(TcpResponse response);

    /**
     * The connection reported a status code; true when it was taken as handled.
     */
    boolean handleStatusCode(int statusCode);
}
