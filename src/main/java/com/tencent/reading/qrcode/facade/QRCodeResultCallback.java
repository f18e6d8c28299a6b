/*
 * Reports the outcome of recognising or scanning a QR code: a bitmap with its URL, or failure.
 */
package com.tencent.reading.qrcode.facade;

import android.graphics.Bitmap;

public interface QRCodeResultCallback
{
    /**
     * 二维码识别，或者是扫码成功回调
     */
    void onBitmapReady(Bitmap result, boolean isFromLotus, String url);

    /** 
     * 二维码识别/扫描失败
     */
    void onFailed();
}
