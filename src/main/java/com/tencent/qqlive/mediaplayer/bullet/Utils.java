/*
 * Static helpers for the bullet-comment module. init stores the application context and caches the
 * screen metrics, and most other helpers read that stored context, so init must run before them.
 * The remaining helpers size caches and thread pools from the heap limit, resolve and create
 * directories, read and write whole files, and decode images within size limits.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 弹幕模块的工具：应用 Context（BulletController 里 init）、文件读写、图片解码、设备信息。
 */
public class Utils {
    private static final String TAG = "BulletUtils";
    private static final String SP_NAME = "qqlive_bullet";
    /** 解码本地图片时的最大边长 */
    private static final int MAX_DECODE_SIZE = 480;

    /**
     * Set only by init. Every helper that uses it dereferences it without a null check, except
     * getAppVersionCode.
     */
    private static Context sContext;

    /** 屏幕密度与宽高（像素），init 时取 */
    public static float currentDensity = 1.0f;
    public static int currentDeviceWidth = 0;
    public static int currentDeviceHeight = 0;

    public static void init(Context context) {
        if (context != null) {
            // The application context is kept so that a static field does not hold a shorter-lived
            // context. The passed context is used when no application context is returned.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            DisplayMetrics dm = getDeviceDisplayMetrics(sContext);
            currentDensity = dm.density;
            currentDeviceWidth = dm.widthPixels;
            currentDeviceHeight = dm.heightPixels;
        }
    }

    public static int dip2px(float density, float dip) {
        // Adding 0.5 before the cast rounds to nearest: density 1.5 and dip 3 give 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dip * density + 0.5f);
    }

    public static SharedPreferences getAppSharedPreferences() {
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getAppVersionCode() {
        // Returns 0 before init instead of failing.
        return sContext == null ? 0 : VcSystemInfo.getAppVersionCode(sContext, sContext.getPackageName());
    }

    public static String getDeviceIMEI() {
        return VcSystemInfo.getDeviceIMEI(sContext);
    }

    public static String getDeviceIMSI() {
        return VcSystemInfo.getDeviceIMSI(sContext);
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates, unlike dip2px, which rounds: 3 dp at density 1.5 is 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDeviceDisplayMetrics(context));
    }

    /** 进程最大堆，KB */
    public static long getMaxHeapSize() {
        return Runtime.getRuntime().maxMemory() / 1024;
    }

    /** 堆大小相对 64MB 的倍数，缓存阈值按它放大，至少 1 */
    public static float getHeapModulus() {
        // For example, a 256 MB heap gives 4.0, and a 48 MB heap gives 0.75, which is raised to 1.
        float modulus = Runtime.getRuntime().maxMemory() / (64f * 1024 * 1024);
        return modulus < 1f ? 1f : modulus;
    }

    /** 每个核的下载线程数：堆不小于 128MB 且多核时 2，否则 1 */
    public static int getProcessExcutorSizeByDevice() {
        boolean bigHeap = Runtime.getRuntime().maxMemory() >= 128L * 1024 * 1024;
        // For example, a 128 MB heap on 4 cores gives 2, and a 96 MB heap gives 1 whatever the
        // core count.
        return bigHeap && Runtime.getRuntime().availableProcessors() > 1 ? 2 : 1;
    }

    /** 应用内部缓存目录，以分隔符结尾 */
    public static String getInternalCachePath() {
        // getCacheDir has no trailing separator, so one is added for callers to append file names
        // to.
        return sContext.getCacheDir().getAbsolutePath() + File.separator;
    }

    /** 外部存储上应用的根目录（未挂载时用内部 files 目录） */
    public static String getCommonRootDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted, and the next check
            // covers that case.
            dir = sContext.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = sContext.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** @param create 为 true 时目录不存在就建 */
    public static String getPath(String path, boolean create) {
        File dir = new File(path);
        // A failed mkdirs is only logged. The path is returned either way, so callers cannot
        // assume the directory exists.
        if (create && !dir.exists() && !dir.mkdirs()) {
            LogUtil.printTag("Utils.java", 0, 20, TAG, "mkdirs failed: " + path);
        }
        return dir.getAbsolutePath();
    }

    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        // Returns 0 for a missing path or a directory.
        return f.isFile() ? f.length() : 0;
    }

    public static long getFileLastModified(String filePath) {
        File f = new File(filePath);
        return f.exists() ? f.lastModified() : 0;
    }

    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File f = new File(filePath);
        // Returns false if the file is absent or the delete fails.
        return f.exists() && f.delete();
    }

    /** 把整个文件读进 output；文件不存在或读失败为 false */
    public static boolean readFile(String filePath, ByteArrayOutputStream output) {
        if (filePath == null || output == null || !new File(filePath).isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            byte[] buf = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((len = in.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            // Bytes copied before the failure stay in output.
            LogUtil.e(TAG, e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** data 写入 filePath（覆盖），成功为 true */
    public static boolean write2File(byte[] data, String filePath) {
        if (data == null || filePath == null) {
            return false;
        }
        java.io.FileOutputStream out = null;
        try {
            File f = new File(filePath);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is ignored; a failure shows up as the IOException thrown
                // when the stream opens.
                parent.mkdirs();
            }
            // Opening the stream replaces any existing content of the file.
            out = new java.io.FileOutputStream(f);
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap getBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** 解码本地图片，边长按 2 的幂缩到 MAX_DECODE_SIZE 以内 */
    public static Bitmap decodeSampleFromFile(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        // Doubles the sample until both sides fit. For a 2000x1000 image, sample 2 gives 1000x500
        // and sample 4 gives 500x250, still over 480, so sample 8 gives 250x125 and the loop
        // stops.
        while (opts.outWidth / sample > MAX_DECODE_SIZE || opts.outHeight / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /** 应用 assets 里的图片，按 scale 缩放；读不到为 null */
    public static Drawable DRAWABLEFROMASSETS(String name, Context context, float scale) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            // A scale of 0 or less, or exactly 1, keeps the bitmap as it was decoded.
            if (scale > 0 && scale != 1f) {
                // Each side is rounded and kept at least 1 pixel wide: a 3x3 image at scale 0.1
                // becomes 1x1 instead of 0x0.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // A missing asset raises IOException and gives null, just as an undecodable one does
            // above.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
