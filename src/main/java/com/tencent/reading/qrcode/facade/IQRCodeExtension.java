/*
 * Declares QR code services: building an AR engine from a file path, looking up an engine file
 * path by name, creating a QR bitmap of a given size from text, and decoding or detecting codes in
 * pixel arrays, with results delivered through callbacks.
 */
package com.tencent.reading.qrcode.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IQRCodeExtension {
    void createAREngine(Context context, String path, QRCodeAREngineCallback engineCallback);

    String getEngineFilePath(String name);

    void icreateQrBitmap(String content, int size, QRCodeCallback callback);

    void icreateQrBitmap(String content, int size, QRCodeCallback callback, String extra);

    void idecode(int[] pixels, int width, int height, Context context, QRCodeCallback callback);

    void idecode(int[] pixels, int width, int height, QRCodeCallback callback);

    void idetect(int[] pixels, int width, int height, QRCodeCallback callback);
}
