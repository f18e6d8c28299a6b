/*
 * Static entry points that send QR work to the IQRCodeExtension service from the app manifest.
 * Decoding copies a bitmap's pixels on the calling thread and hands them to the service. Creating
 * a code is posted to the thread pool, and the result arrives through the callback.
 */
package com.tencent.reading.qrcode;

import android.graphics.Bitmap;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.qrcode.facade.IQRCodeExtension;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

public class QRCodeHelper {
    public static void decodeBitmap(Bitmap bitmap, QRCodeCallback qRCodeCallback) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, row after row, with a stride equal to the width; a 300
            // by 200 bitmap needs 60,000 ints. An exception such as a null bitmap is printed, and
            // the callback is never called.
            int[] iArr = new int[width * height];
            bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
            AppManifest.getInstance().queryService(IQRCodeExtension.class).idecode(iArr, width, height, qRCodeCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createQrBitmap(String str, int i, QRCodeCallback qRCodeCallback) {
        // Delegates with an empty code colour argument.
        createQrBitmap(str, i, qRCodeCallback, "");
    }

    public static void createQrBitmap(final String str, final int i, final QRCodeCallback qRCodeCallback, final String str2) {
        ThreadPoolHelper.execute(new NamedTask("qrCodeHelper") {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(IQRCodeExtension.class).icreateQrBitmap(str, i, qRCodeCallback, str2);
            }
        }, 1);
    }
}
