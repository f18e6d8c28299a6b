/*
 * Four overloads let the loader report the engine alone, or add a status, extra data, or a name.
 */
package com.tencent.reading.qrcode.facade;

/**
 * 识别引擎插件的加载状态回调：engineCode 为引擎类型，statusCode 为状态或进度，
 * 四参数的形式在加载结束时带上引擎名。
 */
public interface QRCodeAREngineCallback {

    void onStatus(int engineCode);

    void onStatus(int engineCode, int statusCode);

    void onStatus(int engineCode, int statusCode, Object extra);

    void onStatus(int engineCode, int statusCode, String name, Object extra);
}
