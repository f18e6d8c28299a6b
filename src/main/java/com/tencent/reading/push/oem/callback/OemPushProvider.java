package com.tencent.reading.push.oem.callback;

import java.util.Map;

/**
 * sendRequest takes token before opType, the reverse of OemPushBase.sendRequest. Both are Strings,
 * so a swap still compiles.
 */
public interface OemPushProvider {
    String getGuid();

    String getRegisterId();
    /**
     *
     * @param params 参数
     * @param token   token
     * @param opType  操作类型
     * @param callback 回调
     *
     */
    void sendRequest(String token, String opType, Map<String, String> params, OemPushCallback callback);
}
