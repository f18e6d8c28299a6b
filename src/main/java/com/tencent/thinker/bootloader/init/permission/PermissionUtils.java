/*
 * Checks and requests Android runtime permissions and routes the system's answer to the callback
 * stored on PermissionRequest under the request code. A request call stores the callback first. It
 * returns true at once if every permission is already held. Otherwise, when given an Activity, it
 * asks the system only for the missing permissions and returns false. The Activity must then pass
 * its result to onRequestPermissionsResult, which reports granted, denied or interrupted, or shows
 * a settings dialog, and clears a callback after invoking it. The Compat variants differ only in
 * using hasPermissionsCompat, which picks its check by the app's target SDK.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限时，如果支持6.0或以上就调6.0+的api
 * <p>
 * 请求码与回调的对应关系由PermissionRequest保存，回调执行后释放对应的回调引用
 */
public class PermissionUtils {
    /**
     * 申请权限，根据申请权限的req对应，转给权限管理类去管理
     *
     * @param context
     * @param permissionRequest
     * @param callback
     * @return true表示之前已有权限
     */
    public static boolean requestPermission(Context context,
                                            PermissionRequest permissionRequest,
                                            PermissionRequest.PermissionCallback callback,
                                            boolean openSettingsInterface) {
        // With a null context or request nothing is stored or requested, so false here does not
        // mean a system request was sent.
        if (context == null || permissionRequest == null) {
            return false;
        }
        final int req = permissionRequest.getCode();
        final String[] permissions = permissionRequest.getPermissions();
        // The callback is set before the permission check, even on the path that returns true
        // without asking the system.
        permissionRequest.setCallback(callback);
        return PermissionUtils.requestPermissionsIfNeeded(context, req, openSettingsInterface, permissions);
    }

    /**
     * 申请权限兼容，根据申请权限的req对应，转给权限管理类去管理
     *
     * @param context
     * @param permissionRequest
     * @param callback
     * @return true表示之前已有权限
     */
    public static boolean requestPermissionCompat(Context context,
                                                  PermissionRequest permissionRequest,
                                                  PermissionRequest.PermissionCallback callback,
                                                  boolean openSettingsInterface) {
        if (context == null || permissionRequest == null) {
            return false;
        }
        // Same flow as requestPermission, except that hasPermissionsCompat decides whether a
        // request is needed.
        final int req = permissionRequest.getCode();
        final String[] permissions = permissionRequest.getPermissions();
        permissionRequest.setCallback(callback);
        return PermissionUtils.requestPermissionsIfNeededCompat(context, req, openSettingsInterface, permissions);
    }

    /**
     * 申请权限，根据申请权限的req对应，转给权限管理类去管理
     *
     * @param context
     * @param permissionRequest
     * @param callback
     * @return true表示之前已有权限
     */
    public static boolean requestPermission(Context context,
                                            PermissionRequest permissionRequest,
                                            PermissionRequest.PermissionCallback callback) {
        // Defaults openSettingsInterface to true, so a denial with no rationale left opens the
        // settings dialog.
        return requestPermission(context, permissionRequest, callback, true);
    }

    /**
     * 申请权限兼容，根据申请权限的req对应，转给权限管理类去管理
     *
     * @param context
     * @param permissionRequest
     * @param callback
     * @return true表示之前已有权限
     */
    public static boolean requestPermissionCompat(Context context,
                                                  PermissionRequest permissionRequest,
                                                  PermissionRequest.PermissionCallback callback) {
        return requestPermissionCompat(context, permissionRequest, callback, true);
    }


    /**
     * 判断使用到的权限是否已经全部拥有
     *
     * @param context
     * @param permissions
     * @return 是否已经拥有权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // 6.0以下的系统不需要做这些判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so they are treated as held.
            return true;
        }
        if (context == null) {
            // A null context counts as having every permission, so callers cannot tell it apart
            // from a real grant.
            return true;
        }

        if (permissions == null || permissions.length < 1) {
            // An empty or null list is vacuously granted, which makes the request methods return
            // true without asking.
            return true;
        }

        for (String permission : permissions) {
            // Stops at the first permission not granted, so one missing entry is enough to return
            // false.
            if (context.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 兼容版本判断使用到的权限是否已经全部拥有
     *
     * @param context
     * @param permissions
     * @return 是否已经拥有权限
     */
    public static boolean hasPermissionsCompat(Context context, String... permissions) {
        // 6.0以下的系统不需要做这些判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return true;
        }

        if (permissions == null || permissions.length < 1) {
            return true;
        }

        // 19 is used only if the package lookup fails, and it sends every check through the
        // PermissionChecker branch.
        int targetSdkVersion = 19;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        for (String permission : permissions) {
            // An app targeting below 23 gets its permissions at install, and
            // Context.checkSelfPermission keeps reporting them as granted after the user turns
            // them off in settings. PermissionChecker also checks the app-op, so it sees that
            // change.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 23, 使用Context#checkSelfPermission
                if (context.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else {
                // targetSdkVersion < 23, 使用PermissionChecker#checkSelfPermission
                if (PermissionChecker.checkSelfPermission(context, permission)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 管理类回调要求响应申请权限结果的回调, 展示需要分情况
     *
     * @param context
     * @return boolean 返回是否全部有权限了,true的话可以继续，false的话需要做处理
     */
    public static boolean onRequestPermissionsResult(Activity context, int req,
                                                     String[] permissions, int[] grantResults) {
        return onRequestPermissionsResult(context, req, permissions, grantResults, true);
    }

    /**
     * 管理类回调要求响应申请权限结果的回调, 展示需要分情况
     *
     * @param context
     * @return boolean 返回是否全部有权限了,true的话可以继续，false的话需要做处理
     */
    public static boolean onRequestPermissionsResult(Activity context, int req,
                                                     String[] permissions, int[] grantResults,
                                                     boolean openSettingsInterface) {
        for (int i = 0; i < permissions.length; i++) {
        }
        // 刷新权限申请状态
        PermissionState.requesting = true;
        // An empty grantResults array fails allGranted, so a cancelled request falls through to
        // the permissions.length check below instead of counting as granted.
        if (allGranted(grantResults)) {
            // 表示系统用户选择了允许，我们可以继续下一步
            notifyGranted(context, req);
            return true;
        }
        // Android delivers empty arrays when the permission dialog is interrupted. Only a callback
        // that exists is told, and there is no toast fallback.
        if (permissions.length == 0) {
            // 发生了中断,全部回收引用
            notifyInterrupted(req);
            return false;
        } else {
            // 具体是哪种拒绝,跟是否需要展示申请理由有关系
            boolean isFirstTime = PermissionUtils.shouldShowRationale(context, permissions);
            if (isFirstTime) {
                // 用户拒绝了权限，但仍可以再次申请
                notifyDenied(context, req);
            } else {
                // When openSettingsInterface is false, a denial with no rationale returns false
                // without notifying or clearing the stored callback.
                if (openSettingsInterface) {
                    openSettings(context, req);
                }
            }
        }
        return false;
    }

    /**
     * 检查权限，无权限自动请求
     *
     * @param context     Fragment或Activity
     * @param permissions 0-n张权限
     * @return 是否已经拥有全部权限
     */
    private static boolean requestPermissionsIfNeeded(Context context, int req,
                                                      boolean openSettingsInterface,
                                                      String... permissions) {
        // 检查使用到的权限
        if (PermissionUtils.hasPermissions(context, permissions)) {
            // Returns without touching PermissionState.requesting, because no system request is
            // made.
            return true;
        }
        // hasPermissions已经拦截了Android 6.0以下的版本,所以这里直接使用6.0 api就行
        if (context instanceof Activity) {
            PermissionUtils.requestPermissions((Activity) context, req,
                    openSettingsInterface, permissions);
        }
        return false;
    }

    /**
     * 检查权限，无权限自动请求，兼容版本
     *
     * @param context
     * @param req
     * @param permissions
     * @return 是否已经拥有全部权限
     */
    private static boolean requestPermissionsIfNeededCompat(Context context, int req,
                                                            boolean openSettingsInterface,
                                                            String... permissions) {
        // 检查使用到的权限
        if (PermissionUtils.hasPermissionsCompat(context, permissions)) {
            return true;
        }
        // Same as requestPermissionsIfNeeded, but with the target-SDK-aware check. A non-Activity
        // context again only yields false.
        if (context instanceof Activity) {
            PermissionUtils.requestPermissionsCompat((Activity) context, req,
                    openSettingsInterface, permissions);
        }
        return false;
    }

    /**
     * 申请尚未授予的权限
     *
     * @param activity
     * @param req
     * @param permissions
     */
    public static void requestPermissions(Activity activity, int req, boolean openSettingsInterface,
                                          String... permissions) {
        // 刷新权限申请状态
        PermissionState.requesting = false;
        if (shouldShowRationale(activity, permissions) && openSettingsInterface) {
            PermissionUtils.requestUngranted(activity, req, permissions);
        } else {
            PermissionUtils.requestUngranted(activity, req, permissions);
        }
    }

    /**
     * 兼容版本申请尚未授予的权限
     *
     * @param activity
     * @param req
     * @param permissions 对应的权限们
     */
    private static void requestPermissionsCompat(Activity activity, int req,
                                                 boolean openSettingsInterface, String... permissions) {
        // 刷新权限申请状态
        PermissionState.requesting = false;
        if (shouldShowRationale(activity, permissions) && openSettingsInterface) {
            PermissionUtils.requestUngranted(activity, req, permissions);
        } else {
            // Filters with hasPermissionsCompat, so an app targeting below 23 uses
            // PermissionChecker's answer when choosing what to request.
            PermissionUtils.requestUngrantedCompat(activity, req, permissions);
        }
    }

    /**
     * 检查是否全通过
     *
     * @param grantResults
     * @return 为空时返回false
     */
    private static boolean allGranted(int... grantResults) {
        // Null or empty results give false, unlike hasPermissions, which gives true for an empty
        // list. This keeps an interrupted request from being reported as granted.
        if (grantResults == null
                || grantResults.length < 1) {
            return false;
        }

        // For example {0, -1} returns false at the second entry, since PERMISSION_GRANTED is 0 and
        // PERMISSION_DENIED is -1.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断这些权限中是否有需要向用户说明申请理由的权限
     *
     * @param activity
     * @param permissions
     * @return 任一权限需要说明理由时返回true
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        // No rationale exists before API 23, and a null activity or empty list also gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        if (permissions == null || permissions.length < 1) {
            return false;
        }

        // One match is enough: with two permissions where only the second needs a rationale, the
        // result is true.
        for (String permission : permissions) {
            boolean should = activity.shouldShowRequestPermissionRationale(permission);
            if (should) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-checks each permission and asks only for the missing ones. For example, with CAMERA
     * already granted, [CAMERA, ACCESS_FINE_LOCATION] requests only ACCESS_FINE_LOCATION under
     * req. The result arrays then cover only that subset.
     */
    private static void requestUngranted(Activity activity, int req, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> requestList = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, permission)) {
                requestList.add(permission);
            }
        }

        // When nothing is missing, no system request is made and no result will arrive for req.
        if (requestList.size() > 0) {
            // Exceptions from the system call are printed and swallowed. The caller has already
            // chosen to return false, and no result arrives.
            try {
                activity.requestPermissions(requestList.toArray(
                        new String[requestList.size()]), req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 兼容版本申请权限
     *
     * @param activity
     * @param req
     * @param permissions
     */
    private static void requestUngrantedCompat(Activity activity, int req, String... permissions) {
        // Same as requestUngranted, but each permission goes through hasPermissionsCompat, which
        // reads the package info again on every call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> requestList = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissionsCompat(activity, permission)) {
                requestList.add(permission);
            }
        }

        if (requestList.size() > 0) {
            try {
                activity.requestPermissions(requestList.toArray(
                        new String[requestList.size()]), req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 权限申请时通知授权成功
     *
     * @param context
     * @param req
     */
    private static void notifyGranted(Context context, int req) {
        // The callback is looked up by request code. When none is registered, PermissionPrompts
        // shows a toast instead.
        PermissionRequest.PermissionCallback callback = PermissionRequest.findCallback(req);
        if (callback == null) {
            PermissionPrompts.showGrantedToast(context, req);
            return;
        }
        callback.onPermissionGrant(context, req);
        // The callback is cleared only after it has run, so a later result with the same code
        // finds none and falls back to the toast.
        PermissionRequest.clearCallback(req);
    }

    /**
     * 权限申请时通知授权失败
     *
     * @param context
     * @param req
     */
    public static void notifyDenied(final Context context, final int req) {
        // Public, so callers outside the result path can trigger the same callback-or-toast denial
        // handling. The callback is cleared after it is used.
        PermissionRequest.PermissionCallback callback = PermissionRequest.findCallback(req);
        if (callback == null) {
            PermissionPrompts.showDeniedToast(context, req);
            return;
        }
        callback.onPermissionDenied(context, req);
        PermissionRequest.clearCallback(req);
    }

    /**
     * 引导用户去设置权限授权
     *
     * @param context
     * @param req
     */
    static void openSettings(Activity context, int req) {
        // Only shows the settings dialog. The callback for req stays registered.
        PermissionPrompts.showSettingsDialog(context, req);
    }

    /**
     * 权限申请时中断
     *
     * @param req
     */
    private static void notifyInterrupted(int req) {
        // No toast fallback here. Without a registered callback an interruption is silent.
        PermissionRequest.PermissionCallback callback = PermissionRequest.findCallback(req);
        if (callback != null) {
            callback.onPermissionRequestInterrupted(req);
            PermissionRequest.clearCallback(req);
        }
    }

    public static void ignoreException(Exception e) {
    }

    /**
     * 权限申请结果监听
     */
    public interface PermissionResultListener {
        /**
         * @param req
         * @return 是否中断
         */
        boolean shouldInterrupt(int req);


        /**
         * 权限申请结果
         *
         * @param requestCode  请求码
         * @param permissions  申请的权限
         * @param grantResults 对应权限的授权结果
         */
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
