/*
 * Adds unit conversions, screen and orientation queries, view layout changes, device and build
 * facts, and app-state checks on top of the inherited DeviceUtils2 helpers. Most methods forward
 * in one line to an inherited method under another name, so several names give the same value. For
 * example, dip2px, dp, floatDpToPx and getDimenPx all call dipToPx, and the four channel getters
 * all return getChannelName. The checks that take no context read the application from AppGlobals.
 * No state is kept; the only fields are constants.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;

/**
 * The device and screen helpers of {@link DeviceUtils2}, with the further forms that callers use.
 */
public class DeviceUtils extends DeviceUtils2 {

    /**
     * These have the same values as the Configuration orientation constants, so they compare
     * directly with what getOrientation returns.
     */
    public static final int ORIENTATION_PORTRAIT = Configuration.ORIENTATION_PORTRAIT;
    public static final int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;

    /** Page gap of the image pagers, in dp. */
    private static final int PAGE_MARGIN_DP = 10;

    // ---- units ----

    public static int dip2px(float dp) {
        return dipToPx(dp);
    }

    public static int dp(float dp) {
        return dipToPx(dp);
    }

    public static int floatDpToPx(float dp) {
        return dipToPx(dp);
    }

    public static int getDimenPx(float dp) {
        return dipToPx(dp);
    }

    public static int toDp(float px) {
        return pxToDp(px);
    }

    public static int sp(float sp) {
        return spToPx(sp);
    }

    public static int sp2px(Context context, float sp) {
        // Scales by scaledDensity, which includes the user's font size setting, and adds 0.5
        // before truncating so the result rounds to the nearest pixel. For example, 14sp at a
        // scaledDensity of 2.75 is 38.5, plus 0.5 is 39.0, which gives 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    // ---- screen ----

    public static int getWindowWidth() {
        return getScreenWidth();
    }

    public static int getPageMargin() {
        return dipToPx(PAGE_MARGIN_DP);
    }

    public static int getOrientation() {
        // Reads the application's current configuration, so no activity is needed and the value
        // follows rotations.
        return AppGlobals.getApplication().getResources().getConfiguration().orientation;
    }

    public static int getScreenOrientation() {
        return getOrientation();
    }

    public static boolean isLandscape() {
        // Any value other than landscape gives false, including portrait and an undefined
        // orientation.
        return getOrientation() == ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE;
    }

    /**
     * 1 when the status bar overlays the content (immersive), 0 otherwise.
     */
    public static int getStatusBarMode() {
        return isImmersive() ? 1 : 0;
    }

    public static boolean isFullScreen() {
        return isFullScreenOverride();
    }

    /**
     * A screen of 7 inches or more counts as a tablet.
     */
    public static boolean isPad(Context context) {
        // Goes by the physical diagonal from getScreenInches. A 6.9-inch screen is not a tablet; a
        // 7.0-inch screen is.
        return getScreenInches(context) >= 7.0d;
    }

    public static boolean isTablet() {
        return isPad(AppGlobals.getApplication());
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    public static boolean hasNotch(Context context) {
        // Display cutouts can be queried only from API 28 (P) and only through an activity's
        // window. Older systems and non-activity contexts therefore report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets returns null while the decor view is not attached, so a check made
        // before the window is shown reports no notch.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isImmersiveSupported(Context context) {
        return isImmersiveSupported();
    }

    public static boolean isImmersiveNavBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean canChangeStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isWhiteIconSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSlidingSupported() {
        return true;
    }

    // ---- views ----

    public static void expandTouchArea(int size, View... views) {
        expandTouchAreas(size, views);
    }

    public static void setViewMode(View view, int overScrollMode) {
        setOverScrollMode(view, overScrollMode);
    }

    public static void setViewTopMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
            view.requestLayout();
        }
    }

    public static void setViewsBottomMargin(int margin, View... views) {
        // Null entries are skipped, as are views whose layout params have no margins.
        for (View view : views) {
            if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = margin;
                view.requestLayout();
            }
        }
    }

    /**
     * Clips each view to a rounded rectangle of the given radius.
     */
    public static void setCornerRadius(final int radius, View... views) {
        // Outline clipping exists only from API 21 (Lollipop). On older systems the views keep
        // square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    // The outline reads the view's current width and height each time it is asked,
                    // so the rounded shape follows later size changes. The radius is in pixels.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
            // Without clipToOutline the outline would only shape the shadow, and the content would
            // still draw square corners.
            view.setClipToOutline(true);
        }
    }

    // ---- app and device ----

    public static boolean isMainThread() {
        // A thread that never prepared a looper gets null from myLooper, so it counts as not the
        // main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isHardwareAccelerated() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isNewClipboardApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static int getApiLevel() {
        return getSdkVersion();
    }

    public static boolean isMiui() {
        return isXiaomi();
    }

    public static boolean isRoot() {
        return isRooted();
    }

    public static boolean isDebugBuild() {
        return isDebuggable();
    }

    public static boolean isTestEnv() {
        return isDebuggable();
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageUnavailable() {
        return !isExternalStorageMounted();
    }

    public static long getMaxMemoryMb() {
        // Integer division by 1,048,576 drops any remainder. For example, 268,435,456 bytes gives
        // 256, and 268,500,000 bytes also gives 256.
        return Runtime.getRuntime().maxMemory() / (1024L * 1024L);
    }

    public static long getInstallTime() {
        try {
            Context context = AppGlobals.getApplication();
            // firstInstallTime is in milliseconds since the epoch. Any exception while reading the
            // package info returns 0 instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getInstallTimeMillis() {
        return getInstallTime();
    }

    public static String getVersionName() {
        return version();
    }

    /** The system API level as text, as the user-agent style strings carry it. */
    public static String getAppId() {
        // The API level comes back as decimal text; for example, level 29 becomes "29".
        return String.valueOf(getSdkVersion());
    }

    public static String getDeviceId() {
        return getAndroidId(AppGlobals.getApplication());
    }

    /** The MAC address is not read; the field is sent empty. */
    public static String getMacAddress() {
        return "";
    }

    public static String getMac() {
        return getMacAddress();
    }

    public static String getHardwareModel() {
        // A null Build.HARDWARE becomes an empty string, so callers never get null.
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    public static String getHwFingerprint() {
        return getFingerprint();
    }

    /** The install channel, under the names the report fields use. */
    public static String getStore() {
        return getChannelName();
    }

    public static String getMarketId() {
        return getChannelName();
    }

    public static String getFrom() {
        return getChannelName();
    }

    public static String getBuildChannel() {
        return getChannelName();
    }

    public static String getBuildType() {
        // Only the debuggable flag decides the label, so only "debug" or "release" is ever
        // returned.
        return isDebuggable() ? "debug" : "release";
    }

    // ---- state checks ----

    /** Tips and toasts only show while the app is in front. */
    public static boolean canShowTipsToast() {
        return isAppOnTop();
    }

    public static boolean shouldShowToast() {
        // Gives the same result as canShowTipsToast.
        return isAppOnTop();
    }

    /** Exposure is reported only while the app is in front. */
    public static boolean shouldSkipReport() {
        return !isAppOnTop();
    }

    /** The external cache is cleaned only while the storage is mounted. */
    public static boolean needsCleanup() {
        return isExternalStorageMounted();
    }

    public static boolean needsDeepClean() {
        // Gives the same result as needsCleanup.
        return isExternalStorageMounted();
    }

    /** Low-memory devices decode images without scaling up. */
    public static boolean isScalingDisabled() {
        return isLowMemoryDevice();
    }

    /** Debug builds read scripts from the app's assets and may open the test pages. */
    public static boolean useLocalAssets() {
        return isDebuggable();
    }

    public static boolean isBreakingNewsEnabled() {
        // Follows the debuggable flag, so it is on exactly when useLocalAssets is.
        return isDebuggable();
    }

    /** Feedback options are shown to every user group. */
    public static boolean isUserGroupEnabled() {
        return true;
    }

    /** Only a build for a phone maker's channel offers its login; this build is none. */
    public static boolean isOemDevice() {
        return false;
    }
}
