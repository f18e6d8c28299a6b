/*
 * Wraps a native barcode library: it loads the library's shared objects from the "qbar" plugin
 * directory recorded by ArPluginManager, sets up one QbarNative reader, and uses it to turn
 * strings into bitmaps and ARGB pixel arrays into a type and content pair. loadEngine asks
 * PluginLauncher to prepare the plugin, and loadLibraries reads that plugin's directory, so the
 * plugin must be prepared before getInstance first builds the singleton. nativeReady, changed
 * under the static lock, gates encoding and decoding. release clears it and drops the singleton,
 * so the next getInstance loads the libraries again.
 */
package com.tencent.reading.qrcode.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.common.utils.QBSoLoader;
import com.tencent.common.utils.UrlUtils;
import com.tencent.qbar.QbarNative;
import com.tencent.reading.qrcode.facade.QRCodeAREngineCallback;
import com.tencent.reading.qrcode.plugin.ArPluginManager;
import com.tencent.reading.qrcode.plugin.PluginLauncher;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtilsHelper;
import com.tencent.reading.utils.color.ColorHelper;

import java.io.File;

public class QbarDecoder {
    private static QbarDecoder instance;
    private static Object lock = new Object();
    private static QbarNative qbarNative;
    private static String version = "trunk1";
    private final String archiveName = "libQBar.7z";
    private static boolean nativeReady = false;
    private static boolean engineLoaded = false;

    public interface DecodeCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Returns true only when both init and setReaders return 1. On any other outcome, including an
     * exception, a reader that was created is released, but qbarNative still refers to it rather
     * than being reset to null.
     */
    private boolean initNative() {
        boolean ok = false;
        qbarNative = null;
        try {
            qbarNative = new QbarNative();
            ok = 1 == qbarNative.init(2, 0, 0, "ANY", "UTF-8");
            int[] param = {2, 0};
            if (ok && 1 == qbarNative.setReaders(param, 2)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (qbarNative != null) {
            qbarNative.release();
        }
        return false;
    }

    // Rotates the pixels around the image centre; the result is also copied back into imgData
    private int[] rotateImage(double angle, int[] imgData, int srcWidth, int srcHeight) {
        // For each destination pixel (i, j), the inverse rotation about the centre finds the
        // source pixel. The centre pixel (srcWidth / 2, srcHeight / 2) maps to itself.
        double cosx = Math.cos(Math.toRadians(angle));
        double sinx = Math.sin(Math.toRadians(angle));
        // Starts as all zeros, so any destination pixel whose source falls outside the frame stays
        // 0. On a non-square image this crops the corners.
        int[] rotated = new int[imgData.length];
        for (int i = 0; i < srcWidth; i++) {
            for (int j = 0; j < srcHeight; j++) {
                double d = sinx;
                double d2 = i - (srcWidth / 2);
                double d3 = j - (srcHeight / 2);
                int _x = ((int) ((d2 * cosx) + (d3 * d))) + (srcWidth / 2);
                int _y = ((int) ((d3 * cosx) - (d2 * d))) + (srcHeight / 2);
                if (_x >= 0 && _x < srcWidth && _y >= 0 && _y < srcHeight) {
                    rotated[(j * srcWidth) + i] = imgData[(_y * srcWidth) + _x];
                }
            }
        }
        // The caller's array is overwritten as well, so after a rotated retry in decode the caller
        // sees rotated pixels.
        System.arraycopy(rotated, 0, imgData, 0, imgData.length);
        return rotated;
    }

    /**
     * Does nothing unless nativeReady is set. Otherwise it frees the native reader and clears both
     * flags and the singleton under the lock that decode also holds, so a decode in progress
     * finishes first.
     */
    public static void release() {
        synchronized (lock) {
            if (nativeReady) {
                nativeReady = false;
                qbarNative.release();
                engineLoaded = false;
                instance = null;
            }
        }
    }

    /**
     * Only the four-argument onStatus decides the outcome. It reports success when engine code is
     * 1, name is "qbar" and status is 0, and failure for any other combination. The other
     * overloads carry progress and are ignored. Through PluginLauncher, a finished load in
     * ArPluginManager arrives as onFailed, which becomes status 0 with the plugin name and counts
     * as success here. Error states such as 1, 5 or 6 arrive as non-zero status and give
     * onFailure. With a null callback, nothing is reported.
     */
    public static synchronized void loadEngine(final DecodeCallback callback) {
        PluginLauncher.getInstance().loadPlugin(AppGlobals.getApplication(), "qbar", new QRCodeAREngineCallback() {
            @Override
            public void onStatus(int engineCode) {
            }

            @Override
            public void onStatus(int engineCode, int statusCode) {
            }

            @Override
            public void onStatus(int engineCode, int statusCode, Object o) {
            }

            @Override
            public void onStatus(int engineCode, int statusCode, String name, Object o) {
                boolean success = true;
                if (engineCode == 1 && "qbar".equals(name) && statusCode == 0) {
                    success = true;
                } else {
                    success = false;
                }
                if (success) {
                    DecodeCallback decodeCallback = callback;
                    if (decodeCallback != null) {
                        decodeCallback.onSuccess();
                        return;
                    }
                    return;
                }
                DecodeCallback decodeCallback2 = callback;
                if (decodeCallback2 != null) {
                    decodeCallback2.onFailure();
                }
            }
        });
    }

    /**
     * The first call runs the constructor, which loads the libraries synchronously, so this call
     * can block. A failed load still returns an instance, but with nativeReady false.
     */
    public static synchronized QbarDecoder getInstance() {
        QbarDecoder qbarDecoder;
        synchronized (QbarDecoder.class) {
            if (instance == null) {
                instance = new QbarDecoder();
            }
            qbarDecoder = instance;
        }
        return qbarDecoder;
    }

    private QbarDecoder() {
        long startMills = System.currentTimeMillis();
        loadLibraries();
    }

    /**
     * Loads the runtime library before libQBarMod.so. Android SDK 23 and above use the
     * libmttstlport_shared.so file. For each file, a non-empty path from
     * QBSoLoader.tinkerSoLoadPath is loaded instead of the plugin-directory file. Any Throwable is
     * caught and leaves nativeReady false.
     */
    void loadLibraries() {
        try {
            String cameraPluginDir = ArPluginManager.getInstance().getPluginDir("qbar");
            File mttstlportSo = null;
            if (DeviceUtilsHelper.getSdkVersion() >= 23) {
                mttstlportSo = new File(cameraPluginDir, "libmttstlport_shared.so");
            } else {
                mttstlportSo = new File(cameraPluginDir, "libstlport_shared.so");
            }
            String mttstlportPath = QBSoLoader.tinkerSoLoadPath(mttstlportSo.getAbsolutePath());
            if (TextUtils.isEmpty(mttstlportPath)) {
                System.load(mttstlportSo.getAbsolutePath());
            } else {
                System.load(mttstlportPath);
            }
            File mSO = new File(cameraPluginDir, "libQBarMod.so");
            String mSOPath = QBSoLoader.tinkerSoLoadPath(mSO.getAbsolutePath());
            if (TextUtils.isEmpty(mSOPath)) {
                System.load(mSO.getAbsolutePath());
            } else {
                System.load(mSOPath);
            }
            // The reader is built under the lock so that decode and release never see it half set
            // up.
            synchronized (lock) {
                nativeReady = initNative();
                return;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        nativeReady = false;
    }

    /**
     * URLs with http or https get a 40000-byte module buffer and row argument -1, and other
     * sources get 1369 bytes and 5, both passed to the native encoder as-is. A valid hex codeColor
     * replaces the default foreground. The result is null on allocation failure, when the encoder
     * returns a negative value, on any exception, or when the native side is not ready. An
     * OutOfMemoryError during bitmap creation returns whatever bitmap had already been assigned.
     */
    public Bitmap encodeBitmap(String source, String format, String codeColor) {
        byte[] bytes;
        int qrCodeRows;
        int foreColor = -16777216;
        Bitmap bitmap = null;
        try {
            bytes = new byte[1369];
            if (UrlUtils.isHttpUrl(source) || UrlUtils.isHttpsUrl(source)) {
                bytes = new byte[40000];
                qrCodeRows = -1;
            } else {
                qrCodeRows = 5;
            }
            if (ColorHelper.isValidHexColor(codeColor)) {
                foreColor = Color.parseColor(codeColor);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        if (nativeReady) {
            try {
                int[] qrCodeSize = new int[2];
                int res = QbarNative.encode(bytes, qrCodeSize, source, 0, 0, format, qrCodeRows);
                if (res < 0) {
                    return null;
                }
                int width = qrCodeSize[0];
                int height = qrCodeSize[1];
                int[] rawData = new int[width * height];
                // Each index i and its mirror length - 1 - i are set together, so indices 0 to mid
                // cover the whole array. For example, 9 pixels give mid 4, and index 4 is written
                // twice with the same value. A module byte of 1 becomes foreColor and anything
                // else becomes -1. The loop reads bytes up to width * height, so the encoder's
                // size must fit the buffer.
                int mid = rawData.length / 2;
                // Fill the pixels from both ends towards the middle
                for (int i = 0; i <= mid; i++) {
                    if (bytes[i] == 1) {
                        rawData[i] = foreColor;
                    } else {
                        rawData[i] = -1;
                    }
                    int pos = (rawData.length - i) - 1;
                    if (bytes[pos] == 1) {
                        rawData[pos] = foreColor;
                    } else {
                        rawData[pos] = -1;
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(rawData, 0, width, 0, 0, width, height);
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * Returns {type, content}, or null for null data, a negative width or height, a native side
     * that is not ready, a gray conversion result of -1, or no code found after both attempts. The
     * whole scan holds the lock, so it cannot overlap release or library initialisation.
     */
    public String[] decode(int[] imgData, int srcWidth, int srcHeight) {
        String[] result = null;
        if (imgData != null && srcWidth >= 0 && srcHeight >= 0) {
            synchronized (lock) {
                if (nativeReady) {
                    byte[] imageData = new byte[srcWidth * srcHeight];
                    int resUYVY = QbarNative.convertToGray(imgData, imageData, srcWidth, srcHeight);
                    if (resUYVY == -1) {
                        return null;
                    }
                    int resDecode = qbarNative.scanImage(imageData, srcWidth, srcHeight, 0);
                    // Nothing found: retry once with the image turned by 90 degrees
                    if (resDecode <= 0) {
                        // The gray buffer imageData is reused for the rotated pixels, and rotation
                        // also overwrites the caller's imgData.
                        int[] dataRotated = rotateImage(90.0d, imgData, srcWidth, srcHeight);
                        int resUYVYRotated = QbarNative.convertToGray(dataRotated, imageData, srcWidth, srcHeight);
                        if (resUYVYRotated == -1) {
                            return null;
                        }
                        resDecode = qbarNative.scanImage(imageData, srcWidth, srcHeight, 0);
                    }
                    // Any positive scan result counts as found. Only then are the results read
                    // from the reader.
                    if (resDecode >= 1) {
                        StringBuilder type = new StringBuilder();
                        StringBuilder content = new StringBuilder();
                        qbarNative.getResults(content, type);
                        String[] result2 = {type.toString(), content.toString()};
                        result = result2;
                    }
                }
            }
        }
        return result;
    }
}
