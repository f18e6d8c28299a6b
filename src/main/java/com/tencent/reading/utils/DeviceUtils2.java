/*
 * Static helpers for device, display and app facts: screen sizes and unit conversions, CPU and
 * memory classification, storage checks, bitmap sampling and scaling, touch-area expansion,
 * keyboard and window flags, and install-channel lookup. Most getters compute a value once and
 * keep it in a static field, with a sentinel such as -1, 0 or null meaning not yet computed, so
 * later calls reuse the first answer for the life of the process. Screen sizes go from
 * getDefaultDisplay through getDisplayOrientation into updateScreenSize, which fills the current
 * width and height fields; getScreenShortSide and getScreenLongSide return those unless
 * updateMultiWindowSize has stored a multi-window size. The channel is resolved in a fixed order
 * from the APK marker, asset files, a system property or channel files on disk, and the result is
 * cached.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dike.lib.apkmarker.ApkMarkerReader;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.ui.TouchDelegateGroup;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceUtils2 {
    /**
     * Density cached by getDensity; zero or less means not read yet. resetCache does not clear it,
     * so it keeps the first density read.
     */
    private static float scaleCache;
    public static int scaleFlag = 1;
    /**
     * Cached by getAppLastUpdateTime; stays 0 when the lookup fails, so the next call tries again.
     */
    private static long lastUpdateTime;
    /**
     * Shared instance handed out by getDisplayMetrics2; it is rebuilt only when the display
     * orientation differs from cachedOrientation or resetCache sets it to null.
     */
    private static DisplayMetrics displayMetricsCache;
    /**
     * Overwritten on every getDefaultDisplay call rather than reused as a cache.
     */
    private static Display defaultDisplay;
    /**
     * Filled by readCpuInfo from the matching /proc/cpuinfo line; keeps its default when no such
     * line is found.
     */
    public static String cpuModel = "N/A";
    public static int tierSmall = 16;
    /**
     * Time of the previous isRapidClick() call; updated on every call, including calls judged
     * rapid.
     */
    private static long lastTapTime;
    /**
     * Feature list from readCpuInfo; getCpuLevel looks for the substring neon in it when the
     * architecture number is 7.
     */
    public static String cpuFeatures = "";
    public static int tierMedium = 32;
    /**
     * Time of the previous isRapidClick(long, int) call, updated on every call.
     */
    private static long lastEventTime;
    /**
     * Set by readCpuInfo, which writes Unknown when reading /proc/cpuinfo fails.
     */
    public static String hardwareName = "";
    public static int tierLarge = 64;
    /**
     * Minimum gap in milliseconds that isRapidClick() needs between two calls for the second to
     * count as a fresh click.
     */
    private static long throttleIntervalMs = 500L;
    /**
     * Channel cache for getChannel; a null or empty value makes the next call resolve the channel
     * again.
     */
    private static String apkChannel;
    private static boolean fullScreenOverride;
    public static int tierXLarge = 128;
    /**
     * Cache for getChannelName; null means unresolved, and once resolved it holds a string, empty
     * when nothing was found.
     */
    private static volatile String channelName;
    /**
     * Cached by getDensityDpi; resetCache sets it back to 0 to force a fresh read from the
     * metrics.
     */
    private static int densityDpiCache;
    /**
     * Architecture number parsed by readCpuInfo; while it is 0, getCpuLevel reads cpu info before
     * classifying.
     */
    public static int cpuArch;
    private static String osVersion;
    /**
     * Stays -1 until getTargetSdkVersion succeeds; a failed lookup leaves it at -1, so the next
     * call retries.
     */
    public static int targetSdk = -1;
    /**
     * Sanitised model cached by getDeviceModel; after the first call it holds a string, empty when
     * the model is null.
     */
    private static String mDeviceModel;
    /**
     * Written by updateScreenSize: the shorter display side, except in orientation 0 or 8 where it
     * holds the longer side.
     */
    public static int currentScreenWidth;
    private static String emuiVersion;
    /**
     * Counterpart of currentScreenWidth: the longer side, or the shorter one in orientation 0 or
     * 8.
     */
    private static int currentScreenHeight;
    /**
     * Cached by getAppMemoryClass, which treats only positive values as already computed.
     */
    private static int memoryClass = -1;
    /**
     * Source of the last call to isRapidClick(long, int) that was not judged rapid.
     */
    private static int lastTouchSource;
    /**
     * Scaled touch slop cached by getTouchSlop; -1 means not read yet.
     */
    private static int touchSlop = -1;
    /**
     * Display orientation recorded when displayMetricsCache was last filled.
     */
    private static int cachedOrientation;
    /**
     * Pixel size of 10 dp, cached by getTenDpPx.
     */
    private static int tenDpPx;
    /**
     * Computed once when the class is initialised, so ContextHolder must already supply an app
     * context with a window service at first use of this class; the value is not updated
     * afterwards.
     */
    public static int minScreenSide = getScreenMinSide();
    /**
     * Cache for getPerformanceLevel; 0 means not computed yet.
     */
    private static int networkLevel = 0;
    /**
     * Flag stored by setImmersive and returned by isImmersive.
     */
    private static boolean immersiveFlag = false;
    private static String cpuInfoString = null;
    /**
     * Three-state caches: -1 unknown, 1 yes, 0 no. Each is filled by its matching check method and
     * then reused.
     */
    private static int emuiFlag = -1;
    private static int colorOs5Flag = -1;
    private static int emui9Flag = -1;
    private static int emui4Flag = -1;
    /**
     * Stored by updateMultiWindowSize; 0 means nothing stored, so the screen-side getters fall
     * back to updateScreenSize.
     */
    private static int multiWindowWidth = 0;
    private static int multiWindowHeight = 0;
    /**
     * Core count cached by getCpuCoreCount once positive.
     */
    private static int cpuCoreCount = -1;
    /**
     * Classification cached by getCpuLevel; -1 means not computed.
     */
    private static int cpuLevel = -1;
    /**
     * Marks that isRooted has already probed; su holds the probe result.
     */
    public static boolean root = false;
    public static boolean su = false;
    private static int cachedFlag = -1;

    /**
     * Looks up the default display through the application context held by ContextHolder on each
     * call.
     */
    private static Display getDefaultDisplay() {
        defaultDisplay = ((WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return defaultDisplay;
    }

    /**
     * Scales by 10^number, rounds with Math.round, then scales back; e.g. value 5.46 with number 1
     * gives factor 10, round(54.6) = 55, result 5.5. A negative number throws
     * IllegalArgumentException.
     */
    public static double roundTo(double value, int number) {
        if (number < 0) {
            throw new IllegalArgumentException();
        }
        double factor = (long) Math.pow(10.0d, number);
        return Math.round(value * factor) / factor;
    }

    /**
     * Diagonal in inches: width over xdpi and height over ydpi, combined by Pythagoras and rounded
     * to one decimal. E.g. 1080×2340 at 400 dpi on both axes gives sqrt(2.7² + 5.85²) ≈ 6.44,
     * returned as 6.4. Any exception gives 0.0.
     */
    public static double getScreenInches(Context context) {
        DisplayMetrics displayMetrics;
        double sqrt;
        try {
            displayMetrics = getDisplayMetrics2(AppGlobals.getApplication());
            int i = displayMetrics.widthPixels;
            int i2 = displayMetrics.heightPixels;
            // On API 14 to 16 the raw size comes from hidden getters found by reflection; if they
            // fail, the metrics size stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    i = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(getDefaultDisplay(), new Object[0])).intValue();
                    i2 = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(getDefaultDisplay(), new Object[0])).intValue();
                } catch (Exception e) {
                }
            }
            // From API 17 the real display size replaces the earlier values; a reflection failure
            // keeps them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point point = new Point();
                    Display.class.getMethod("getRealSize", Point.class).invoke(getDefaultDisplay(), point);
                    i = point.x;
                    i2 = point.y;
                } catch (Exception e2) {
                }
            }
            sqrt = Math.sqrt(Math.pow(i / displayMetrics.xdpi, 2.0d) + Math.pow(i2 / displayMetrics.ydpi, 2.0d));
        } catch (Exception e3) {
            sqrt = 0.0d;
        }
        return roundTo(sqrt, 1);
    }

    /**
     * Reads density from the shared metrics once, then reuses it even after resetCache.
     */
    public static float getDensity() {
        if (scaleCache <= 0.0f) {
            scaleCache = getDisplayMetrics2(AppGlobals.getApplication()).density;
        }
        return scaleCache;
    }

    /**
     * Uses densityDpi / 160 rather than the cached density and does not round; e.g. 480 dpi and 10
     * gives 30.0.
     */
    public static float dipToPxFloat(float pixel) {
        return (getDensityDpi() / 160.0f) * pixel;
    }

    /**
     * Picks a factor from smallestScreenWidthDp with strict thresholds: above 600 gives 1.6666666,
     * above 480 gives 1.3333334, above 400 gives 1.1416667, else 1. A value of exactly 600 falls
     * into the 480 band.
     */
    public static float getScreenScaleFactor(Context context) {
        if (context.getResources().getConfiguration().smallestScreenWidthDp > 600) {
            return 1.6666666f;
        }
        if (context.getResources().getConfiguration().smallestScreenWidthDp > 480) {
            return 1.3333334f;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp > 400 ? 1.1416667f : 1.0f;
    }

    /**
     * The checks run in order and later matches overwrite earlier ones: start at 11, drop to 1
     * when getCpuLevel is not 6, then core count and max frequency in MHz (kHz / 1000) decide, and
     * 4 or more cores gives 21. E.g. 2 cores at 1,200,000 kHz: 1200 < 1400 gives 11. With 3 cores
     * no core rule matches, so the CPU-level result stays. A frequency read failure counts as 0
     * MHz.
     */
    public static int getPerformanceLevel() {
        if (networkLevel != 0) {
            return networkLevel;
        }
        networkLevel = 11;
        if (getCpuLevel() != 6) {
            networkLevel = 1;
        }
        if (getCpuCoreCount() == 1 && getCpuFrequency() / 1000 <= 1000) {
            networkLevel = 6;
        }
        if (getCpuCoreCount() == 1 && getCpuFrequency() / 1000 > 1000 || getCpuCoreCount() == 2 && getCpuFrequency() / 1000 < 1400) {
            networkLevel = 11;
        }
        if (getCpuCoreCount() == 2 && getCpuFrequency() / 1000 >= 1400) {
            networkLevel = 16;
        }
        if (getCpuCoreCount() >= 4) {
            networkLevel = 21;
        }
        return networkLevel;
    }

    /**
     * Adds 0.5 before truncating, which rounds to nearest for positive values; e.g. density 2.75
     * and 10 dp gives 27.5 + 0.5, so 28.
     */
    public static int dipToPx(float dp) {
        return (int) ((getDensity() * dp) + 0.5f);
    }

    /**
     * Same rounding as the float overload.
     */
    public static int dipToPx(int dp) {
        return (int) ((getDensity() * dp) + 0.5f);
    }

    /**
     * Reads fresh metrics for the activity's display on every call, bypassing the shared cache;
     * updateMultiWindowSize uses it.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Starts from getScreenLongSide and returns the real display height instead only when a
     * navigation bar is detected and that height is not smaller. A failed real-size read falls
     * back to the long side.
     */
    public static int getRealScreenHeight(Context context) {
        int i;
        int screenLongSide = getScreenLongSide();
        if (getNavigationBarSize(context).y > 0) {
            Point point = new Point();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    getDefaultDisplay().getRealSize(point);
                    i = point.y;
                } else {
                    i = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(getDefaultDisplay(), new Object[0])).intValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
                i = screenLongSide;
            }
            if (i >= screenLongSide) {
                return i;
            }
        }
        return screenLongSide;
    }

    /**
     * Multiplies density, dp and the screen scale factor; e.g. density 3, factor 1.1416667 and 10
     * dp gives 34.25 + 0.5, so 34. A null context uses a fixed factor of 2.75 with no scale
     * factor.
     */
    public static int scaledDipToPx(Context context, float dp) {
        return context == null ? (int) ((2.75d * dp) + 0.5d) : (int) ((context.getResources().getDisplayMetrics().density * dp * getScreenScaleFactor(context)) + 0.5f);
    }

    /**
     * Rounds the initial size up to a power of two when it is 8 or less, otherwise up to a
     * multiple of 8; e.g. 3 becomes 4, 5 becomes 8, 13 becomes 16, and 0 or 1 becomes 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int initialSampleSize = computeInitialSampleSize(options, reqWidth, reqHeight);
        if (initialSampleSize <= 8) {
            int i = 1;
            while (i < initialSampleSize) {
                i <<= 1;
            }
            return i;
        }
        return 8 * ((initialSampleSize + 7) / 8);
    }

    /**
     * A display counts as naturally tall when at rotation 0 or 2 its height exceeds its width, or
     * at rotation 1 or 3 its width exceeds its height; then rotations 0, 1, 2, 3 map to 1, 0, 9,
     * 8, otherwise to 0, 1, 8, 9. E.g. 1080×2340 at rotation 0 gives 1, and at rotation 1 the
     * metrics read 2340×1080, so it gives 0. A null display means the default one.
     */
    public static int getDisplayOrientation(Display display) {
        int rotation = display == null ? getDefaultDisplay().getRotation() : display.getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display == null) {
            display = getDefaultDisplay();
        }
        display.getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        if (((rotation == 0 || rotation == 2) && i2 > i) || ((rotation == 1 || rotation == 3) && i > i2)) {
            if (rotation == 0) {
                return 1;
            }
            if (rotation == 1) {
                return 0;
            }
            if (rotation == 2) {
                return 9;
            }
            return rotation == 3 ? 8 : 1;
        }
        if (rotation == 0) {
            return 0;
        }
        if (rotation == 1) {
            return 1;
        }
        if (rotation == 2) {
            return 8;
        }
        return rotation == 3 ? 9 : 0;
    }

    /**
     * Reads cpu0's maximum frequency, in kHz, from sysfs. Any read, parse or close failure
     * yields 0.
     */
    public static long getCpuFrequency() {
        long frequency = 0;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            if (line != null) {
                String trimmed = line.trim();
                // A blank line gives 0; a non-numeric one throws NumberFormatException, which is
                // caught below and leaves 0.
                frequency = trimmed != null && trimmed.length() > 0 ? Long.parseLong(trimmed) : 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return 0L;
            }
        }
        return frequency;
    }

    /**
     * Only scales down: a target of 0 or less, or wider than the bitmap, returns the same bitmap.
     * Height keeps the aspect ratio with integer division, e.g. 1000×750 to width 400 gives
     * 400×300. Out of memory returns null, so callers may get the input, a new bitmap or null.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        int width2 = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > 0 && width <= width2) {
            int i = (height * width) / width2;
            Matrix matrix = new Matrix();
            matrix.postScale((float) width / width2, (float) i / height);
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width2, height, matrix, true);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Stretches to exactly destWidth×destHeight without keeping the aspect ratio; a non-positive
     * size returns the input unchanged, and out of memory returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bmpOrg, int destWidth, int destHeight) {
        if (bmpOrg == null) {
            return null;
        }
        if (destHeight <= 0 || destWidth <= 0) {
            return bmpOrg;
        }
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) destWidth / width, (float) destHeight / height);
        try {
            return Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap, then restores the three cache settings it
     * changed. Focus and pressed state are cleared before the capture and not restored. Returns
     * null when no cache could be built.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
        int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
        view.setWillNotCacheDrawing(false);
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background colour is discarded so the rebuild uses the
        // transparent colour just set.
        if (drawingCacheBackgroundColor != 0) {
            view.destroyDrawingCache();
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache == null) {
            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheEnabled(isDrawingCacheEnabled);
            view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
            return null;
        }
        // A copy is needed because destroyDrawingCache below releases the cache bitmap.
        Bitmap createBitmap = Bitmap.createBitmap(drawingCache);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheEnabled(isDrawingCacheEnabled);
        view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
        return createBitmap;
    }

    /**
     * Lays the view out at the origin with the given size and draws it into a new ARGB_8888
     * bitmap; it does not measure first, and the new layout stays on the view. A width or height
     * of 0 or less makes createBitmap throw.
     */
    public static Bitmap renderView(View view, int width, int height) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Decodes in two passes, bounds only and then full, when both requested sizes are positive;
     * otherwise the image decodes at full size. A null image returns null, and out of memory is
     * printed and gives null.
     */
    public static Bitmap decodeSampledBitmap(byte[] image, int reqWidth, int reqHeight) {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        if (image != null) {
            if (reqWidth <= 0 || reqHeight <= 0) {
                options = null;
            } else {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(image, 0, image.length, options);
                // The smaller requested side becomes the side bound and the requested area the
                // pixel bound; e.g. a 4000×3000 image with request 1000×800 gives pixel bound
                // ceil(sqrt(12,000,000 / 800,000)) = 4 and side bound min(5, 3) = 3, so sample
                // size 4 and a 1000×750 result.
                options.inSampleSize = computeSampleSize(options, Math.min(reqWidth, reqHeight), reqHeight * reqWidth);
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }
            try {
                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Compares the real display size with the usable size. A narrower usable width means a side
     * bar, returned as (missing width, usable height); else a shorter usable height gives (usable
     * width, missing height); with no difference it is (0, 0). E.g. real 1080×2340 and usable
     * 1080×2214 gives (1080, 126).
     */
    public static Point getNavigationBarSize(Context context) {
        Point point;
        Point screenSize = getScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);
        if (screenSize.x < realScreenSize.x) {
            point = new Point(realScreenSize.x - screenSize.x, screenSize.y);
        } else if (screenSize.y < realScreenSize.y) {
            point = new Point(screenSize.x, realScreenSize.y - screenSize.y);
        } else {
            point = new Point();
        }
        return point;
    }

    /**
     * Position relative to the parent, from getLeft and getTop, not screen coordinates.
     */
    public static Point getViewPosition(View view) {
        int left = view.getLeft();
        int top = view.getTop();
        Point point = new Point();
        point.set(left, top);
        return point;
    }

    /**
     * Every caller gets the same cached object, so writing to its fields changes what later
     * readers see.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics displayMetrics;
        int orientation = getDefaultDisplay().getOrientation();
        // The metrics are refilled only when the display orientation has changed or the cache was
        // cleared.
        if (displayMetricsCache == null || orientation != cachedOrientation) {
            cachedOrientation = orientation;
            displayMetricsCache = new DisplayMetrics();
            getDefaultDisplay().getMetrics(displayMetricsCache);
            displayMetrics = displayMetricsCache;
        } else {
            displayMetrics = displayMetricsCache;
        }
        return displayMetrics;
    }

    /**
     * Answers whether an APK of apkSize bytes fits on the data partition. On API 21 and up the need
     * is 1.5×apkSize; below that it is apkSize plus the low-storage reserve. leftSpace is need minus
     * available, and only a negative value counts as enough room, so an exact fit fails. Example:
     * apkSize=100 MB on API 21 needs 150 MB; with 200 MB free, leftSpace is -50 MB and the pair is
     * (true, ""). If free space can't be read it is -1, so the check fails and the message carries
     * the figures.
     */
    public static Pair<Boolean, String> checkInstallSpace(long apkSize) {
        long availableSize = getDataPartitionAvailable();
        long storageLowBytes = getStorageLowBytes();
        long leftSpace = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (long) (apkSize * 1.5f) : apkSize + storageLowBytes) - availableSize;
        boolean enough = leftSpace < 0;
        return Pair.create(Boolean.valueOf(enough), enough ? "" : "phone internal memory total:" + getDataPartitionSize() + ", phone internal memory left:" + availableSize + ", apk size:" + apkSize + ", storageLowBytes:" + storageLowBytes + ", leftSpace:" + leftSpace);
    }

    /**
     * From API 28 the framework TouchDelegate is used; earlier releases get ExpandedTouchDelegate.
     */
    public static TouchDelegate createTouchDelegate(Rect bounds, View delegateView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new TouchDelegate(bounds, delegateView);
        }
        return new ExpandedTouchDelegate(bounds, delegateView);
    }

    /**
     * Resolution order: the APK marker's channel entry, then the second field of the channel.ini
     * asset split on the equals sign (channel=1001 gives 1001), then the whole trimmed channel
     * asset. An empty result is not treated as cached, so the next call resolves again. Callers
     * are serialised on the class lock.
     */
    public static synchronized String getChannel() {
        String result;
        String channel;
        synchronized (DeviceUtils2.class) {
            if (!TextUtils.isEmpty(apkChannel)) {
                channel = apkChannel;
            } else {
                String channelFromApk = readChannelFromApk();
                apkChannel = channelFromApk;
                if (TextUtils.isEmpty(channelFromApk)) {
                    String readAssetText = FileUtil2.readAssetText("channel.ini");
                    if (!StringUtils2.isEmpty((CharSequence) readAssetText) && readAssetText.length() > 0) {
                        String[] split = readAssetText.split("=");
                        if (split.length >= 2) {
                            apkChannel = split[1].trim();
                        }
                    }
                    if (StringUtils2.isEmpty((CharSequence) apkChannel)) {
                        apkChannel = FileUtil2.readAssetText("channel").trim();
                    }
                }
                channel = apkChannel;
            }
            result = channel;
        }
        return result;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection; any failure gives an empty
     * string.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getDeclaredMethod("get", String.class).invoke(cls, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new formatter in the default locale on each call, so no formatter is shared; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Long.valueOf(time));
    }

    /**
     * Returns the channel from the first non-empty path whose file yields a non-empty value; when
     * none does, the result is an empty string rather than null.
     */
    private static String resolveChannelFromFiles(String... paths) {
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    String channelFromFile = readChannelFromFile(path);
                    if (!TextUtils.isEmpty(channelFromFile)) {
                        return channelFromFile;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Scans every line of /proc/cpuinfo and, for lines starting with one of four labels, stores
     * the trimmed text after the first char code 58 in the matching static field. A later matching
     * line overwrites an earlier one. Any exception, including a non-numeric architecture, sets
     * hardwareName to Unknown while fields already filled keep their values.
     */
    public static void readCpuInfo() {
        String readLine;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream("/proc/cpuinfo"), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.startsWith("Processor")) {
                    int indexOf = readLine.indexOf(58);
                    // The separator must sit past index 1; a line where it is absent or at index 0
                    // or 1 is skipped.
                    if (indexOf > 1) {
                        String substring = readLine.substring(indexOf + 1, readLine.length());
                        cpuModel = substring;
                        cpuModel = substring.trim();
                    }
                } else if (readLine.startsWith("CPU architecture")) {
                    int indexOf2 = readLine.indexOf(58);
                    if (indexOf2 > 1) {
                        String trim = readLine.substring(indexOf2 + 1, readLine.length()).trim();
                        if (trim != null && trim.length() > 0) {
                            // Parsed as long and narrowed to int; a non-numeric value throws here
                            // and ends the whole scan.
                            cpuArch = (int) Long.parseLong(trim);
                        }
                    }
                } else if (readLine.startsWith("Features")) {
                    int indexOf3 = readLine.indexOf(58);
                    if (indexOf3 > 1) {
                        cpuFeatures = readLine.substring(indexOf3 + 1, readLine.length()).trim();
                    }
                } else if (readLine.startsWith("Hardware")) {
                    int indexOf4 = readLine.indexOf(58);
                    if (indexOf4 > 1) {
                        hardwareName = readLine.substring(indexOf4 + 1, readLine.length()).trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hardwareName = "Unknown";
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Grows each view's hit rect by the given margins and installs all of them as one
     * TouchDelegateGroup on the shared parent. Every view must be non-null and have the first
     * view's parent, otherwise nothing happens. The work is posted to the parent, so hit rects are
     * read when it runs, not at call time.
     */
    public static void expandTouchAreas(final int left, final int top, final int right, final int bottom, final View... views) {
        if (views != null && views.length > 0) {
            if (views[0] == null) {
                return;
            }
            final View parent = (View) views[0].getParent();
            for (View child : views) {
                if (child == null || child.getParent() != parent) {
                    return;
                }
            }
            parent.post(new Runnable() {
                @Override
                public void run() {
                    // The group replaces any touch delegate the parent already had, including one
                    // set by expandTouchArea.
                    TouchDelegateGroup touchDelegateGroup = new TouchDelegateGroup(views[0]);
                    for (View child : views) {
                        Rect rect = new Rect();
                        child.getHitRect(rect);
                        rect.top -= top;
                        rect.left -= left;
                        rect.right += right;
                        rect.bottom += bottom;
                        // Edges are clamped only at 0, not to the parent's size; e.g. hit rect (5,
                        // 5, 45, 45) grown by 10 becomes (0, 0, 55, 55).
                        rect.top = rect.top < 0 ? 0 : rect.top;
                        rect.left = rect.left < 0 ? 0 : rect.left;
                        rect.right = rect.right < 0 ? 0 : rect.right;
                        rect.bottom = rect.bottom < 0 ? 0 : rect.bottom;
                        touchDelegateGroup.addDelegate(DeviceUtils2.createTouchDelegate(rect, child));
                    }
                    parent.setTouchDelegate(touchDelegateGroup);
                }
            });
        }
    }

    /**
     * Same margin on all four sides.
     */
    public static void expandTouchAreas(int size, View... views) {
        expandTouchAreas(size, size, size, size, views);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Each branch clears the opposite window flag before setting its own, so this method does not
     * leave both set. Leaving full screen also reapplies immersive styling when the activity is an
     * ImmersiveHost and ImmersiveHelper's brand flag is set.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if ((activity instanceof ImmersiveHelper.ImmersiveHost) && ImmersiveHelper.isMeizu) {
            ImmersiveHelper.ImmersiveHost immersiveHost = (ImmersiveHelper.ImmersiveHost) activity;
            ImmersiveHelper.applyImmersive(immersiveHost);
        }
    }

    /**
     * Makes two calls in order: a toggle with flag 2, then a show request for the given view with
     * flag 1.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2, 0);
        inputMethodManager.showSoftInput(view, 1);
    }

    /**
     * Removes the view from a ViewGroup parent and then also runs the hidden detach through
     * detachViewQuietly; exceptions are printed and swallowed. A null or non-ViewGroup parent is
     * left alone.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            try {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
                detachViewQuietly(viewGroup, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same margin on all four sides.
     */
    public static void expandTouchArea(final View view, final int size) {
        expandTouchArea(view, size, size, size, size);
    }

    /**
     * Installs a single TouchDelegate on the parent, replacing any existing one, including a group
     * from expandTouchAreas. The parent is taken at call time; the rect is computed when the
     * posted task runs on the main thread. E.g. hit rect (20, 10, 60, 50) grown by 15 gives (5, 0,
     * 75, 65), since only negative edges are clamped.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null) {
            return;
        }
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int newTop = rect.top - top;
                int newLeft = rect.left - left;
                int newRight = rect.right + right;
                int newBottom = rect.bottom + bottom;
                rect.top = newTop < 0 ? 0 : newTop;
                rect.left = newLeft < 0 ? 0 : newLeft;
                rect.right = newRight < 0 ? 0 : newRight;
                rect.bottom = newBottom < 0 ? 0 : newBottom;
                parent.setTouchDelegate(DeviceUtils2.createTouchDelegate(rect, view));
            }
        });
    }

    /**
     * Invokes the protected ViewGroup.detachViewFromParent through reflection; any failure,
     * including a missing method, is ignored.
     */
    public static void detachViewQuietly(ViewGroup parent, View child) {
        if (child == null || parent == null) {
            return;
        }
        try {
            Method declaredMethod = ViewGroup.class.getDeclaredMethod("detachViewFromParent", View.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(parent, child);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the flag returned by isImmersive.
     */
    public static void setImmersive(boolean isImersive) {
        immersiveFlag = isImersive;
    }

    /**
     * Replaces the last candidate path with the ro.preinstall.path property followed by a fixed
     * file name; any Throwable leaves the array unchanged.
     */
    private static void setVivoChannelPath(String[] path) {
        if (path != null) {
            try {
                if (path.length > 0) {
                    path[path.length - 1] = ((String) ReflectUtils.invokeMethodByClassName("android.os.SystemProperties", "get", null, new Class[]{String.class}, new String[]{"ro.preinstall.path"})) + "vivo_com_tencent_reading_channel";
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * True when less than throttleIntervalMs has passed since the previous call. The timestamp
     * updates on every call, so taps every 300 ms all stay rapid. The first call is not rapid
     * because the stored time starts at 0.
     */
    public static boolean isRapidClick() {
        boolean rapid = true;
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastTapTime;
        lastTapTime = currentTimeMillis;
        if (currentTimeMillis - lastTime >= throttleIntervalMs) {
            rapid = false;
        }
        return rapid;
    }

    /**
     * Rapid only when within interval of the previous call and from the same source; the source is
     * recorded only on non-rapid calls. E.g. interval 500: source A at 0 ms is not rapid, A at 200
     * ms is rapid, B at 300 ms is not rapid and becomes the recorded source.
     */
    public static boolean isRapidClick(long interval, int touchSource) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = lastEventTime;
        lastEventTime = currentTimeMillis;
        if (currentTimeMillis - lastTime < interval && lastTouchSource == touchSource) {
            return true;
        }
        lastTouchSource = touchSource;
        return false;
    }

    /**
     * False for null or non-activity contexts and below API 24; a NoSuchMethodError from the
     * platform call is caught and gives false.
     */
    public static boolean isInMultiWindowMode(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        try {
            return activity.isInMultiWindowMode();
        } catch (NoSuchMethodError e) {
            return false;
        }
    }

    /**
     * Returns the manager's own result, or false when the service is missing; view must be
     * non-null for its window token.
     */
    public static boolean hideSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * False when the package manager reports the name as unknown; other exceptions are not caught
     * here.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            if (AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encodes as JPEG at quality 80; any transparency is lost, since JPEG has no alpha channel.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] byteArray;
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArray;
    }

    /**
     * Builds four candidates, brand-specific paths before generic ones, in the order
     * resolveChannelFromFiles tries them. For the two brand checks below, the last entry is
     * replaced by a platform-supplied path.
     */
    private static String[] getChannelFilePaths() {
        String[] strArr = {"/system/etc/" + Build.BRAND.toLowerCase() + "_com_tencent_reading_channel", "/data/etc/appchannel/" + Build.BRAND.toLowerCase() + "_com_tencent_reading_channel", "/system/etc/com_tencent_reading_channel", "/data/etc/appchannel/com_tencent_reading_channel"};
        if (isVivo()) {
            setVivoChannelPath(strArr);
        } else if (isXiaomi()) {
            setMiuiChannelPath(strArr);
        }
        return strArr;
    }

    /**
     * Case-sensitive substring match on the manufacturer, unlike the lowercasing manufacturer
     * check further down.
     */
    public static boolean isSamsung() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.contains("samsung");
    }

    /**
     * Returns the stored multi-window width on API 24+ when one was stored and ActivityInitHelper
     * supports the top activity. Otherwise refreshes updateScreenSize and returns
     * currentScreenWidth, which in orientation 0 or 8 is the longer side.
     */
    public static int getScreenShortSide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && multiWindowWidth > 0 && ActivityInitHelper.isSupported(ActivityStack.getInstance().getTopActivity())) {
            return multiWindowWidth;
        }
        updateScreenSize();
        return currentScreenWidth;
    }

    /**
     * The input is in pixels despite the parameter name; e.g. 28 px at density 2.75 gives 10.18 +
     * 0.5, so 10.
     */
    public static int pxToDip(int dp) {
        return (int) ((dp / getDensity()) + 0.5f);
    }

    /**
     * Fresh metrics of the activity's display, bypassing the shared cache.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Resolves the framework's internal status_bar_height dimen id through reflection and converts
     * it to pixels; any failure returns 38 pixels, not scaled by density.
     */
    public static int getStatusBarHeight(Context context) {
        int i;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object newInstance = cls.newInstance();
            i = context.getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(newInstance).toString()));
        } catch (Exception e) {
            i = 38;
        }
        return i;
    }

    /**
     * Uses the given context's density rather than the cached one, rounding to nearest for
     * positive values.
     */
    public static int pxToDip(Context context, float dp) {
        return (int) ((dp / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * pixelBound is the smallest factor that brings the area down to maxPixels, and sideBound is
     * how many times minSide fits into the shorter dimension; the larger is returned. A minSide of
     * -1 turns the side bound off and returns pixelBound; a maxPixels of -1 makes pixelBound 1.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSide, int maxPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        int pixelBound = maxPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((width * height) / maxPixels));
        int sideBound = minSide == -1 ? 128 : (int) Math.min(Math.floor(width / minSide), Math.floor(height / minSide));
        return sideBound < pixelBound ? pixelBound : (maxPixels == -1 && minSide == -1) ? 1 : minSide == -1 ? pixelBound : sideBound;
    }

    /**
     * From API 9 uses PackageInfo.lastUpdateTime, below that the APK file's modification time.
     * Only a positive value counts as cached; on failure 0 is returned and the next call retries.
     */
    public static long getAppLastUpdateTime() {
        long updateTime;
        if (lastUpdateTime > 0) {
            return lastUpdateTime;
        }
        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                updateTime = packageInfo.lastUpdateTime;
            } else {
                updateTime = new File(AppGlobals.getApplication().getPackageManager().getApplicationInfo(AppGlobals.getApplication().getPackageName(), 0).sourceDir).lastModified();
            }
            lastUpdateTime = updateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * Full display size from API 17; on API 14 to 16 the hidden raw getters are called through
     * reflection. Below API 14, or when one of the caught reflection exceptions occurs, the point
     * stays (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                point.x = ((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
                point.y = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (NoSuchMethodException e3) {
                e3.printStackTrace();
            }
        }
        return point;
    }

    /**
     * Resolves once: when isEmui() is true, a channel system property is tried first; otherwise,
     * or when it is empty, the channel files are searched. The result, empty when nothing is
     * found, is cached and logged.
     */
    public static String getChannelName() {
        String name;
        if (channelName == null) {
            if (isEmui()) {
                name = getSystemProperty("ro.channel.com.tencent.reading");
                if (TextUtils.isEmpty(name)) {
                    name = resolveChannel();
                }
            } else {
                name = resolveChannel();
            }
            channelName = name;
            if (channelName == null) {
                channelName = "";
            }
            UploadLogProxy.getInstance().getLogger().log("MobileUtil", "fixchannel:" + channelName);
        }
        return channelName;
    }

    /**
     * Expects key=value content and returns the trimmed second field; e.g. channel=abc gives abc.
     * A missing file is logged and gives null, and content without an equals sign also gives null.
     */
    private static String readChannelFromFile(String channelFilePath) {
        if (TextUtils.isEmpty(channelFilePath) || !new File(channelFilePath).exists()) {
            UploadLogProxy.getInstance().getLogger().log("MobileUtil", "readChannelFromFile, fileNotExist, filePath:" + channelFilePath);
            return null;
        }
        String channel = null;
        String content = FileUtil2.readFileUtf8(channelFilePath);
        if (!TextUtils.isEmpty(content)) {
            String[] split = content.split("=");
            if (split.length >= 2) {
                channel = split[1].trim();
            }
        }
        return channel;
    }

    /**
     * Clears only the display-metrics and density-dpi caches; the density and all other caches
     * keep their values.
     */
    public static void resetCache() {
        densityDpiCache = 0;
        displayMetricsCache = null;
    }

    /**
     * Stores the activity's current display size for getScreenShortSide and getScreenLongSide;
     * does nothing below API 24 or for a null activity.
     */
    public static void updateMultiWindowSize(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || activity == null) {
            return;
        }
        multiWindowWidth = getScreenWidth(activity);
        multiWindowHeight = getScreenHeight(activity);
    }

    /**
     * Skips a null view and releases below API 9.
     */
    public static void setOverScrollMode(View view, int mode) {
        if (view != null && getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            view.setOverScrollMode(mode);
        }
    }

    /**
     * Stores the flag returned by isFullScreenOverride.
     */
    public static void setFullScreenOverride(boolean override) {
        fullScreenOverride = override;
    }

    /**
     * Replaces the last candidate path with the result of a static platform method called through
     * reflection with the package name; an exception leaves the array unchanged, and a null result
     * is skipped later by resolveChannelFromFiles.
     */
    private static void setMiuiChannelPath(String[] path) {
        if (path != null) {
            try {
                if (path.length > 0) {
                    path[path.length - 1] = (String) ReflectUtils.invokeMethodByClassName("miui.os.MiuiInit", "getMiuiChannelPath", null, new Class[]{String.class}, new String[]{AppGlobals.getApplication().getPackageName()});
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks the base activity of the first task returned by getRunningTasks(1); any exception
     * gives false.
     */
    public static boolean isAppRunningInTask() {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0 && AppGlobals.getApplication().getPackageName().equals(runningTasks.get(0).baseActivity.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Only on API 28+ and when isEmui() is true: searches the configuration's string form for
     * either of two marker strings. Any Throwable gives false.
     */
    public static boolean isHuaweiMultiWindow(Context context) {
        if (context != null) {
            try {
                if (SdkVersion.isAtLeastPie() && isEmui() && context.getResources() != null && context.getResources().getConfiguration() != null) {
                    String configuration = context.getResources().getConfiguration().toString();
                    return configuration.contains("hwMultiwindow-magic") || configuration.contains("hw-magic-windows");
                }
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    /**
     * Case-insensitive brand match; an empty brand gives false.
     */
    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("Xiaomi");
    }

    /**
     * Mirror of getScreenShortSide using the stored multi-window height or currentScreenHeight,
     * which in orientation 0 or 8 is the shorter side.
     */
    public static int getScreenLongSide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && multiWindowHeight > 0 && ActivityInitHelper.isSupported(ActivityStack.getInstance().getTopActivity())) {
            return multiWindowHeight;
        }
        updateScreenSize();
        return currentScreenHeight;
    }

    // Converts a pixel value to units of a 750-wide design.
    public static int toDesignUnits(int px) {
        // Integer arithmetic truncates; e.g. 100 px on a 1080 short side gives 75000 / 1080 = 69.
        // A short side of 0 throws ArithmeticException.
        return px * 750 / getScreenShortSide();
    }

    // Low-storage threshold: 10% of the data partition, capped at 500 MB.
    public static long getMemoryThreshold() {
        float ratio;
        if (!TextUtils.isEmpty("0.1")) {
            ratio = Float.parseFloat("0.1");
            if (!(ratio > 0.0f)) {
                ratio = 0.1f;
            }
        } else {
            ratio = 0.0f;
        }
        long maxBytes;
        if (!TextUtils.isEmpty("500")) {
            long parsed = Long.parseLong("500");
            maxBytes = (parsed <= 0 ? 500L : parsed) * 1024L * 1024L;
        } else {
            maxBytes = 0L;
        }
        if (!(ratio <= 0.0f) && maxBytes > 0) {
            // E.g. a 64 GB partition gives 6.4 GB, capped at 500 MB, while a 2 GB one gives about
            // 205 MB. A partition size of -1 gives -0.1, which the cast turns into 0.
            return (long) Math.min(maxBytes, getDataPartitionSize() * ratio);
        }
        return 0L;
    }

    /**
     * Usable size from Display.getSize, which can be smaller than getRealScreenSize when system
     * bars take space.
     */
    private static Point getScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    public static synchronized String getPlaceholderId() {
        return "";
    }

    /**
     * Reads the default display's width and height and stores the larger and smaller one according
     * to getDisplayOrientation; e.g. 1080×2340 in orientation 1 stores width 1080 and height 2340.
     * Any exception leaves the previous values.
     */
    private static void updateScreenSize() {
        try {
            Display display = getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int displayOrientation = getDisplayOrientation(display);
            // Orientations 0 and 8 are the landscape ones.
            if (displayOrientation == 8 || displayOrientation == 0) {
                currentScreenWidth = Math.max(width, height);
                currentScreenHeight = Math.min(width, height);
            } else {
                currentScreenWidth = Math.min(width, height);
                currentScreenHeight = Math.max(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the package of the top activity in the first task from getRunningTasks(1); an empty
     * list or any exception gives false.
     */
    public static boolean isAppOnTop() {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (runningTasks == null || runningTasks.size() <= 0) {
                return false;
            }
            return AppGlobals.getApplication().getPackageName().equals(runningTasks.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Brand check plus an exact model string.
     */
    public static boolean isOppoU705T() {
        return isOppo() && "U705T".equals(DeviceModelSerial.getModel());
    }

    /**
     * Minimum of the current width and height, so the result does not depend on rotation.
     */
    public static int getScreenMinSide() {
        return Math.min(getDefaultDisplay().getWidth(), getDefaultDisplay().getHeight());
    }

    /**
     * Same rounding as dipToPx.
     */
    public static int dipToPxRounded(int value) {
        return (int) ((getDensity() * value) + 0.5f);
    }

    /**
     * Total bytes as block count times block size, multiplied in long; -1 when the data directory
     * does not exist.
     */
    public static long getDataPartitionSize() {
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory.exists()) {
            StatFs statFs = new StatFs(dataDirectory.getPath());
            long blockSize = statFs.getBlockSize();
            return statFs.getBlockCount() * blockSize;
        }
        return -1L;
    }

    @Deprecated
    public static String getOsVersion() {
        // Caches Build.VERSION.RELEASE on first call.
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static boolean isDebuggable() {
        return AppGlobals.isDebuggable();
    }

    public static boolean isImmersive() {
        return immersiveFlag;
    }

    /**
     * Maximum of the current width and height, independent of rotation.
     */
    public static int getScreenMaxSide() {
        return Math.max(getDefaultDisplay().getWidth(), getDefaultDisplay().getHeight());
    }

    /**
     * Asks StorageManager for its low-storage threshold through the hidden
     * getStorageLowBytes(File). A missing method, a non-Long result, a value of 0 or less, or any
     * exception falls back to getMemoryThreshold.
     */
    public static long getStorageLowBytes() {
        long lowBytes;
        StorageManager storageManager = (StorageManager) AppGlobals.getApplication().getSystemService(Context.STORAGE_SERVICE);
        try {
            Method method = StorageManager.class.getMethod("getStorageLowBytes", File.class);
            method.setAccessible(true);
            Object invoke = method.invoke(storageManager, Environment.getDataDirectory());
            lowBytes = invoke instanceof Long ? Long.valueOf(invoke.toString()).longValue() : 0L;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            lowBytes = 0;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            lowBytes = 0;
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            lowBytes = 0;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            lowBytes = 0;
        } catch (Exception e5) {
            e5.printStackTrace();
            lowBytes = 0;
        }
        return lowBytes <= 0 ? getMemoryThreshold() : lowBytes;
    }

    public static String getRomName() {
        return RomUtils.getInstance().getRomInfo();
    }

    /**
     * Memory class above 256 MB; the three memory-tier checks split every value into exactly one
     * tier.
     */
    public static boolean isHighMemoryDevice() {
        return getAppMemoryClass() > 256;
    }

    /**
     * Exact, case-sensitive brand match.
     */
    public static boolean isHisense() {
        return !TextUtils.isEmpty(Build.BRAND) && "Hisense".equals(Build.BRAND);
    }

    /**
     * Read from the shared metrics once and reused until resetCache clears it.
     */
    public static int getDensityDpi() {
        if (densityDpiCache <= 0) {
            densityDpiCache = getDisplayMetrics2(AppGlobals.getApplication()).densityDpi;
        }
        return densityDpiCache;
    }

    /**
     * Free bytes from StatFs as available blocks times block size, multiplied in long; a missing
     * directory or any Throwable gives -1.
     */
    private static long getDataPartitionAvailable() {
        File dataDirectory = Environment.getDataDirectory();
        if (dataDirectory != null && dataDirectory.exists()) {
            long blockSize;
            int availableBlocks;
            try {
                StatFs statFs = new StatFs(dataDirectory.getPath());
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            } catch (Throwable th) {
                return -1L;
            }
            return availableBlocks * blockSize;
        }
        return -1L;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Memory class from 128 to 256 MB inclusive.
     */
    public static boolean isMidMemoryDevice() {
        return getAppMemoryClass() >= 128 && getAppMemoryClass() <= 256;
    }

    /**
     * Probes for su only once; later calls return the stored answer.
     */
    public static boolean isRooted() {
        if (!root) {
            su = hasSuBinary();
            root = true;
        }
        return su;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Strips colons, braces, square brackets, spaces and both quote characters; e.g. "A B-1"
     * becomes AB-1. A null model is cached as an empty string.
     */
    public static synchronized String getDeviceModel() {
        String model;
        synchronized (DeviceUtils2.class) {
            if (mDeviceModel == null) {
                mDeviceModel = DeviceModelSerial.getModel();
                if (null != mDeviceModel) mDeviceModel = mDeviceModel.replaceAll("[:{} \\[\\]\"']*", "");
                if (mDeviceModel == null) {
                    mDeviceModel = "";
                }
            }
            model = mDeviceModel;
        }
        return model;
    }

    /**
     * Memory class below 128 MB.
     */
    public static boolean isLowMemoryDevice() {
        return getAppMemoryClass() < 128;
    }

    /**
     * Cached once read; a failed lookup returns -1 and is retried next time.
     */
    public static int getTargetSdkVersion() {
        if (targetSdk != -1) {
            return targetSdk;
        }
        try {
            targetSdk = AppGlobals.getApplication().getPackageManager().getPackageInfo(AppGlobals.getApplication().getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (Exception e) {
        }
        return targetSdk;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Lowercases the manufacturer first, so any capitalisation matches.
     */
    public static boolean isSamsungDevice() {
        return getManufacturer().toLowerCase().contains("samsung");
    }

    /**
     * Looks for an su file in two fixed system directories only.
     */
    private static boolean hasSuBinary() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /**
     * Reads the scaled touch slop from the application's ViewConfiguration once.
     */
    public static int getTouchSlop() {
        if (touchSlop == -1) {
            touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        }
        return touchSlop;
    }

    /**
     * Reads the baseband property with a fallback text through reflection; any failure gives an
     * empty string.
     */
    public static String getBasebandVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls.newInstance(), "gsm.version.baseband", "no message");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Case-insensitive brand match; an empty brand gives false.
     */
    public static boolean isMeizu() {
        String brand = Build.BRAND;
        return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase("meizu");
    }

    /**
     * Counts entries under the cpu sysfs directory named cpu plus one digit, so only cpu0 to cpu9
     * count. A failed listing gives 1, and the count is cached.
     */
    public static int getCpuCoreCount() {
        if (cpuCoreCount > 0) {
            return cpuCoreCount;
        }
        int i = 1;
        try {
            File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Pattern.matches needs the whole name to match, so entries like cpufreq or
                    // cpuidle are excluded.
                    return Pattern.matches("cpu[0-9]", file.getName());
                }
            });
            if (listFiles != null) {
                i = listFiles.length;
            }
        } catch (Exception e) {
        }
        cpuCoreCount = i;
        return i;
    }

    /**
     * Never null; a null fingerprint becomes an empty string.
     */
    public static String getFingerprint() {
        return StringUtils2.nullToEmpty(Build.FINGERPRINT);
    }

    /**
     * Reads the ROM version property once and caches true only when it starts with the expected
     * prefix; any failure caches false.
     */
    public static boolean isEmui() {
        if (emuiFlag == -1) {
            try {
                emuiVersion = getEmuiVersion();
                emuiFlag = emuiVersion != null && emuiVersion.startsWith("EmotionUI") ? 1 : 0;
            } catch (Throwable th) {
                th.printStackTrace();
                if (emuiFlag == -1) {
                    emuiFlag = 0;
                }
            } finally {
                if (emuiFlag == -1) {
                    emuiFlag = 0;
                }
            }
        }
        return emuiFlag == 1;
    }

    /**
     * Per-app heap limit in MB from ActivityManager, read on every call.
     */
    public static int getMemoryClass() {
        return ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * Opens the app's own APK with ApkMarkerReader and reads its channel entry, defaulting to
     * empty; any exception gives null. The entry is closed in finally when it was opened.
     */
    private static String readChannelFromApk() {
        ApkMarkerReader apkMarkerReader = new ApkMarkerReader();
        apkMarkerReader.apkPath = AppGlobals.getApplication().getPackageCodePath();
        String channel = null;
        ApkMarkerReader.ApkMarkerEntry apkMarkerEntry = null;
        try {
            apkMarkerEntry = apkMarkerReader.open("r");
            channel = apkMarkerEntry.getString("channel", "");
        } catch (Exception e) {
        } finally {
            if (apkMarkerEntry != null) {
                apkMarkerEntry.close();
            }
        }
        return channel;
    }

    public static boolean isColorOs() {
        if (RomUtils.getInstance().matchesRom("ColorOS")) {
            return true;
        }
        return false;
    }

    /**
     * Large-heap limit in MB, read on every call.
     */
    public static int getLargeMemoryClass() {
        return ((ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass();
    }

    /**
     * Searches the candidate channel files in order.
     */
    private static String resolveChannel() {
        return resolveChannelFromFiles(getChannelFilePaths());
    }

    /**
     * Drops the first character of the ROM version and parses the rest as a float; e.g. V5.2 gives
     * 5.2, so true. An empty version, or isColorOs() being false, returns false without caching,
     * so both cases are checked again on later calls.
     */
    public static boolean isColorOs5Plus() {
        if (colorOs5Flag != -1) {
            if (colorOs5Flag == 1) {
                return true;
            }
            return false;
        } else if (!isColorOs()) {
            return false;
        } else {
            String romVersion = RomUtils.getInstance().getRomVersion();
            if (TextUtils.isEmpty(romVersion)) {
                return false;
            }
            float f = StringUtils2.toFloat(romVersion.substring(1));
            colorOs5Flag = f >= 5.0f ? 1 : 0;
            if (colorOs5Flag != 1) {
                return false;
            }
            return true;
        }
    }

    /**
     * Starts with the normal memory class and uses the large one instead when on Honeycomb or
     * later and that ApplicationInfo flag bit is set. Cached once positive.
     */
    public static int getAppMemoryClass() {
        if (memoryClass > 0) {
            return memoryClass;
        }
        memoryClass = getMemoryClass();
        if (SdkVersion.isAtLeastHoneycomb() && (AppGlobals.getApplication().getApplicationInfo().flags & 1048576) != 0) {
            memoryClass = getLargeMemoryClass();
        }
        return memoryClass;
    }

    /**
     * Reads the ROM version property with unknown as the default; failure returns null.
     */
    private static String getEmuiVersion() {
        String str = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.version.emui", "unknown");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return str;
    }

    /**
     * True when either of the two version checks passes.
     */
    public static boolean isEmuiOrColorOs() {
        if (isEmui9Plus() || isColorOs5Plus()) {
            return true;
        }
        return false;
    }

    /**
     * 10 dp through dipToPx, cached once positive.
     */
    public static int getTenDpPx() {
        if (tenDpPx <= 0) {
            tenDpPx = dipToPx(10);
        }
        return tenDpPx;
    }

    /**
     * Needs exactly one underscore, then parses the suffix: with three or more dotted parts only
     * the first two are used. E.g. suffix 9.1.0 gives 9.1 and passes, 8.2 fails, 10.0.0 gives 10.0
     * and passes. A parse failure caches false.
     */
    public static boolean isEmui9Plus() {
        if (!isEmui()) {
            return false;
        }
        if (emui9Flag == -1) {
            try {
                if (emuiVersion == null || "".equals(emuiVersion)) {
                    emuiVersion = getEmuiVersion();
                }
                if (emuiVersion != null) {
                    String[] split = emuiVersion.split("_");
                    if (split.length == 2) {
                        String str = split[split.length - 1];
                        String[] split2 = str.split("\\.");
                        if (Float.parseFloat(split2.length > 2 ? split2[0] + "." + split2[1] : str) >= 9.0f) {
                            emui9Flag = 1;
                        }
                    }
                }
            } catch (Throwable th) {
            } finally {
                if (emui9Flag == -1) {
                    emui9Flag = 0;
                }
            }
        }
        if (emui9Flag != 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns getDisplayOrientation's 0, 1, 8 or 9 code for the default display, not the raw
     * rotation.
     */
    public static int getDefaultRotation() {
        return getDisplayOrientation((Display) null);
    }

    /**
     * True only when the part after the single underscore is exactly 4.0.2; the answer is cached.
     */
    public static boolean isEmui4() {
        if (!isEmui()) {
            return false;
        }
        if (emui4Flag == -1) {
            try {
                if (emuiVersion == null || "".equals(emuiVersion)) {
                    emuiVersion = getEmuiVersion();
                }
                if (emuiVersion != null) {
                    String[] split = emuiVersion.split("_");
                    if (split != null && split.length == 2 && "4.0.2".equals(split[split.length - 1])) {
                        emui4Flag = 1;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (emui4Flag == -1) {
                    emui4Flag = 0;
                }
            }
        }
        if (emui4Flag != 1) {
            return false;
        }
        return true;
    }

    public static boolean isFullScreenOverride() {
        return fullScreenOverride;
    }

    /**
     * Only Build.CPU_ABI is checked: x86 gives 1, MIPS gives 2. Otherwise reads cpu info when
     * cpuArch is 0, forces 3 for six listed models, gives 4 for architecture 7 without neon, and
     * maps 5 to 3, 6 to 4, 7 to 6, 8 to 10 to 50, anything else to 0. A failed cpu info read
     * leaves cpuArch 0, so level 0.
     */
    public static int getCpuLevel() {
        if (-1 != cpuLevel) {
            return cpuLevel;
        }
        if (Build.CPU_ABI.contains("x86") || Build.CPU_ABI.contains("X86")) {
            cpuLevel = 1;
        } else if (Build.CPU_ABI.contains("mips") || Build.CPU_ABI.contains("Mips")) {
            cpuLevel = 2;
        } else {
            if (cpuArch == 0) {
                readCpuInfo();
            }
            if (DeviceModelSerial.getModel().equals("XT882") || DeviceModelSerial.getModel().equals("ME860") || DeviceModelSerial.getModel().equals("MB860") || DeviceModelSerial.getModel().equals("Lenovo P70") || DeviceModelSerial.getModel().equals("Lenovo A60") || DeviceModelSerial.getModel().equals("Lenovo A366t")) {
                cpuLevel = 3;
            } else if (cpuArch == 7 && cpuFeatures.indexOf("neon") < 0) {
                cpuLevel = 4;
            } else {
                switch (cpuArch) {
                    case 5:
                        cpuLevel = 3;
                        break;
                    case 6:
                        cpuLevel = 4;
                        break;
                    case 7:
                        cpuLevel = 6;
                        break;
                    case 8:
                    case 9:
                    case 10:
                        cpuLevel = 50;
                        break;
                    default:
                        cpuLevel = 0;
                        break;
                }
            }
        }
        return cpuLevel;
    }

    /**
     * Reads the UI version-name property and matches V6, V7 or V8 exactly; any failure gives
     * false. Not cached.
     */
    public static boolean isMiuiV6to8() {
        boolean z = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.miui.ui.version.name");
            if ("V6".equals(str) || "V7".equals(str) || "V8".equals(str)) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Reads the application's configuration on each call; any exception gives 0.
     */
    public static int getSmallestScreenWidthDp() {
        int i;
        try {
            i = AppGlobals.getApplication().getResources().getConfiguration().smallestScreenWidthDp;
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * Same property as isMiuiV6to8, matching V9 or V10 exactly; not cached.
     */
    public static boolean isMiuiV9to10() {
        boolean z = false;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String str = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.miui.ui.version.name");
            if ("V9".equals(str) || "V10".equals(str)) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Lowercases the brand with the default locale, then compares exactly.
     */
    public static boolean isVivo() {
        return TextUtils.equals(Build.BRAND.toLowerCase(), "vivo");
    }

    /**
     * Lowercases the brand with the default locale, then compares exactly.
     */
    public static boolean isOppo() {
        return TextUtils.equals(Build.BRAND.toLowerCase(), "oppo");
    }

    // ---- Read by the pages and views ----

    public static int spToPx(float sp) {
        // Uses scaledDensity, which includes the user's font scale; e.g. scaledDensity 3.3 and 14
        // sp gives 46.2 + 0.5, so 46.
        return (int) (sp * getDisplayMetrics2(AppGlobals.getApplication()).scaledDensity + 0.5f);
    }

    /**
     * Same arithmetic as pxToDip(int), for float input.
     */
    public static int pxToDp(float px) {
        return (int) (px / getDensity() + 0.5f);
    }

    /**
     * Uses the given context's density instead of the cached one.
     */
    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts to the 750-unit design width used by the page scripts.
     */
    public static int pxTo750Unit(float px) {
        // Rounds to nearest, unlike toDesignUnits which truncates; e.g. 109 px on a 1080 short
        // side gives 75.69, so 76 here and 75 there.
        return (int) (px * 750f / getScreenShortSide() + 0.5f);
    }

    /**
     * Width for the current orientation from the shared metrics cache.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics2(AppGlobals.getApplication()).widthPixels;
    }

    /**
     * Height for the current orientation from the shared metrics cache.
     */
    public static int getScreenHeight() {
        return getDisplayMetrics2(AppGlobals.getApplication()).heightPixels;
    }

    /**
     * With a side bar, getNavigationBarSize puts the usable height in y, so this returns that
     * height rather than a bar size.
     */
    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarSize(context).y;
    }

    /**
     * Never below 2048, raised to the screen's longer side on larger displays.
     */
    public static int getMaxBitmapSize() {
        return Math.max(2048, getScreenMaxSide());
    }

    /**
     * Empty string for a null context or a missing id.
     */
    public static String getAndroidId(Context context) {
        String id = context == null ? null
                : android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Build.MODEL, or an empty string when it is null.
     */
    public static String getSystemMode() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Any lookup failure gives an empty string.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String version() {
        return getVersionName(AppGlobals.getApplication());
    }

    /**
     * The EMUI major version from ro.build.version.emui ("EmotionUI_9.1.0" gives 9), 0 elsewhere.
     */
    public static int getEMUIVersion() {
        String value = getSystemProperty("ro.build.version.emui");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Takes the first run of digits anywhere in the value; a value with no digits gives 0.
        java.util.regex.Matcher m = Pattern.compile("(\\d+)").matcher(value);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * isDestroyed is checked only from API 17, where the method exists.
     */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }

    /**
     * Encodes as JPEG at quality 100, unlike bitmapToBytes which uses 80.
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Toggles with SHOW_FORCED whatever the view passed; a missing service does nothing.
     */
    public static void toggleKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Dark status bar text on a light bar (API 23 and up).
     */
    public static void setStatusBarTextDark(boolean dark, android.view.Window window) {
        // Only the light-status-bar bit changes; the other system UI visibility flags keep their
        // values.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(flags);
    }
}
