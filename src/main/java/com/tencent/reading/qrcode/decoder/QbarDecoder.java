/*
 * Wraps the QBar native engine for reading QR codes from pixel arrays and for drawing QR code
 * bitmaps. requestPlugin asks the plugin system for the qbar package; getInstance then builds the
 * single shared decoder, whose constructor loads the native libraries from that package's download
 * directory and sets up a QbarNative instance. The static loaded flag records whether the engine
 * is usable: decode and createQrBitmap return null while it is false. releaseDecoder frees the
 * native instance, clears the flag and drops the singleton, so the next getInstance loads again.
 */
package com.tencent.reading.qrcode.decoder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.common.utils.QBSoLoader;
import com.tencent.common.utils.UrlUtils;
import com.tencent.qbar.QbarNative;
import com.tencent.reading.qrcode.arplugin.ArPluginFacade;
import com.tencent.reading.qrcode.arplugin.ArPluginManager;
import com.tencent.reading.qrcode.facade.QRCodeListener;
import com.tencent.reading.utils.AndroidVersion;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.color.ColorHelper;

import java.io.File;

/**
 * 用qbar的引擎来解码。
 */
public class QbarDecoder {
    private static QbarDecoder instance = null;
    /**
     * Shared native handle, created in initNativeDecoder and freed through releaseDecoder.
     */
    private static QbarNative qbarNative;
    /**
     * True once both native setup calls succeeded. decode and releaseDecoder read it under lock;
     * createQrBitmap only checks it before its native call.
     */
    private static boolean loaded = false;
    /**
     * Monitor that serialises native setup, decoding and release, since all of them use the one
     * qbarNative handle.
     */
    private static Object lock = new Object();
    private static boolean ready = false;
    private final String archiveName = "libQBar.7z";
    private static String trunkName = "trunk1";

    public interface DecodeCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 用qbar来解码二维码。
     * 目前还是解单个二维码。
     */
    private QbarDecoder() {
        long t1 = System.currentTimeMillis();

        loadNativeLibraries();
    }

    /**
     * Loads the two shared libraries from the qbar plugin directory and then sets up the engine.
     * For each file QBSoLoader may supply another path, and an empty result falls back to the file
     * in the download directory. Any load or setup error is printed and leaves loaded false, so
     * callers get a decoder that returns null instead of an exception.
     */
    void loadNativeLibraries() {
        try {
            ArPluginManager am = ArPluginManager.getInstance();
            String dir = am.getDownloadDir("qbar");
            // Devices on API 23 or later use a differently named STL library file.
            File stlSo = AndroidVersion.getSdkVersion() >= 23 ?
                    new File(dir, "libmttstlport_shared.so") : new File(dir, "libstlport_shared.so");
            String tinkerPath = QBSoLoader.tinkerSoLoadPath(stlSo.getAbsolutePath());
            if (TextUtils.isEmpty(tinkerPath)) {
                System.load(stlSo.getAbsolutePath());
            } else {
                System.load(tinkerPath);
            }
            // The STL library has already been loaded at this point, before libQBarMod.so.
            File qbarSo = new File(dir, "libQBarMod.so");
            tinkerPath = QBSoLoader.tinkerSoLoadPath(qbarSo.getAbsolutePath());
            if (TextUtils.isEmpty(tinkerPath)) {
                System.load(qbarSo.getAbsolutePath());
            } else {
                System.load(tinkerPath);
            }
            // initNativeDecoder may call releaseDecoder, which also takes lock; Java monitors are
            // reentrant, so this nested locking works.
            synchronized (lock) {
                loaded = initNativeDecoder();
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            loaded = false;
        } catch (Throwable e) {
            e.printStackTrace();
            loaded = false;
        }
    }

    /**
     * 请求关键的插件
     */
    public static synchronized void requestPlugin(final DecodeCallback callback) {
        // Only onPluginResult matters here; the other callbacks are ignored. Call getInstance
        // after onSuccess, because the native libraries are read from this plugin's download
        // directory and loading fails if the files are absent.
        ArPluginFacade.getInstance().load(AppGlobals.getApplication(), "qbar", new QRCodeListener() {
            @Override
            public void onStatus(int status) {

            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onData(int requestId, int ret, Object extra) {

            }

            @Override
            public void onPluginResult(int requestId, int ret, String pkgName, Object extra) {
                // Success needs all three: request id 1, package name qbar and ret 0. Any other
                // result, including one for another package, reports onFailure. A null callback is
                // allowed.
                if (requestId == 1 && "qbar".equals(pkgName) && ret == 0) {
                    //qbar 已经下载完成或者已经下载过了。
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Creates the native engine and applies its settings, and returns true only when both native
     * calls return 1. loaded is set before the second call so that releaseDecoder, which acts only
     * when loaded is true, frees the native instance if that call fails. The caller then
     * overwrites loaded with this method's result.
     */
    private boolean initNativeDecoder() {
        boolean result = false;
        try {
            qbarNative = new QbarNative();
            int qbar_init_result = qbarNative.ʻ(2, 0, 0, "ANY", "UTF-8");
            if (qbar_init_result == 1) {
                loaded = true;
                int code_limit[] = new int[]{2, 0};
                int qbar_set_result = qbarNative.ʻ(code_limit, code_limit.length);
                if (qbar_set_result == 1) {
                    result = true;
                } else {
                    releaseDecoder();
                }
            } else {
                releaseDecoder();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseDecoder();
        }
        return result;
    }

    /**
     * QBar 生成二维码
     */
    public Bitmap createQrBitmap(String qrContent, String qrCodeErrorLevel, String hexColor) {
        // Produces a bitmap with one pixel per byte of the native output: dark bytes take
        // hexColor, or opaque black when the colour is invalid, and all other bytes are white.
        // Returns null when the engine is not loaded, when the encoder returns a negative value or
        // when any exception is thrown.
        Bitmap output = null;
        try {
            byte[] pBIn = new byte[37 * 37];
            int widthHeight[] = new int[2];

            int ecLevel = 5;
            // The buffer has to hold the whole grid the encoder writes, and URL content gets the
            // larger 200 × 200 buffer.
            if (UrlUtils.isHttpUrl(qrContent) || UrlUtils.isHttpsUrl(qrContent)) {
                ecLevel = -1;
                pBIn = new byte[200 * 200];
            }
            int qrColor;
            if (ColorHelper.isValidHexColor(hexColor)) {
                qrColor = Color.parseColor(hexColor);
            } else {
                qrColor = 0xFF000000;
            }
            if (!loaded) {
                return output;
            }
            try {
                // The encoder fills pBIn and reports the grid size through widthHeight, which is
                // read back below; a negative return means encoding failed.
                int ret = QbarNative.ʻ(pBIn,
                        widthHeight,
                        qrContent,
                        widthHeight[0],
                        widthHeight[1],
                        qrCodeErrorLevel, ecLevel);

                if (ret < 0) {
                    return null;
                }

                int strideWidth = widthHeight[0];
                int strideHeight = widthHeight[1];

                //替换成用户指定的颜色
                int pixels[] = new int[strideHeight * strideWidth];
                // Fills pixels from both ends toward the middle, and i runs to length / 2
                // inclusive so the middle cell is reached for odd sizes. For a 25-cell grid, i
                // goes from 0 to 12 and covers cells 0 to 12 and 24 down to 12; cell 12 is written
                // twice with the same value.
                for (int i = 0; i <= pixels.length / 2; i++) {
                    if (pBIn[i] == 1) {
                        pixels[i] = qrColor;
                    } else {
                        pixels[i] = 0xFFFFFFFF;
                    }

                    if (pBIn[pixels.length - i - 1] == 1) {
                        pixels[pixels.length - i - 1] = qrColor;
                    } else {
                        pixels[pixels.length - i - 1] = 0xFFFFFFFF;
                    }
                }
                output = Bitmap.createBitmap(strideWidth, strideHeight, Bitmap.Config.ARGB_8888);
                // pixels is packed row by row, so the stride equals the width.
                output.setPixels(pixels, 0, strideWidth, 0, 0, strideWidth, strideHeight);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return output;
    }


    /**
     * Creates the decoder lazily. The first call, and the first call after a releaseDecoder that
     * found the engine loaded, runs the native library load on the calling thread.
     */
    public static synchronized QbarDecoder getInstance() {
        if (instance == null) {
            instance = new QbarDecoder();
        }
        return instance;
    }

    /**
     * Acts only while loaded is true, and clears the flag first, so repeated calls do nothing.
     * Dropping instance makes the next getInstance build and load a fresh decoder.
     */
    public static void releaseDecoder() {
        synchronized (lock) {
            if (loaded) {
                loaded = false;
                qbarNative.ʻ();
                ready = false;
                instance = null;
            }
        }
    }

    /**
     * 接受进行解码的数据,返回一个String[] 分别为二维码的内容和 二维码的类型。
     */
    public String[] decode(int[] data, int width, int height) {
        // Returns {content, type} from the first successful scan. It returns null for null data,
        // negative sizes, an unloaded engine, a failed image conversion or no code found. The
        // image is scanned once as given and, if nothing is found, once more after a 90-degree
        // rotation.
        String[] result = null;
        if (data == null || width < 0 || height < 0) {
            return null;
        }
        synchronized (lock) {
            if (loaded) {
                // One byte per pixel: the next native call turns the int pixels into this buffer,
                // which the scan call then reads; a return of -1 aborts.
                byte[] dataBack = new byte[width * height];
                int imageSet = QbarNative.ʻ(data, dataBack, width, height);
                if (imageSet == -1) {
                    return null;
                }
                int qrCodeNum = qbarNative.ʻ(dataBack, width, height, 0);
                if (qrCodeNum <= 0) {
                    // rotateMatrix also copies the rotated image back into data, so this retry
                    // changes the caller's array.
                    data = rotateMatrix(90.0, data, width, height);
                    imageSet = QbarNative.ʻ(data, dataBack, width, height);
                    if (imageSet == -1) {
                        return null;
                    }
                    qrCodeNum = qbarNative.ʻ(dataBack, width, height, 0);
                }
                if (qrCodeNum >= 1) {
                    StringBuilder sbCode = new StringBuilder();
                    StringBuilder sbDesc = new StringBuilder();
                    // sbCode becomes the first element (the content) and sbDesc the second (the
                    // type).
                    int qrCodeOut = qbarNative.ʻ(sbDesc, sbCode);
                    result = new String[]{sbCode.toString(), sbDesc.toString()};
                }
            }
            return result;
        }
    }

    /**
     * Rotates the image by degree about its integer centre (width / 2, height / 2) by inverse
     * mapping. For each output pixel it computes the source pixel and copies it when that pixel
     * lies inside the frame; otherwise the output pixel stays 0. Width and height are unchanged,
     * so on a non-square frame only the overlap of the rotated image and the original frame is
     * kept. The result is copied into pixels as well as returned.
     */
    private int[] rotateMatrix(double degree, int[] pixels, int width, int height) {
        int[] rotatedInts = new int[pixels.length];
        double rotation_rad = Math.toRadians(degree);
        double cos = Math.cos(rotation_rad);
        double sin = Math.sin(rotation_rad);
        for (int rotatedX = 0; rotatedX < width; ++rotatedX) {
            for (int rotatedY = 0; rotatedY < height; ++rotatedY) {
                // The cast truncates the offset toward zero before the centre is added back, so
                // source coordinates round toward the centre.
                int x = (int) ((rotatedX - width / 2) * cos + (rotatedY - height / 2) * sin)
                        + width / 2;
                int y = (int) (-(rotatedX - width / 2) * sin + (rotatedY - height / 2) * cos)
                        + height / 2;

                if (x >= 0 && x < width && y >= 0 && y < height) {
                    rotatedInts[rotatedY * width + rotatedX] = pixels[y * width + x];
                }
            }
        }

        System.arraycopy(rotatedInts, 0, pixels, 0, pixels.length);

        return rotatedInts;
    }
}
