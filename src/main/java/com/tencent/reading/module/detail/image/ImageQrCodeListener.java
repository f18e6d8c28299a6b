package com.tencent.reading.module.detail.image;

/**
 * Called when the reader picks "identify QR code" for the image shown in the share sheet.
 */
public interface ImageQrCodeListener {
    void onIdentify();
}
