/*
 * Implements the QR extension on top of the QbarDecoder engine. Each encode or decode first loads
 * the engine asynchronously, then does its work in the load callback and reports through
 * QRCodeCallback. Encoding scales the engine's bitmap onto a white square with a margin. Decoding
 * accepts a result only when the engine returns a two-element array whose first element is
 * non-empty. The instance is a lazily initialized holder singleton, and the static helpers can be
 * called without it.
 */
package com.tencent.reading.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.log.api.Logger;
import com.tencent.reading.qrcode.facade.IQRCodeExtension;
import com.tencent.reading.qrcode.facade.QRCodeAREngineCallback;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.qrcode.engine.QbarDecoder;

public class QRCodeServiceImpl implements IQRCodeExtension {

    /**
     * The JVM initializes Holder only on the first getInstance call, and class initialization is
     * thread-safe, so no explicit locking is needed.
     */
    private static class Holder {
        public static final QRCodeServiceImpl INSTANCE = new QRCodeServiceImpl();
    }

    public static QRCodeServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null for null pixels, a null engine result, an array whose length is not 2, or an
     * empty first element; otherwise it returns the first element. idecode calls it only after the
     * engine has loaded.
     */
    public static String decodeText(int[] pixels, int width, int height) {
        if (pixels == null) {
            return null;
        }
        String[] result = QbarDecoder.getInstance().decode(pixels, width, height);
        if (result == null || result.length != 2 || result[0].length() <= 0) {
            return null;
        }
        return result[0];
    }

    /**
     * The callback gets onError when the engine fails to load or encoding returns null. The
     * callback is called without a null check, so it must not be null.
     */
    public static void buildQrBitmap(final String content, final int size, final QRCodeCallback callback, final String codeColor) {
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                Bitmap codeBitmap = QbarDecoder.getInstance().encodeBitmap(content, "UTF-8", codeColor);
                if (codeBitmap != null) {
                    // Scale the code to the requested size and center it on a white canvas with a margin.
                    int margin = size / 12;
                    // Example: size 240 gives a margin of 20, a 260 by 260 canvas, and the code
                    // drawn at 10,10, which leaves a 10-pixel white border on every side. A size
                    // below 12 gives no margin.
                    Bitmap bitmap = Bitmap.createBitmap(size + margin, size + margin, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    Matrix matrix = new Matrix();
                    // Each axis is scaled separately, so a non-square encoded bitmap is stretched
                    // to exactly size by size.
                    matrix.postScale((float) size / codeBitmap.getWidth(), (float) size / codeBitmap.getHeight());
                    // margin / 2 is integer division done before the float conversion, so an odd
                    // margin loses half a pixel. Size 300 gives margin 25 and offset 12, leaving
                    // 12 pixels on the left and top and 13 on the right and bottom.
                    float offset = margin / 2;
                    matrix.postTranslate(offset, offset);
                    canvas.drawBitmap(codeBitmap, matrix, null);
                    callback.onResult(bitmap, true, null);
                    return;
                }
                callback.onError();
            }

            @Override
            public void onFailure() {
                callback.onError();
            }
        });
    }

    /**
     * Returns true without reading its arguments, so any accepted decode in decodeAndHandle counts
     * as handled.
     */
    private static boolean onDecoded(final String type, final String text, final Context context) {
        return true;
    }

    /**
     * Returns false for null pixels or a rejected result; otherwise it returns what onDecoded
     * returns. It must run after the engine has loaded, as the second idecode ensures.
     */
    public static boolean decodeAndHandle(int[] pixels, int width, int height, Context context) {
        if (pixels == null) {
            return false;
        }
        String[] result = QbarDecoder.getInstance().decode(pixels, width, height);
        if (result == null || result.length != 2 || result[0].length() <= 0) {
            Logger.logInfo("qrdev", "qrcode-->result failed -->" + result);
            return false;
        }
        boolean handled = true;
        try {
            LogUtils.d("qrcode", "decode result:" + result);
            // The first result element is passed as type and the second as text. An
            // OutOfMemoryError here is printed, and handled stays true.
            handled = onDecoded(result[0], result[1], context);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return handled;
    }

    public static boolean tryDecode(int[] pixels, int width, int height, Context context) {
        return decodeAndHandle(pixels, width, height, context);
    }

    @Override
    public void createAREngine(Context context, String engineType, QRCodeAREngineCallback engineCallback) {
        com.tencent.reading.qrcode.plugin.PluginLauncher.getInstance().loadPlugin(context, engineType, engineCallback);
    }

    @Override
    public String getEngineFilePath(String name) {
        return com.tencent.reading.qrcode.plugin.ArPluginManager.getInstance().getPluginDir(name);
    }

    @Override
    public void icreateQrBitmap(String content, int size, QRCodeCallback callback) {
        buildQrBitmap(content, size, callback, "");
    }

    @Override
    public void icreateQrBitmap(String content, int size, QRCodeCallback callback, String codeColor) {
        buildQrBitmap(content, size, callback, codeColor);
    }

    @Override
    public void idetect(int[] pixels, int width, int height, QRCodeCallback callback) {
    }

    @Override
    public void idecode(final int[] pixels, final int width, final int height, final QRCodeCallback callback) {
        // The success flag passed to the callback is always true, with no bitmap. The text is null
        // when nothing was decoded, so callers must check the text rather than the flag.
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                String decodeText = QRCodeServiceImpl.decodeText(pixels, width, height);
                if (callback != null) {
                    callback.onResult(null, true, decodeText);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public void idecode(final int[] pixels, final int width, final int height, final Context context, final QRCodeCallback callback) {
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                // In this overload the success flag carries the handling result, and the text is
                // always null.
                boolean tryDecode = QRCodeServiceImpl.tryDecode(pixels, width, height, context);
                if (callback != null) {
                    callback.onResult(null, tryDecode, null);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
