/*
 * Delivers the outcome of an asynchronous action as a JSON object.
 */
package com.tencent.tkd.kbinterface;

import org.json.JSONObject;

/**
 * 异步返回结果数据的回调类
 */
public interface IActionCallback {
    void onResult(JSONObject result);
}
