package com.tencent.reading.qrcode.facade;

import android.graphics.Bitmap;

/**
 * 二维码生成/识别的结果回调（IQRCodeExtension 与 QRCodeHelper 使用）。
 */
public interface QRCodeCallback {

    /**
     * @param bitmap  生成的二维码图片，识别时为 null
     * @param success 是否成功
     * @param text    识别出的文本，生成或未识别出时为 null
     */
    void onResult(Bitmap bitmap, boolean success, String text);

    /** 识别引擎加载失败，或生成失败 */
    void onError();
}
