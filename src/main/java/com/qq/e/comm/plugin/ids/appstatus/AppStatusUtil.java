/*
 * Finds which packages from a comma-separated list, read from the "app_status_white_list" setting,
 * are installed, and caches the answer in SharedPreferences under "appStatusWhiteList" as JSON
 * with "installed" and "uninstalled" arrays. updateWhiteList scans at most once per process,
 * because of the lock-guarded initialized flag, and skips the scan while the stored update time is
 * within the configured interval. isAppInstalled uses getPackageInfo when it can and, on Android
 * 11 and later without QUERY_ALL_PACKAGES, falls back to launchApp, which counts a package as
 * installed when it has a resolvable launch activity. getCachedStatus reads the cache back, giving
 * an empty object when the cache is empty or can't be parsed.
 */
package com.qq.e.comm.plugin.ids.appstatus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.SharedPreferencedUtil;
import com.qq.e.comm.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStatusUtil {
    private static final Object lock = new Object();
    /**
     * Guarded by lock so that only one caller of updateWhiteList can pass the one-time gate.
     */
    private static boolean initialized = false;


    /**
     * Returns null when the context, the intent or the package manager is null; MATCH_DEFAULT_ONLY
     * limits the match to activities that accept the default category, so null also means no such
     * activity.
     */
    public static ResolveInfo resolveLaunchActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }

        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo;
    }


    public static void updateFromControlServer() {
        GDTLogger.d("AppStatus update auto get list from control server");
        updateWhiteList(GDTADManager.getInstance().getSM().getString("app_status_white_list"));
    }

    /**
     * @param config 逗号分隔的包名列表
     */
    public static void updateWhiteList(String config) {
        long startTime = System.currentTimeMillis();
        // An empty config clears the cache on every call, even after the gate has closed, and does
        // not set initialized.
        if (TextUtils.isEmpty(config)) { // 白名单配置为空
            GDTLogger.d("AppStatus config is empty");
            clearCache();
            return;
        }

        // 对初始化状态上线程锁，初始化状态在 updateWhiteList 有效
        synchronized (lock) {
            // Only the first call with a non-empty config gets past this point; later calls in the
            // same process return even when the config changed or the interval has passed.
            if (initialized) {
                GDTLogger.d("AppStatus appStatus is already init");
                return;
            } else {
                initialized = true;
            }
        }

        // All values are in seconds, because the stored time is written as milliseconds / 1000.
        // Example: interval 1800, last update 1000 and now 2500 give 1500 <= 1800, so the scan is
        // skipped, and since initialized is already true this process will not try again.
        long interval = getUpdateInterval(); // 更新间隔
        long lastUpdateTime = getLastUpdateTime();
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - lastUpdateTime <= interval) {
            GDTLogger.d("AppStatus update interval is not ready." +
                    " interval: " + interval +
                    " lastUpdateTime: " + lastUpdateTime +
                    " currentTime: " + currentTime);
            return;
        }

        try {
            // Blank entries, such as the middle one in "a,,b" or the one after a trailing comma,
            // are skipped; entries are not trimmed, so " b" is looked up with its leading space.
            String[] split = config.split(",");
            JSONArray installedList = new JSONArray();
            JSONArray uninstalledList = new JSONArray();

            for (String app : split) {

                if (!TextUtils.isEmpty(app)) {
                    // Each check queries the package manager on the calling thread, so the cost
                    // grows with the list length; the total is logged below.
                    boolean isAppInstalled = isAppInstalled(GDTADManager.getInstance().getAppContext(), app);
                    GDTLogger.d("AppStatus packageName: " + app + " isInstalled: " + isAppInstalled);
                    if (isAppInstalled) {
                        installedList.put(app);
                    } else {
                        uninstalledList.put(app);
                    }
                }
            }

            GDTLogger.d("AppStatus cost time: " + (System.currentTimeMillis() - startTime));

            // Only reached when every entry is blank, for example the config ",,"; the cache is
            // cleared and no update time is stored, so the interval check passes again next time.
            if (installedList.length() == 0 && uninstalledList.length() == 0) {
                GDTLogger.d("AppStatus result list is empty");
                clearCache();
            } else {
                JSONObject result = new JSONObject();
                result.putOpt("installed", installedList);
                result.putOpt("uninstalled", uninstalledList);
                GDTLogger.d("AppStatus result: " + result.toString());
                GDTLogger.d("AppStatus update time: " + System.currentTimeMillis() / 1000);
                SharedPreferencedUtil.putString("appStatusWhiteList", result.toString());
                // The update time is stored only after the result, so both are written on the same
                // successful pass.
                SharedPreferencedUtil.putLong("appStatusUpdateTime", System.currentTimeMillis() / 1000);
            }

        } catch (JSONException e) {
            GDTLogger.e("AppStatus update parse config: " + config + " failed.", e);
        }
    }


    private static boolean hasQueryAllPackagesPermission(Context context) {
        // android 11 以后隐私合规不能获取未知 App 信息，需要申请 QUERY_ALL_PACKAGES 权限
        try {
            // Any exception thrown by the check is treated the same as a denied permission.
            int status = context.checkCallingOrSelfPermission("android.permission.QUERY_ALL_PACKAGES");
            if (status == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断某 App 是否安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        if (StringUtil.isEmpty(pkgName) || context == null) {
            return false;
        }

        boolean isInstalled = false;
        // On API 30 and later without the permission, the answer comes from launchApp, so an
        // installed package with no launcher activity is reported as not installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasQueryAllPackagesPermission(context)) {
            return launchApp(context, pkgName);
        } else {
            try {
                GDTLogger.d("isAPKInstalled start pkgName =" + pkgName);
                // A missing package makes getPackageInfo throw, which the catch below turns into
                // false.
                if (context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS) != null) {
                    isInstalled = true;
                }
            } catch (Throwable e) {
                GDTLogger.d("isAPKInstalled exception =" + e.getMessage());
                e.printStackTrace();
            }
            return isInstalled;
        }
    }


    public static JSONObject getCachedStatus() {
        // A cleared cache ("") and a never-written one (null) both give an empty JSONObject, and
        // so does a parse failure.
        String cache = SharedPreferencedUtil.getString("appStatusWhiteList", null);
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(cache)) {
            try {
                jsonObject = new JSONObject(cache);
            } catch (JSONException e) {
                GDTLogger.e("AppStatus get parse json : " + cache + " failed.", e);
            }
        }

        return jsonObject;
    }


    /**
     * Starts nothing: it returns true only when the package has a launch intent that
     * resolveLaunchActivity can resolve.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            GDTLogger.e("launch error");
            return false;
        }

        GDTLogger.i(String.format("launch %s", packageName));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            GDTLogger.e("launch error， intent is null");
            return false;
        } else {
            ResolveInfo resolveInfo = resolveLaunchActivity(context, intent);
            if (resolveInfo == null) {
                GDTLogger.e("launch error， resolveInfo is null");
                return false;
            } else {
                return true;
            }
        }
    }

    private static void clearCache() {
        GDTLogger.d("AppStatus clear cache");
        // Writes "" rather than removing the key, and leaves the stored update time unchanged.
        SharedPreferencedUtil.putString("appStatusWhiteList", "");
    }

    private static long getUpdateInterval() {
        // The interval is in seconds, 1800 by default; a zero or negative setting falls back to
        // 1800.
        long interval = GDTADManager.getInstance().getSM().getLong("app_status_update_interval", 1800);
        return interval > 0 ? interval : 1800;
    }

    private static long getLastUpdateTime() {
        long lastUpdateTime = SharedPreferencedUtil.getLong("appStatusUpdateTime", 0);
        // A negative stored time is treated as 0, so the next interval check measures from the
        // epoch and passes.
        return lastUpdateTime >= 0 ? lastUpdateTime : 0;
    }
}
