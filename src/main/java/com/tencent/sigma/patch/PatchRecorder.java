/*
 * Persists hot-patch bookkeeping in one shared-preferences file: which patch versions are new, in
 * use, reverted or known, and how often each was used. It also holds per-version library and
 * patch-type flags, compatibility state and the last error. Each setter opens its own editor and
 * commits synchronously, so the value is on disk when the call returns. Each getter rereads the
 * file and falls back to a default when the key is missing. Per-version values live under a key
 * prefix joined with the version number, and two getters read a separate configuration file
 * instead.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

class PatchRecorder {

    /**
     * This is the file that holds every key below, and clearPrefs wipes only this file.
     */
    private static final String PREFS_NAME = "sp_hotpatch";

    private static final String SP_NEW_PATCH_VER = "new_patch_ver";

    private static final String SP_USING_PATCH_VER = "using_hotpatch_ver";

    private static final String SP_REVERT_PATCH_VER = "revert_patch_ver";

    /**
     * This is a prefix, not a full key: the version number is appended, so version 7's count lives
     * under this prefix followed by 7.
     */
    private static final String SP_USING_PATCH_TIMES = "using_times_";

    private static final String SP_ENABLE_HOTPATCH = "enable_hotpatch";

    private static final String SP_APP_VER = "app_ver";

    private static final String SP_OS_VER = "os_ver";

    private static final String SP_AVAILABLE_PATCH_VERS = "available_patch_vers";

    private static final String SP_IS_COMPATIBLE = "is_compatible";

    private static final String SP_NOT_COMPATIBLE_VER = "not_compatible_ver";

    private static final String SP_USING_PATCH_ERROR_MSG = "using_patch_error_msg";

    private static final String SP_USING_PATCH_ERROR_VER = "using_patch_error_ver";

    private static final String SP_MERGE_PATCH_WITH_RES_ERROR_RES = "merge_patch_with_res_error_res";

    private static final String SP_PATCH_TYPE = "patch_type";

    private static SharedPreferences getPrefs(Context context) {
        // Multi-process mode makes the platform recheck the file for changes written by other
        // processes each time it is fetched; every accessor goes through here.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    /*最新补丁版本*/
    static int getNewPatchVersion(Context context) {
        // Returns -1 when no new patch version has been recorded.
        return getPrefs(context).getInt(SP_NEW_PATCH_VER, -1);
    }

    static void setNewPatchVersion(Context context, int versionCode) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(SP_NEW_PATCH_VER, versionCode);
        // commit writes synchronously and returns only after the write finishes, unlike apply; the
        // same holds for every setter in this class.
        editor.commit();
    }

    /*上次应用版本*/
    static int getAppVersion(Context context) {
        return getPrefs(context).getInt(SP_APP_VER, -1);
    }

    static void setAppVersion(Context context, int versionCode) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(SP_APP_VER, versionCode);
        editor.commit();
    }

    /*是否启用新补丁*/
    static void setHotPatchEnabled(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(SP_ENABLE_HOTPATCH, enable);
        editor.commit();
    }

    static boolean isHotPatchEnabled(Context context) {
        // Defaults to true, so hot patching counts as enabled until something stores false.
        return getPrefs(context).getBoolean(SP_ENABLE_HOTPATCH, true);
    }

    private static final String SP_NEW_LIB_LOAD = "new_lib_";

    static boolean isNewLibLoaded(Context context, int patchVersion) {
        // Keyed per patch version, and false for any version never marked.
        return getPrefs(context).getBoolean(SP_NEW_LIB_LOAD+patchVersion, false);
    }

    static void setNewLibLoaded(Context context, int patchVersion, boolean loaded) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(SP_NEW_LIB_LOAD+patchVersion, loaded);
        editor.commit();
    }

    /*当前使用的补丁版本*/
    static void setUsingPatchVersion(Context context, int patchVersion) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putInt(SP_USING_PATCH_VER, patchVersion);
        editor.commit();

        // The count bump and list update follow the version write. A version used for the third
        // time goes from 2 to 3 and joins the available list if it is not already there.
        int currentTimes = getUsingTimes(context, patchVersion);
        setUsingTimes(context, patchVersion, ++currentTimes);
        addAvailablePatchVersion(context, patchVersion);
    }

    /*当前使用补丁的次数*/
    static int getUsingTimes(Context context, int patchVersion) {
        // Returns 0 for a version that was never used.
        return getPrefs(context).getInt(SP_USING_PATCH_TIMES + patchVersion, 0);
    }

    static int getRevertPatchVersion(Context context) {
        // Returns -1 when no revert version has been stored.
        return getPrefs(context).getInt(SP_REVERT_PATCH_VER, -1);
    }

    /*回退patchVer*/
    static void setRevertPatchVersion(Context context, int patchVersion) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(SP_REVERT_PATCH_VER, patchVersion);
        editor.commit();
    }

    static void setUsingTimes(Context context, int patchVersion, int times) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putInt(SP_USING_PATCH_TIMES + patchVersion, times);
        editor.commit();
    }

    static String getAvailablePatchVersions(Context context) {
        return getPrefs(context).getString(SP_AVAILABLE_PATCH_VERS, "");
    }

    /**
     * Keeps a comma-separated list without duplicates. For example, stored "3,5" plus version 7
     * gives "3,5,7", version 5 leaves it untouched, and an empty string becomes just "7".
     */
    static void addAvailablePatchVersion(Context context, int patchVersion) {
        SharedPreferences preferences = getPrefs(context);
        String availableVersions = getAvailablePatchVersions(context);
        String newStr;
        if (TextUtils.isEmpty(availableVersions)) {
            newStr = String.valueOf(patchVersion);
        } else {
            String verStrs[] = availableVersions.split(",");
            for (String ver : verStrs) {
                if (TextUtils.equals(ver, String.valueOf(patchVersion))) {
                    // The version is already listed, so this returns before any write.
                    return;
                }
            }
            newStr = availableVersions.concat(",").concat(String.valueOf(patchVersion));
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SP_AVAILABLE_PATCH_VERS, newStr);
        editor.commit();
    }

    static String getPrefString(Context context, String key) {
        // An empty or null key reads as an empty string without touching the file.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return getPrefs(context).getString(key, "");
    }

    static void putPrefString(Context context, String key, String value) {
        // An empty or null key or value is ignored, so this cannot store an empty string;
        // putString has no such guard.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    static String getImei(Context context) {
        // Reads from a separate configuration file, not the hot-patch file, so clearPrefs does not
        // affect this value.
        SharedPreferences preferences = context.getSharedPreferences("sp_config", Context.MODE_MULTI_PROCESS);
        return preferences.getString("config_imei", "");
    }

    static String getMainUin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sp_config", Context.MODE_MULTI_PROCESS);
        return preferences.getString("sp_main_uin", "");
    }

    static void setPatchType(Context cxt, int patchVer, int patchType) {
        putInt(cxt, SP_PATCH_TYPE + patchVer, patchType);
    }

    static int getPatchType(Context cxt, int patchVer) {
        // Goes through getInt, so an unset type reads as 0, unlike the version getters above that
        // default to -1.
        return getInt(cxt, SP_PATCH_TYPE + patchVer);
    }

    /**
     * 是否能继续热更新
     */
    static boolean isCompatible(Context cxt) {
        // Stays true until setCompatible stores false.
        return getBoolean(cxt, SP_IS_COMPATIBLE, true);
    }

    static void setCompatible(Context cxt, boolean compatible) {
        putBoolean(cxt, SP_IS_COMPATIBLE, compatible);
    }

    static void setNotCompatibleVersion(Context cxt, int oldPatchVersion) {
        putInt(cxt, SP_NOT_COMPATIBLE_VER, oldPatchVersion);
    }

    static int getNotCompatibleVersion(Context cxt) {
        // Returns 0 when nothing has been set.
        return getInt(cxt, SP_NOT_COMPATIBLE_VER);
    }

    static void setUsingPatchErrorMsg(Context cxt, String errorTip) {
        putString(cxt, SP_USING_PATCH_ERROR_MSG, errorTip);
    }

    static String getUsingPatchErrorMsg(Context cxt) {
        return getString(cxt, SP_USING_PATCH_ERROR_MSG);
    }

    static void setUsingPatchErrorVersion(Context cxt, int patchVersion) {
        putInt(cxt, SP_USING_PATCH_ERROR_VER, patchVersion);
    }

    static int getUsingPatchErrorVersion(Context cxt) {
        return getInt(cxt, SP_USING_PATCH_ERROR_VER);
    }

    static void setMergeResErrorRes(Context cxt, int type) {
        putInt(cxt, SP_MERGE_PATCH_WITH_RES_ERROR_RES, type);
    }

    static int getMergeResErrorRes(Context cxt) {
        return getInt(cxt, SP_MERGE_PATCH_WITH_RES_ERROR_RES);
    }

    static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    static String getString(Context context, String key) {
        // The generic getters fall back to an empty string here, 0 in getInt, and the caller's
        // default in getBoolean.
        return getPrefs(context).getString(key, "");
    }

    static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    static void saveOsVersion(Context context) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        // Stores the current SDK level; getOsVersion returns 0 if this never ran.
        editor.putInt(SP_OS_VER, Build.VERSION.SDK_INT);
        editor.commit();
    }

    static int getOsVersion(Context context) {
        return getPrefs(context).getInt(SP_OS_VER, 0);
    }

    static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    static void clearPrefs(Context context) {
        SharedPreferences.Editor editor= getPrefs(context).edit();
        // Removes every key in the hot-patch file, including per-version counts and flags; the
        // separate configuration file is left alone.
        editor.clear();
        editor.commit();
    }
}
