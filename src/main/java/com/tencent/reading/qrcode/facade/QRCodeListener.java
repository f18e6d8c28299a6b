/*
 * Callbacks for plugin loading: status, progress, data and a final per-package plugin result.
 */
package com.tencent.reading.qrcode.facade;

public interface QRCodeListener
{

    public void onStatus(int status);

    public void onProgress(int progress, int total);

    public void onData(int requestId, int ret, Object extra);

    public void onPluginResult(int requestId, int ret, String pkgName, Object extra);
}
