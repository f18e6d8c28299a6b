/*
 * Holds startup helpers that decide whether the app must go through the special init flow and that
 * start it, tell which process the code runs in, and handle small file, memory and GPU tasks.
 * isNeedSpecialInit combines most of the predicates that buildInitBundle turns into
 * InitAppActivity flags, and startInitActivity launches that activity with the resulting bundle.
 * The process name and the version code are each resolved once and cached in static fields that
 * later calls read.
 */
package com.tencent.thinker.bootloader.init.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.StartupCallback;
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
 * 启动初始化相关的工具类
 */
public class AppUtils2 {

    /**
     * Cached version code, where 0 means not yet read. A failed lookup leaves it at 0, so the
     * package manager is asked again on the next call.
     */
    private static int versionCode;

    private AppUtils2() {
    }

    public static int getVersionCode(Context context) {
        if (versionCode != 0) {
            return versionCode;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }

        return versionCode;
    }

    /**
     * Not cached, unlike getVersionCode. Each call asks the package manager and returns an empty
     * string on any failure.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 生成启动 InitAppActivity 时传递的 bundle
     *
     * @param context
     * @return
     */
    private static Bundle buildInitBundle(Context context) {

        // Each flag is taken from the matching public predicate at call time, so the bundle
        // reflects the stored state at the moment startInitActivity runs. The builder's bundle
        // field is returned directly.
        InitAppActivity.Builder builder = new InitAppActivity.Builder();

        // 判断是否需要显示 oem 权限对话框
        builder.setNeedShowOemPermissionDialog(isPrivacyExempt(context));

        // 判断是否需要显示 隐私政策 对话框
        builder.setNeedShowPrivacyDialog(isPrivacyDenied(context));

        // 判断是否需要显示 权限声明 对话框
        builder.setNeedShowPermissionStatementDialog(isPrivacyUnconfirmed(context));

        builder.setNeedRepair(isVersionUpgraded(context));

        builder.setNeedShowOemAlertDialog(isExcludedDevice(context));
        builder.setNeedUpgradeData(isOldDevice(context));

        return builder.bundle;
    }

    /**
     * 是否需要显示 oem 权限允许操作对话框
     *
     * @return true 需要显示
     */
    public static boolean isPrivacyExempt(Context context) {
        // Always returns false, so the OEM permission dialog flag is never set and this check
        // never triggers special init.
        return false;
    }

    /**
     * 判断用户是否已经 拒绝了 隐私权限申请
     *
     * @return true ->需要显示 隐私权限申请对话框
     */
    public static boolean isPrivacyDenied(Context context) {
        // True whenever PrivacyPrefs reports no positive privacy choice.
        return !PrivacyPrefs.getPrivacyChoice(context);
    }

    /**
     * 是否需要显示 权限声明 对话框
     */
    public static boolean isPrivacyUnconfirmed(Context context) {
        return !PrivacyPrefs.getStatementChoice(context);
    }

    public static boolean isFirstLaunch(Context context) {
        // Tries the MMKV-backed store first and falls back to BootCrashReporter's flag under the same
        // key. Both paths default to true. A device whose level is above 0 never counts as a first
        // launch.
        SharedPreferences prefs = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_init_app", Context.MODE_MULTI_PROCESS);
        if (null == prefs) {
            return BootCrashReporter.getPrefBoolean(context, "first_launch", true) && BootCrashReporter.BootState.getBuildCode(context) <= 0;
        }else {
            return prefs.getBoolean("first_launch", true) && BootCrashReporter.BootState.getBuildCode(context) <= 0;
        }
    }

    /**
     * Writes false under the same key and store that isFirstLaunch reads. commit is synchronous,
     * so a later isFirstLaunch in this process sees false whatever the device level.
     */
    public static void markFirstLaunchDone(Context context) {
        SharedPreferences prefs = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_init_app", Context.MODE_MULTI_PROCESS);
        if (null == prefs){
            BootCrashReporter.putPrefBoolean(context, "first_launch", false);
            return;
        }
        prefs.edit().putBoolean("first_launch", false).commit();
    }

    /**
     * 是否需要走特殊的初始化流程
     *
     * @return true -> 需要
     */
    public static boolean isNeedSpecialInit(Context context) {
        // The predicates are evaluated in order and stop at the first true one. Because
        // isExcludedDevice and isPrivacyExempt return false, the result depends on crash count,
        // device level, privacy choice and first launch.
        return isVersionUpgraded(context)
                || isOldDevice(context)
                || isExcludedDevice(context)
                || isPrivacyExempt(context)
                || isPrivacyDenied(context)
                || isFirstLaunch(context)
                ;
    }

    /**
     * Always returns false, so it never sets the OEM alert flag or triggers special init.
     */
    public static boolean isExcludedDevice(Context context) {
        boolean isExcluded = false;

        return isExcluded;
    }

    /**
     * 是否已经修过包了
     *
     * @param context
     * @return
     */
    public static boolean isVersionUpgraded(Context context) {
        // The comparison includes equality. With a threshold of 3, counts of 3 and above return
        // true and 2 returns false.
        return BootCrashReporter.CrashReporter.getRecentCrashCount(context) >= BootCrashReporter.CrashReporter.getCrashThreshold(context);
    }

    public static boolean isOldDevice(Context context) {
        int level = BootCrashReporter.BootState.getBuildCode(context);
        // A level of -1 never counts as old. Otherwise the level must be at most 230 and the build
        // not valid: 200 with an invalid build gives true, 231 gives false, and 0 also qualifies.
        return level != -1 && level <= 230
                && !BootCrashReporter.BootState.isBuildValid(context);
    }

    /**
     * 是否权限已经跳过
     *
     * @return true 已经跳过获得
     */
    public static boolean isSkipped() {
        return false;
    }

    /**
     * Cached classification of the current process. getProcessName fills it on first use and
     * nothing clears it, so later calls ignore the context they are given.
     */
    private static String processName;

    public static void startInitActivity(final Context context) {
        startInitActivityWithSelector(context, buildInitBundle(context), null);
    }

    /**
     * Per-process flag held only in memory; it starts true and only clearNeedInit turns it off. It
     * is not persisted, so every new process starts with it true.
     */
    private static boolean needInit = true;

    /**
     * 判断是否需要执行初始化
     *
     * @return true ->要执行初始化
     */
    public static boolean isNeedInit() {
        return needInit;
    }

    /**
     * 清除 needInit 标记
     */
    public static void clearNeedInit() {
        needInit = false;
    }

    public static void launchAppMain(Context context, String action, Bundle bundle) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package must declare a launcher activity for this intent to be non-null.
        assert intent != null;
        // The launch intent comes with the package and FLAG_ACTIVITY_NEW_TASK set, and both are
        // cleared here. Without the new-task flag, the given context needs to be an Activity.
        intent.setPackage(null);
        intent.setFlags(0);
        // Caller extras are added after this marker, so a start_from key in bundle replaces it.
        intent.putExtra("start_from", "init");
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startInitActivityWithSelector(Context context, Bundle bundle, Intent selector) {
        if (context == null) {
            return;
        }
        Intent startIntent = new Intent(context, InitAppActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts it in the caller's task without these flags.
        if (context instanceof Application) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && selector != null) {
            startIntent.setSelector(selector);
        }

        if (bundle != null) {
            startIntent.putExtras(bundle);
        }

        context.startActivity(startIntent);

    }


    /**
     * Attaches a 1x1 GLSurfaceView so that a GL context is created, reads the vendor and renderer
     * strings in onSurfaceCreated, then detaches the view. onSurfaceCreated runs on the GL thread,
     * so callback.onSuccess is called there.
     */
    public static void reportGpuInfo(final ViewGroup viewGroup, final StartupCallback<String> callback) {
        final Context context = viewGroup.getContext();
        final GLSurfaceView glView = new GLSurfaceView(context);
        final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {

            @Override
            public void onDrawFrame(GL10 gl) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                String gpuinfo = gl.glGetString(GL10.GL_VENDOR) + " " + gl.glGetString(GL10.GL_RENDERER);
                callback.onSuccess(0, gpuinfo);
                BootCrashReporter.recordEvent(context, "gpu", gpuinfo);

                // Only an Activity context can post the removal to the UI thread. With any other
                // context the 1x1 view stays in viewGroup.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewGroup.removeView(glView);
                        }
                    });
                }
            }
        };
        glView.setRenderer(renderer);
        // setRenderer must be called before the view is attached, because attaching creates the
        // surface that leads to onSurfaceCreated.
        viewGroup.addView(glView, new ViewGroup.LayoutParams(1, 1));
    }


    /**
     * 标记需要删除的文件
     *
     * @param file
     */
    public static void markFileForDelete(File file) {
        if (file == null) {
            return;
        }

        // Renames the file in place by appending the current time in milliseconds and _del, so foo
        // becomes foo<millis>_del in the same directory. The rename result is ignored.
        file.renameTo(new File(file.getPath() + System.currentTimeMillis() + "_del"));
    }

    /**
     * 文件或目录 递归删除
     *
     * @param file
     * @param filter
     */
    public static void deleteRecursively(final File file, final FileFilter filter) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        }
        File[] f = file.listFiles();
        if (f == null) {
            return;
        }
        for (File file1 : f) {
            // The filter applies only to children and is passed down the recursion. A rejected
            // entry stays, and then deleting its non-empty parent fails and leaves the parent in
            // place.
            if (filter == null || filter.accept(file1)) {
                if (file1.isDirectory()) {
                    deleteRecursively(file1, filter);
                }
                file1.delete();
            }
        }
        // The root itself is removed regardless of the filter, once its accepted children are
        // gone.
        file.delete();
    }

    public static boolean isInitProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "initProcess");
    }

    public static String getCurrentProcessName() {
        return getProcessName(AppGlobals.getApplication());
    }

    /**
     * Finds the running-process entry whose pid matches this process. The bare package name maps
     * to mainProcess. Otherwise the text after the first colon is upper-cased and matched: SERVICE
     * gives pushProcess and INIT gives initProcess. Names containing TUNNEL, MINIAPP or NOWLIVE
     * map to their own names. Anything else is lower-cased with Process appended, so :web gives
     * webProcess. A name without a colon gives unknownProcess.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == am) {
                processName = "mainProcess";
                return processName;
            }
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (null != runningApps && runningApps.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : runningApps) {
                    if (android.os.Process.myPid() == info.pid) {
                        String s = info.processName;
                        if (s.equals(context.getPackageName())) {
                            processName = "mainProcess";
                            return processName;
                        } else {
                            int index = s.indexOf(":");
                            if (index >= 0) {
                                s = s.substring(index + 1).toUpperCase(Locale.CHINA);
                                if (s.equals("SERVICE")) {
                                    processName = "pushProcess";
                                    return processName;
                                } else if (s.equals("INIT")) {
                                    processName = "initProcess";
                                    return processName;
                                } else if (s.contains("TUNNEL")) {
                                    processName = "tunnelProcess";
                                    return processName;
                                } else if (s.contains("MINIAPP")) {
                                    processName = "miniAppProcess";
                                    return processName;
                                } else if (s.contains("nowlive".toUpperCase(Locale.CHINA))) {
                                    processName = "nowlive";
                                    return processName;
                                } else {
                                    processName = s.toLowerCase() + "Process";
                                    return processName;
                                }
                            } else {
                                processName = "unknownProcess";
                                return processName;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Reached when no entry matches this pid, the list is empty or an exception was thrown.
        // The fallback is cached like any other result.
        processName = "mainProcess";
        return processName;
    }


    /**
     * 禁止抛异常
     */
    public static void raiseThreadPriority() {
        try {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        } catch (Throwable t) {
        }
    }

    public static class MemoryUtils {

        /**
         * Reads only the first line of /proc/meminfo, which is MemTotal in kB, and converts it to
         * bytes. MemTotal: 3809036 kB gives 3809036 * 1024 = 3900452864. Any read or parse failure
         * returns 0.
         */
        public static long getTotalMemory() {
            long totalMemory = 0;
            FileReader fileReader = null;
            BufferedReader reader = null;
            try {
                fileReader = new FileReader("/proc/meminfo");
                reader = new BufferedReader(fileReader, 8192);
                String firstLine = reader.readLine();
                if (firstLine != null) {
                    String[] fields = firstLine.split("\\s+");
                    if (fields.length > 1) {
                        totalMemory = Long.valueOf(fields[1]) * 1024;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return totalMemory;
        }

        /**
         * Returns the available memory in bytes as reported by ActivityManager, or 0 if anything
         * throws.
         */
        public static long getAvailableMemory(Context context) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.availMem;
            } catch (Throwable t) {
                return 0;
            }
        }

        /**
         * 生成包含内存信息和异常堆栈的报告.
         */
        public static String getMemoryReport(Context context, Throwable e) {
            StringBuffer memoryInfoBuffer = new StringBuffer();
            memoryInfoBuffer.append("Available memory:" + getAvailableMemory(context) + "Byte").append("\n");
            memoryInfoBuffer.append("Total memory:" + getTotalMemory() + "Byte").append("\n");
            return memoryInfoBuffer.append(getStackTraceString(e)).toString();
        }

        /**
         * Handy function to get a loggable stack trace from a Throwable
         *
         * @param tr An exception to log
         */
        public static String getStackTraceString(Throwable tr) {
            if (tr == null) {
                return null;
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.close();
            return sw.toString();
        }
    }

    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }

        // A missing file counts as success and returns true, while null returns false.
        return file.exists() ? file.delete() : true;
    }

    /**
     * 确保文件存在
     *
     * @param file
     * @return
     */
    public static File ensureFileExists(File file) {
        // Creation errors are ignored and the same file is returned, so callers should check
        // exists() when they depend on the file.
        if (file != null && !file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Like isInitProcess, each of these checks fills the cache on first use and compares the
     * result with a fixed name set by getProcessName.
     */
    public static boolean isNowliveProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "nowlive");
    }

    public static boolean isTunnelProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "tunnelProcess");
    }

    public static boolean isMainProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "mainProcess");
    }

    public static boolean isPushProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "pushProcess");
    }

    public static boolean isMiniAppProcess() {
        if (TextUtils.isEmpty(processName)) {
            getCurrentProcessName();
        }
        return TextUtils.equals(processName, "miniAppProcess");
    }

    public static boolean isNeedInitInPushProcess(Context context) {
        // True only when special init is needed and the process name suffix is SERVICE.
        return isNeedSpecialInit(context) && isPushProcess();
    }

}
