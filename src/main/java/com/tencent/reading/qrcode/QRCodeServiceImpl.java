package com.tencent.reading.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.log.api.Logger;
import com.tencent.reading.qrcode.facade.IQRCodeExtension;
import com.tencent.reading.qrcode.facade.QRCodeAREngineCallback;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.qrcode.engine.QbarDecoder;

public class QRCodeServiceImpl implements IQRCodeExtension {

    /**
     * The instance is built on the first getInstance() call; class initialization makes that
     * thread-safe.
     */
    private static class Holder {
        public static final QRCodeServiceImpl INSTANCE = new QRCodeServiceImpl();
    }

    public static QRCodeServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the decoded text, or null for null pixels or any decoder result that is not exactly
     * two entries with a non-empty first one.
     */
    public static String decodeText(int[] iArr, int i, int i2) {
        if (iArr == null) {
            return null;
        }
        String[] decode = QbarDecoder.getInstance().decode(iArr, i, i2);
        if (decode == null || decode.length != 2 || decode[0].length() <= 0) {
            return null;
        }
        return decode[0];
    }

    /**
     * Work runs only after the decoder library loads; load failure or a null encoded bitmap ends
     * in onError. The callback is used without a null check, so it must be non-null.
     */
    public static void buildQrBitmap(final String str, final int i, final QRCodeCallback qRCodeCallback, final String str2) {
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                Bitmap encodeBitmap = QbarDecoder.getInstance().encodeBitmap(str, "UTF-8", str2);
                if (encodeBitmap != null) {
                    // Scale the code to the requested size and center it on a white canvas with a margin.
                    int i2 = i / 12;
                    Bitmap createBitmap = Bitmap.createBitmap(i + i2, i + i2, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    canvas.drawColor(-1);
                    Matrix matrix = new Matrix();
                    // Each axis is scaled separately, so a non-square encoded bitmap is stretched
                    // to exactly i by i.
                    matrix.postScale((float) i / encodeBitmap.getWidth(), (float) i / encodeBitmap.getHeight());
                    float f = i2 / 2;
                    matrix.postTranslate(f, f);
                    canvas.drawBitmap(encodeBitmap, matrix, null);
                    qRCodeCallback.onResult(createBitmap, true, null);
                    return;
                }
                qRCodeCallback.onError();
            }

            @Override
            public void onFailure() {
                qRCodeCallback.onError();
            }
        });
    }

    private static boolean onDecoded(final String str, final String str2, final Context context) {
        return true;
    }

    public static boolean decodeAndHandle(int[] iArr, int i, int i2, Context context) {
        if (iArr == null) {
            return false;
        }
        String[] strArr = QbarDecoder.getInstance().decode(iArr, i, i2);
        if (strArr == null || strArr.length != 2 || strArr[0].length() <= 0) {
            Logger.logInfo("qrdev", "qrcode-->result failed -->" + strArr);
            return false;
        }
        // Stays true if handling runs out of memory, so a valid decode still counts as handled.
        boolean z = true;
        try {
            LogUtils.d("qrcode", "decode result:" + strArr);
            z = onDecoded(strArr[0], strArr[1], context);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return z;
    }

    public static boolean tryDecode(int[] iArr, int i, int i2, Context context) {
        return decodeAndHandle(iArr, i, i2, context);
    }

    @Override
    public void createAREngine(Context context, String str, QRCodeAREngineCallback qRCodeAREngineCallback) {
        com.tencent.reading.qrcode.plugin.PluginLauncher.getInstance().loadPlugin(context, str, qRCodeAREngineCallback);
    }

    @Override
    public String getEngineFilePath(String str) {
        return com.tencent.reading.qrcode.plugin.ArPluginManager.getInstance().getPluginDir(str);
    }

    @Override
    public void icreateQrBitmap(String str, int i, QRCodeCallback qRCodeCallback) {
        buildQrBitmap(str, i, qRCodeCallback, "");
    }

    @Override
    public void icreateQrBitmap(String str, int i, QRCodeCallback qRCodeCallback, String str2) {
        buildQrBitmap(str, i, qRCodeCallback, str2);
    }

    @Override
    public void idetect(int[] iArr, int i, int i2, QRCodeCallback qRCodeCallback) {
    }

    @Override
    public void idecode(final int[] iArr, final int i, final int i2, final QRCodeCallback qRCodeCallback) {
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                // Success is reported as true even when no code was found; callers tell that case
                // apart by the null text.
                String decodeText = QRCodeServiceImpl.decodeText(iArr, i, i2);
                QRCodeCallback qRCodeCallback2 = qRCodeCallback;
                if (qRCodeCallback2 != null) {
                    qRCodeCallback2.onResult(null, true, decodeText);
                }
            }

            @Override
            public void onFailure() {
                QRCodeCallback qRCodeCallback2 = qRCodeCallback;
                if (qRCodeCallback2 != null) {
                    qRCodeCallback2.onError();
                }
            }
        });
    }

    @Override
    public void idecode(final int[] iArr, final int i, final int i2, final Context context, final QRCodeCallback qRCodeCallback) {
        QbarDecoder.loadEngine(new QbarDecoder.DecodeCallback() {
            @Override
            public void onSuccess() {
                // Here the boolean carries the decode outcome and no text is passed back.
                boolean tryDecode = QRCodeServiceImpl.tryDecode(iArr, i, i2, context);
                QRCodeCallback qRCodeCallback2 = qRCodeCallback;
                if (qRCodeCallback2 != null) {
                    qRCodeCallback2.onResult(null, tryDecode, null);
                }
            }

            @Override
            public void onFailure() {
                QRCodeCallback qRCodeCallback2 = qRCodeCallback;
                if (qRCodeCallback2 != null) {
                    qRCodeCallback2.onError();
                }
            }
        });
    }
}
