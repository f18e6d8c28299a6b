package com.tencent.common.wup;

/**
 * Told whether the network reached the server for a request.
 */
public interface INetworkDetectCallback {
    void onDetectResult(WUPRequestBase request, boolean detectResult);
}
