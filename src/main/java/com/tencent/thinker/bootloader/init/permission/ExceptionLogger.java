/*
 * Runs runtime-permission requests and routes their results. requestPermission and
 * requestPermissionCompat store a callback on a PermissionEntry and check what is already granted.
 * Called from an Activity, they then ask the system for only the missing permissions. When the
 * activity gets the system's answer, dispatchPermissionResult passes it through
 * handleRequestResult, which picks grant, interruption, denial or a settings prompt and then
 * either calls the callback stored for that request code and clears it, or falls back to a toast
 * or dialog. PermissionStatus.requesting is set false as a request starts and true when a result
 * is handled; below API 23 every check reports granted and no request is made.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.tencent.thinker.bootloader.init.utils.PermissionPrefs;

import java.util.ArrayList;
import java.util.List;

public class ExceptionLogger {

    /**
     * Delegates to PermissionDialogs.showSettingsDialog; handleRequestResult uses it for denials
     * with no rationale due and a request code other than 1.
     */
    public static void showPermissionDialog(Activity activity, final int requestCode) {
        PermissionDialogs.showSettingsDialog(activity, requestCode);
    }

    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                     int[] grantResults) {
        // Passes true so a denial with no rationale due may fall back to the toast or settings
        // dialog.
        return handleRequestResult(activity, requestCode, permissions, grantResults, true);
    }

    /**
     * The activities' onRequestPermissionsResult hands each result that no self handler takes here.
     */
    public static boolean dispatchPermissionResult(Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults) {
        return onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Returns true only when every entry in grantResults is PERMISSION_GRANTED, and false
     * otherwise after reporting. Branch order matters: grant is tested first, then an empty
     * permissions array (how the system reports an interrupted request), then whether any
     * permission still merits a rationale, meaning the user can be asked again. Only when none
     * does and showPermissionDialog is true does it fall back to a toast or the settings dialog.
     */
    public static boolean handleRequestResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults, boolean showPermissionDialog) {
        for (int i = 0; i < permissions.length; i++) {
        }

        // Marks the request as answered before any callback runs, so a callback already sees
        // requesting as true.
        PermissionStatus.requesting = true;
        // A null or empty grantResults fails allGranted, so an interrupted request drops through
        // to the next branch.
        if (allGranted(grantResults)) {
            notifyGranted(activity, requestCode);
            return true;
        } else if (permissions.length == 0) {
            // empty request
            notifyInterrupted(requestCode);
            return false;
        } else if (shouldShowRationale(activity, permissions)) {
            // 1: download_pic
            if (requestCode == 1) {
                // Only request code 1 records the denial time in PermissionPrefs, and it does so
                // on both denial paths.
                PermissionPrefs.saveDenyTime();
            }
            notifyDenied(activity, requestCode);
        } else if (showPermissionDialog) {
            // Reached when shouldShowRationale is false, e.g. the user chose not to be asked
            // again. Code 1 gets a long toast instead of the settings dialog, and neither path
            // notifies the stored callback.
            if (requestCode == 1) {
                PermissionPrefs.saveDenyTime();
                Toast.makeText(activity, "权限被拒绝\n无法下载和存储图片", Toast.LENGTH_LONG).show();
            } else {
                showPermissionDialog(activity, requestCode);
            }
        }
        return false;
    }

    /**
     * Reports true below API 23 and for a null activity, so callers treat both cases as granted.
     */
    public static boolean hasPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (activity == null) {
            return true;
        }

        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Returns false for null or empty input, which keeps interrupted requests out of the grant
     * branch.
     */
    private static boolean allGranted(int... grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * True as soon as any one permission should show a rationale. False below API 23, for a null
     * activity, and for a null or empty list.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        if (permissions == null || permissions.length < 1) {
            return false;
        }

        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike requestWithRationaleCheck, always takes the requestMissing path, which filters with
     * the plain checkSelfPermission test.
     */
    public static void requestPermissions(Activity activity, int requestCode, boolean withRationaleCheck, String... permissions) {
        PermissionStatus.requesting = false;
        shouldShowRationale(activity, permissions);
        requestMissing(activity, requestCode, permissions);
    }

    /**
     * Asks the system only for permissions that hasPermissions finds ungranted; if all are
     * granted, no request is made and no result will arrive. An exception from requestPermissions
     * is printed and swallowed, leaving PermissionStatus.requesting false.
     */
    private static void requestMissing(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, permission)) {
                missingPermissions.add(permission);
            }
        }

        if (missingPermissions.size() > 0) {
            try {
                activity.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]),
                        requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as requestMissing but filters with hasPermissionsCompat, so for apps targeting below 23
     * the PermissionChecker result decides what counts as missing.
     */
    private static void requestUngranted(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissionsCompat(activity, permission)) {
                missingPermissions.add(permission);
            }
        }

        if (missingPermissions.size() > 0) {
            try {
                activity.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]),
                        requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the callback registered for this request code and then clears it; without one,
     * PermissionDialogs.showToast is used instead.
     */
    private static void notifyGranted(Context context, int requestCode) {
        PermissionEntry.PermissionCallback callback = PermissionEntry.findCallback(requestCode);
        if (callback != null) {
            callback.onPermissionGrant(context, requestCode);
            PermissionEntry.clearCallback(requestCode);
        } else {
            PermissionDialogs.showToast(context, requestCode);
        }
    }

    public static void notifyDenied(Context context, int requestCode) {
        PermissionEntry.PermissionCallback callback = PermissionEntry.findCallback(requestCode);
        if (callback != null) {
            callback.onPermissionDenied(context, requestCode);
            PermissionEntry.clearCallback(requestCode);
        } else {
            PermissionDialogs.showDeniedToast(context, requestCode);
        }
    }

    /**
     * Unlike grant and denial, an interrupted request with no callback shows nothing.
     */
    private static void notifyInterrupted(int requestCode) {
        PermissionEntry.PermissionCallback callback = PermissionEntry.findCallback(requestCode);
        if (callback != null) {
            callback.onPermissionRequestInterrupted(requestCode);
            PermissionEntry.clearCallback(requestCode);
        }
    }

    public static boolean requestPermission(Context context, PermissionEntry permission, PermissionEntry.PermissionCallback callback) {
        return requestPermission(context, permission, callback, true);
    }

    /**
     * Stores the callback on the entry before checking, so the later result for its requestCode
     * can reach it. Returns true only when all permissions are already granted; then no request is
     * sent and the callback is not called here. Returns false for a null context or entry, and
     * after starting a request.
     */
    public static boolean requestPermission(Context context, PermissionEntry permission,
                                            PermissionEntry.PermissionCallback callback, boolean withRationaleCheck) {
        if (context != null && permission != null) {
            int requestCode = permission.requestCode;
            String[] permissions = permission.permissions;
            permission.setCallback(callback);
            return requestIfNeeded(context, requestCode, withRationaleCheck, permissions);
        }
        return false;
    }

    /**
     * A context that is not an Activity cannot request, so it returns false and nothing is asked.
     */
    private static boolean requestIfNeeded(Context context, int requestCode, boolean withRationaleCheck, String... permissions) {
        if (hasPermissions(context, permissions)) {
            return true;
        } else {
            if (context instanceof Activity) {
                requestPermissions(((Activity) context), requestCode, withRationaleCheck, permissions);
            }
        }
        return false;
    }

    /**
     * Treats API levels below 23, a null context, and a null or empty list as granted; otherwise
     * stops at the first permission that checkSelfPermission reports as not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (context == null) {
            return true;
        }

        if (permissions == null || permissions.length < 1) {
            return true;
        }

        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void ignoreException(Exception e) {

    }


    public static boolean hasPermissionsCompat(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (context == null) {
            return true;
        }

        if (permissions == null || permissions.length < 1) {
            return true;
        }

        // Used when the package lookup fails: 19 is below 23, so every permission then goes
        // through the PermissionChecker branch.
        int targetSdkVersion = 19;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        for (String permission : permissions) {
            // Apps targeting 23 or higher use the runtime check; lower targets use androidx
            // PermissionChecker, which also consults the app-op state.
            if (targetSdkVersion >= 23) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Like requestIfNeeded, but uses the target-aware check and routes the request through
     * requestWithRationaleCheck.
     */
    private static boolean requestIfNeededCompat(Context context, int requestCode, boolean withRationaleCheck, String... permissions) {
        if (hasPermissionsCompat(context, permissions)) {
            return true;
        } else {
            if (context instanceof Activity) {
                requestWithRationaleCheck((Activity) context, requestCode, withRationaleCheck, permissions);
            }
        }
        return false;
    }

    public static boolean requestPermissionCompat(Context context, PermissionEntry permission, PermissionEntry.PermissionCallback callback) {
        return requestPermissionCompat(context, permission, callback, true);
    }

    /**
     * Same contract as requestPermission, but granted state is judged by hasPermissionsCompat.
     */
    public static boolean requestPermissionCompat(Context context, PermissionEntry permission,
                                            PermissionEntry.PermissionCallback callback, boolean withRationaleCheck) {
        if (context != null && permission != null) {
            int requestCode = permission.requestCode;
            String[] permissions = permission.permissions;
            permission.setCallback(callback);
            return requestIfNeededCompat(context, requestCode, withRationaleCheck, permissions);
        }
        return false;
    }

    /**
     * Chooses the filter for what to ask. With withRationaleCheck true and a rationale due,
     * requestMissing's plain check is used; otherwise hasPermissionsCompat decides. For example,
     * withRationaleCheck false always leads to requestUngranted.
     */
    private static void requestWithRationaleCheck(Activity activity, int requestCode, boolean withRationaleCheck, String... permissions) {
        PermissionStatus.requesting = false;
        boolean showRationale = shouldShowRationale(activity, permissions);
        if (showRationale && withRationaleCheck) {
            requestMissing(activity, requestCode, permissions);
        } else {
            requestUngranted(activity, requestCode, permissions);
        }
    }



    /**
     * Lets a handler claim request codes through canHandle and then receive the raw permissions
     * and results arrays in handleResult.
     */
    public static interface SelfPermissionHandler {
        boolean canHandle(int requestCode);

        void handleResult(int requestCode, String[] permissions, int[] results);
    }

}
