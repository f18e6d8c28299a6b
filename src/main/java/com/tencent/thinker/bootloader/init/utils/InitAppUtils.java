package com.tencent.thinker.bootloader.init.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.InitResources;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Utility class that centralises the logic for deciding when, where, and how
 * the application should run its boot initialisation sequence.
 */
public class InitAppUtils {

    private InitAppUtils() {
    }

    /** Ensure a {@link File} exists, creating parent directories as needed. */
    public static File ensureFileExists(File file) {
        if (file != null && !file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    /**
     * Delete a file or directory recursively.
     */
    public static void deleteRecursively(File target, FileFilter selector) {
        if (target == null) {
            return;
        }
        if (target.isFile()) {
            target.delete();
        }
        // A plain file was already deleted above, so listFiles returns null and the method stops
        // here.
        final File[] children = target.listFiles();
        if (children == null) {
            return;
        }
        for (final File child : children) {
            // The selector filters children only. The target itself is always attempted at the
            // end, but that delete fails while unselected children remain inside it.
            if (selector == null || selector.accept(child)) {
                if (child.isDirectory()) {
                    deleteRecursively(child, selector);
                }
                child.delete();
            }
        }
        target.delete();
    }

    /** Safely delete {@code file}; returns {@code true} on success or if the file did not exist. */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        // A missing file counts as success, so a null file is the only false result besides a
        // failed delete.
        return !file.exists() || file.delete();
    }

    /** Rename {@code source} with a timestamp and a "_del" suffix to mark it for deletion. */
    public static void renameForDeletion(File source) {
        if (source == null) {
            return;
        }
        // The millisecond timestamp is appended directly to the path, e.g. "cache" becomes
        // "cache1700000000000_del", so repeated renames of the same path do not collide. The
        // renameTo result is not checked.
        source.renameTo(new File(source.getPath() + System.currentTimeMillis() + "_del"));
    }

    // -------------------------------------------------------------------------
    // Init Activity launcher
    // -------------------------------------------------------------------------

    /**
     * Start the initialisation activity with optional extras and selector intent.
     *
     * @param host      the {@link Context} used to start the activity
     * @param extras    bundle passed as intent extras, may be {@code null}
     * @param selector  optional intent selector (API 15+), may be {@code null}
     */
    public static void startInitActivity(Context host,
                                         Bundle extras,
                                         Intent selector) {
        if (host == null) {
            return;
        }
        final Intent intent = new Intent(host, InitAppActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is only added for the Application case.
        if (host instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
            );
        }
        // Intent.setSelector exists only from API 15, so the version check keeps older devices
        // from hitting a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && selector != null) {
            intent.setSelector(selector);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        host.startActivity(intent);
    }

    /**
     * Convenience overload that builds init parameters from the current context
     * state automatically.
     */
    public static void launchInitActivity(Context host) {
        startInitActivity(host, buildInitArgs(host), null);
    }

    /**
     * These are the same checks as needsInitCheck except isFirstLaunch, and all of them run here
     * with no short-circuit. That includes needsPhonePermission, which can persist the repair
     * flag.
     */
    private static Bundle buildInitArgs(Context ctx) {
        return new InitAppActivity.Builder()
                .setNeedShowOemPermissionDialog(needsPhonePermission(ctx))
                .setNeedShowPrivacyDialog(isPrivacyNotAccepted(ctx))
                .setNeedRepair(isVersionUpgraded(ctx))
                .setNeedShowOemAlertDialog(hasSplashAlert(ctx))
                .setNeedUpgradeData(isOldBuild(ctx))
                .bundle;
    }

    // -------------------------------------------------------------------------
    // Package information
    // -------------------------------------------------------------------------

    private static int versionCode;

    /** Version code of the installed package, cached after the first successful lookup. */
    public static int getVersionCode(Context ctx) {
        // Zero means not yet resolved. A failed lookup leaves it at zero, so the next call tries
        // again.
        final int cached = versionCode;
        if (cached != 0) {
            return cached;
        }
        try {
            versionCode = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (Exception ignored) {
        }
        return versionCode;
    }

    /** Version name of the installed package, or an empty string if it cannot be read. */
    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception ignored) {
            return "";
        }
    }

    // -------------------------------------------------------------------------
    // Process information
    // -------------------------------------------------------------------------

    private static String processName;

    /** Resolve the name of the current OS process. */
    public static String getProcessName() {
        return resolveProcessName(AppGlobals.getApplication());
    }

    /**
     * Resolve the name of the OS process that owns the given {@link Context}.
     */
    public static String resolveProcessName(Context ctx) {
        // The first resolved name, including any fallback, is kept for the life of the process and
        // never recomputed, even when a different context is passed.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            final ActivityManager manager =
                    (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                // Every failure path reports "mainProcess", so callers treat an unresolvable
                // process as the main one.
                return processName = "mainProcess";
            }
            final List<ActivityManager.RunningAppProcessInfo> processes =
                    manager.getRunningAppProcesses();
            if (processes == null || processes.size() <= 0) {
                return processName = "mainProcess";
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (android.os.Process.myPid() != info.pid) {
                    continue;
                }
                final String rawName = info.processName;
                if (rawName.equals(ctx.getPackageName())) {
                    return processName = "mainProcess";
                }
                final int colonIdx = rawName.indexOf(":");
                if (colonIdx < 0) {
                    return processName = "unknownProcess";
                }
                // The suffix after the first colon is upper-cased with a fixed locale so matching
                // does not depend on the device locale. For example, "pkg:service" gives "SERVICE"
                // and maps to "pushProcess".
                final String suffix = rawName.substring(colonIdx + 1).toUpperCase(Locale.CHINA);
                // SERVICE and INIT must match exactly, while the later names only need to appear
                // somewhere in the suffix.
                if (suffix.equals("SERVICE")) {
                    return processName = "pushProcess";
                }
                if (suffix.equals("INIT")) {
                    return processName = "initProcess";
                }
                if (suffix.contains("TUNNEL")) {
                    return processName = "tunnelProcess";
                }
                if (suffix.contains("MINIAPP")) {
                    return processName = "miniAppProcess";
                }
                if (suffix.contains("nowlive".toUpperCase(Locale.CHINA))) {
                    return processName = "nowlive";
                }
                // Any other suffix is lower-cased and tagged, e.g. ":web" becomes "webProcess".
                return processName = suffix.toLowerCase() + "Process";
            }
        } catch (Exception ignored) {
        }
        return processName = "mainProcess";
    }

    /** @return {@code true} if running inside the main application process. */
    public static boolean isMainProcess() {
        // The name is resolved through AppGlobals' Application rather than a caller-supplied
        // context.
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("mainProcess", processName);
    }

    public static boolean isInitProcess() {
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("initProcess", processName);
    }

    public static boolean isPushProcess() {
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("pushProcess", processName);
    }

    public static boolean isTunnelProcess() {
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("tunnelProcess", processName);
    }

    public static boolean isNowliveProcess() {
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("nowlive", processName);
    }

    public static boolean isMiniAppProcess() {
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return TextUtils.equals("miniAppProcess", processName);
    }

    // -------------------------------------------------------------------------
    // Global switch
    // -------------------------------------------------------------------------

    private static boolean enabled = true;

    /** Turn the switch off; it stays off until the process ends. */
    public static void disable() {
        enabled = false;
    }

    /** @return {@code true} if the switch has not been turned off. */
    public static boolean isEnabled() {
        return enabled;
    }

    // -------------------------------------------------------------------------
    // Miscellaneous
    // -------------------------------------------------------------------------

    /**
     * Elevate the current thread to the highest Java thread priority.
     * Failures are silently caught.
     */
    public static void raiseThreadPriority() {
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        } catch (Throwable ignored) {
        }
    }

    // -------------------------------------------------------------------------
    // Debug / switch flags
    // -------------------------------------------------------------------------

    public static boolean isDebugEnabled() {
        return false;
    }

    // -------------------------------------------------------------------------
    // Init decision logic
    // -------------------------------------------------------------------------

    /**
     * Determine whether the caller should show the InitAppActivity before
     * starting the real application.
     *
     * <p>Triggers: upgrade repair needed, upgrade data migration needed,
     * splash alert content available, phone-state permission missing, privacy
     * policy not yet accepted, or first-ever launch.
     */
    public static boolean needsInitCheck(Context ctx) {
        // The checks short-circuit, so later ones, including needsPhonePermission with its stored
        // side effect, may not run at all.
        return isVersionUpgraded(ctx)
                || isOldBuild(ctx)
                || hasSplashAlert(ctx)
                || needsPhonePermission(ctx)
                || isPrivacyNotAccepted(ctx)
                || isFirstLaunch(ctx);
    }

    /**
     * Final verdict on whether initialisation needs to run right now.
     *
     * <p>Only true in the push process and when at least one
     * precondition flag is raised.
     */
    public static boolean shouldInitNow(Context ctx) {
        // needsInitCheck runs before the process test, so its reads and possible writes happen in
        // every process, not only in the push process.
        return needsInitCheck(ctx) && isPushProcess();
    }

    // -------------------------------------------------------------------------
    // Individual precondition checks
    // -------------------------------------------------------------------------

    /** Returns {@code true} when the recorded crash count has reached the threshold. */
    public static boolean isVersionUpgraded(Context ctx) {
        final int crashes = BootCrashReporter.CrashReporter.getRecentCrashCount(ctx);
        final int threshold = BootCrashReporter.CrashReporter.getCrashThreshold(ctx);
        // This is true when the threshold is zero or lower, because the comparison is >=.
        return crashes >= threshold;
    }

    /** Returns {@code true} when the current build is old enough to require a data upgrade. */
    public static boolean isOldBuild(Context ctx) {
        final int buildCode = BootCrashReporter.BootState.getBuildCode(ctx);
        // A build code of -1 means none is recorded and never counts as old. Codes up to and
        // including 230 qualify only while isBuildValid is false.
        return buildCode != -1
                && buildCode <= 230
                && !BootCrashReporter.BootState.isBuildValid(ctx);
    }

    /** Reads the splash alert flag but always returns {@code false}. */
    public static boolean hasSplashAlert(Context ctx) {
        final SharedPreferences prefs = ctx.getSharedPreferences(
                ctx.getString(InitResources.Strings.sp_splash_alert),
                Context.MODE_PRIVATE);
        prefs.getBoolean(ctx.getString(InitResources.Strings.key_alert_exists), false);
        return false;
    }

    /**
     * Returns {@code true} on API 23+ when the app lacks the {@code READ_PHONE_STATE}
     * permission and the permission alert has not been shown yet.
     */
    public static boolean needsPhonePermission(Context ctx) {
        // Once the permission has been seen as granted, the stored flag makes every later call
        // return false without checking again, even if the permission is later revoked.
        if (BootCrashReporter.isRepairDone(ctx)) {
            return false;
        }
        final boolean granted = PermissionUtils.hasPermissions(ctx,
                new String[]{Manifest.permission.READ_PHONE_STATE});
        if (granted) {
            // The flag is stored before the API level test, so a grant observed below API 23 is
            // recorded too.
            BootCrashReporter.setRepairDone(ctx, true);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !granted
                && !BootCrashReporter.hasShownPermissionAlert(ctx);
    }

    /** Returns {@code true} when the user has not yet accepted the privacy policy. */
    public static boolean isPrivacyNotAccepted(Context ctx) {
        return !PrivacyPrefs.getPrivacyChoice(ctx);
    }

    // -------------------------------------------------------------------------
    // First-launch detection
    // -------------------------------------------------------------------------

    private static boolean isFirstLaunch(Context ctx) {
        // MODE_MULTI_PROCESS lets the init, push and main processes read the same first-launch
        // flag.
        final SharedPreferences prefs = MmkvPreferences.getInstance()
                .getSharedPreferences2("sp_init_app", Context.MODE_MULTI_PROCESS);
        // When the MMKV store is unavailable, the flag lives in BootCrashReporter's own
        // preferences. markFirstLaunchDone must then write to the same place.
        if (prefs == null) {
            // Fallback to the secondary storage
            final boolean first = BootCrashReporter.getPrefBoolean(ctx, "first_launch", true);
            // A recorded build code above zero always means not first launch, even if the flag was
            // never cleared.
            return first && BootCrashReporter.BootState.getBuildCode(ctx) <= 0;
        }
        final boolean first = prefs.getBoolean("first_launch", true);
        return first && BootCrashReporter.BootState.getBuildCode(ctx) <= 0;
    }

    /** Clear the first-launch flag so subsequent starts are not treated as new installs. */
    public static void markFirstLaunchDone(Context ctx) {
        final SharedPreferences prefs = MmkvPreferences.getInstance()
                .getSharedPreferences2("sp_init_app", Context.MODE_MULTI_PROCESS);
        if (prefs == null) {
            BootCrashReporter.putPrefBoolean(ctx, "first_launch", false);
            return;
        }
        // commit writes synchronously, so the flag is stored before this method returns.
        prefs.edit().putBoolean("first_launch", false).commit();
    }

    // -------------------------------------------------------------------------
    // Launch application
    // -------------------------------------------------------------------------

    /**
     * Start the package's launch activity from the boot loader, marking it as
     * started from init and forwarding the given options.
     *
     * @param ctx          caller's context
     * @param action       nothing is launched when this is empty
     * @param leftOptions  options forwarded as intent extras
     */
    public static void launchApp(Context ctx, String action, Bundle leftOptions) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        final Intent intent = ctx.getPackageManager()
                .getLaunchIntentForPackage(ctx.getPackageName());
        assert intent != null;
        // Clearing the package and the flags copied from the launcher intent means no task flags
        // are applied. ctx therefore has to be an Activity for startActivity to accept it.
        intent.setPackage(null);
        intent.setFlags(0);
        intent.putExtra("start_from", "init");
        if (leftOptions != null) {
            // These extras are added after "start_from", so a "start_from" key in leftOptions
            // replaces "init".
            intent.putExtras(leftOptions);
        }
        ctx.startActivity(intent);
    }

    // -------------------------------------------------------------------------
    // GPU / OpenGL probe
    // -------------------------------------------------------------------------

    /**
     * Probe the installed GPU by attaching a tiny {@link GLSurfaceView} and
     * reading its vendor and renderer strings.
     * Work is deferred to the GL thread so the caller is not blocked.
     *
     * <p>When detection completes the callback is invoked on the GL thread,
     * the value is stored under "gpu" and the view is removed again.
     */
    public static void probeGpuInfo(ViewGroup host, ResultCallback<String> callback) {
        final Context ctx = host.getContext();
        final GLSurfaceView surfaceView = new GLSurfaceView(ctx);

        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // The label is "<vendor> <renderer>". A null string from either query is
                // concatenated as "null".
                final String gpuLabel = gl.glGetString(GL10.GL_VENDOR)
                        + " " + gl.glGetString(GL10.GL_RENDERER);
                // The callback runs on the GL thread, so callers must post to their own thread
                // before touching UI.
                callback.onSuccess(0, gpuLabel);
                BootCrashReporter.recordEvent(ctx, "gpu", gpuLabel);
                // Remove the temporary view on the UI thread
                if (ctx instanceof Activity) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            host.removeView(surfaceView);
                        }
                    });
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        // Attach a 1x1 surface so it initialises its EGL context
        host.addView(surfaceView, new ViewGroup.LayoutParams(1, 1));
    }

    // -------------------------------------------------------------------------
    // Device diagnostics (nested class)
    // -------------------------------------------------------------------------

    /**
     * Utility methods for collecting device diagnostics and building crash
     * reports.
     */
    public static class DeviceDiagnostics {

        /** Build a plain-text crash report: memory info + stack trace. */
        public static String buildCrashReport(Context ctx, Throwable error) {
            // Values are written with no space before "Byte", e.g. "Available memory:1024Byte". A
            // null error contributes the text "null".
            return new StringBuffer()
                    .append("Available memory:" + getAvailableMemory(ctx) + "Byte")
                    .append("\n")
                    .append("Total memory:" + getTotalMemory() + "Byte")
                    .append("\n")
                    .append(getStackTraceString(error))
                    .toString();
        }

        /** Format the stack-trace of a {@link Throwable} as a string. */
        public static String getStackTraceString(Throwable t) {
            if (t == null) {
                return null;
            }
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.close();
            return sw.toString();
        }

        /** Current available RAM in bytes. */
        public static long getAvailableMemory(Context ctx) {
            try {
                final ActivityManager manager =
                        (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                // A null manager throws here and is caught, so failures report 0 bytes.
                manager.getMemoryInfo(info);
                return info.availMem;
            } catch (Throwable ignored) {
                return 0;
            }
        }

        /** Total installed RAM in bytes, or {@code 0} if the value cannot be parsed. */
        public static long getTotalMemory() {
            String data = null;
            BufferedReader reader = null;
            try {
                // This reads only the first line, which is expected to be "MemTotal: <n> kB".
                final FileReader fileReader = new FileReader("/proc/meminfo");
                reader = new BufferedReader(fileReader, 8192);
                data = reader.readLine();
                if (data != null) {
                    // For example, "MemTotal:   3823184 kB" splits to fields[1] = "3823184".
                    // Multiplied by 1024, that gives 3914940416 bytes.
                    final String[] fields = data.split("\\s+");
                    if (fields.length > 1) {
                        return Long.valueOf(fields[1]) * 1024;
                    }
                }
            } catch (Exception e) {
                // Swallow and return 0
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
            return 0;
        }
    }
}
