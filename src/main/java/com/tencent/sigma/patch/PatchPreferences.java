/*
 * Wraps one SharedPreferences file, sp_hotpatch, opened with MODE_MULTI_PROCESS so that different
 * processes read each other's writes, plus two read-only lookups in a separate sp_config file.
 * Every write uses commit, so it is on disk when the method returns. Per-version data is stored
 * under a prefix with the version appended. markHotpatchUsed updates three related records
 * together: the version in use, its use count and the comma-separated list of available versions.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

/**
 * SharedPreferences 工具，用于记录热修复的相关信息
 */

class PatchPreferences {

    /**
     * -1 means no new patch version has been recorded.
     */
    static int getNewPatchVer(Context context) {
        return getPrefs(context).getInt("new_patch_ver", -1);
    }

    /**
     * Counts are kept per version under using_times_<ver>; a version with no record reads as 0.
     */
    static int getUsingTimes(Context context, int patchVer) {
        return getPrefs(context).getInt("using_times_" + patchVer, 0);
    }

    /**
     * A missing key reads as 0, so a 0 result cannot tell an unset key from a stored 0.
     */
    static int getPrefInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("sp_hotpatch",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    static String getAvailablePatchVers(Context context) {
        return getPrefs(context).getString("available_patch_vers", "");
    }

    /**
     * An empty key returns "" without touching storage; a missing key also gives "".
     */
    static String getPrefString(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return getPrefs(context).getString(key, "");
    }

    /**
     * Stores the current API level, which AppInfoUtils.isSdkUpgraded later compares against.
     */
    static void saveOsVer(Context context) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("os_ver", Build.VERSION.SDK_INT);
        editor.commit();
    }

    static void setNewPatchVer(Context context, int newPatchVer) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("new_patch_ver", newPatchVer);
        editor.commit();
    }

    static void setUsingTimes(Context context, int patchVer, int usingTimes) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("using_times_" + patchVer, usingTimes);
        editor.commit();
    }

    static void setNewLibEnabled(Context appContext, int version, boolean enable) {
        SharedPreferences sp = getPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("new_lib_" + version, enable);
        editor.commit();
    }

    static void setUsingPatchErrorMsg(Context context, String usingPatchErrorMsg) {
        putString(context, "using_patch_error_msg", usingPatchErrorMsg);
    }

    static void putPrefInt(Context context, String key, int mergePatchWithResErrorRes) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, mergePatchWithResErrorRes);
        editor.commit();
    }

    /**
     * Writes nothing when the key or the value is empty, so an existing value is never overwritten
     * with blank text.
     */
    static void putNonEmptyString(Context context, String key, String uin) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(uin)) {
            SharedPreferences sp = getPrefs(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, uin);
            editor.commit();
        }
    }

    static void putPrefBoolean(Context context, String key, boolean isCompatible) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, isCompatible);
        editor.commit();
    }

    static void setHotpatchEnabled(Context appContext, boolean enable) {
        SharedPreferences sp = getPrefs(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("enable_hotpatch", enable);
        editor.commit();
    }

    /**
     * Defaults to true, so hot patching stays on until false is stored.
     */
    static boolean isHotpatchEnabled(Context appContext) {
        SharedPreferences sp = getPrefs(appContext);
        return sp.getBoolean("enable_hotpatch", true);
    }

    /**
     * Defaults to false for any version that was never set.
     */
    static boolean isNewLibEnabled(Context context, int version) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean("new_lib_" + version, false);
    }

    static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean(key, defValue);
    }

    static int getAppVer(Context context) {
        return getPrefs(context).getInt("app_ver", -1);
    }

    /**
     * The key has no separator between prefix and version, e.g. version 12 uses patch_type12.
     */
    static int getPatchType(Context context, int patchVer) {
        return getPrefInt(context, "patch_type" + patchVer);
    }

    /**
     * Reads sp_config rather than sp_hotpatch, so clearPrefs does not remove this value.
     */
    static String getImei(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.getString("config_imei", "");
    }

    static String getPrefValue(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        return sp.getString(key, "");
    }

    /**
     * Clears only sp_hotpatch; the values read from sp_config remain.
     */
    static void clearPrefs(Context context) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    static void setAppVer(Context context, int appVer) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("app_ver", appVer);
        editor.commit();
    }

    static void setPatchType(Context context, int patchVer, int type) {
        putPrefInt(context, "patch_type" + patchVer, type);
    }

    static void putString(Context context, String key, String notCompatibleVer) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, notCompatibleVer);
        editor.commit();
    }

    static void setCompatible(Context context, boolean isCompatible) {
        putPrefBoolean(context, "is_compatible", isCompatible);
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    static boolean isCompatible(Context context) {
        return getPrefBoolean(context, "is_compatible", true);
    }

    static int getRevertPatchVer(Context context) {
        return getPrefs(context).getInt("revert_patch_ver", -1);
    }

    static String getMainUin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sp_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.getString("sp_main_uin", "");
    }

    /**
     * Records patchVer as the version in use, raises its use count by one (2 becomes 3) and adds
     * it to the list of available versions. Each of these steps commits separately.
     */
    static void markHotpatchUsed(Context context, int patchVer) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("using_hotpatch_ver", patchVer);
        editor.commit();
        setUsingTimes(context, patchVer, getUsingTimes(context, patchVer) + 1);
        addAvailablePatchVer(context, patchVer);
    }

    static int getNotCompatibleVer(Context context) {
        return getPrefInt(context, "not_compatible_ver");
    }

    static void setRevertPatchVer(Context context, int patchVer) {
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("revert_patch_ver", patchVer);
        editor.commit();
    }

    static String getUsingPatchErrorMsg(Context context) {
        return getPrefValue(context, "using_patch_error_msg");
    }

    static int getUsingPatchErrorVer(Context context) {
        return getPrefInt(context, "using_patch_error_ver");
    }

    /**
     * Appends patchVer to the comma-separated list unless it is already there. "3,5" with 5 is
     * left unchanged, "3,5" with 7 becomes "3,5,7", and an empty list becomes "7". Entries are
     * compared whole, so 5 does not match 15.
     */
    static void addAvailablePatchVer(Context appContext, int patchVer) {

        SharedPreferences sp = getPrefs(appContext);
        String availablePatchVers = getAvailablePatchVers(appContext);

        String newVers;
        if (TextUtils.isEmpty(availablePatchVers)) {
            newVers = String.valueOf(patchVer);
        } else {
            String[] versArray = availablePatchVers.split(",");
            for (String ver : versArray) {
                if (TextUtils.equals(ver, String.valueOf(patchVer))) {
                    return;
                }
            }
            newVers = availablePatchVers.concat("," + patchVer);
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("available_patch_vers", newVers);
        editor.commit();

    }

    /**
     * Reads the key merge_patch_with_res_error_res, the same key that setMergeResErrorVer writes.
     */
    static int getMergeResErrorVer(Context context) {
        return getPrefInt(context, "merge_patch_with_res_error_res");
    }

    static void setNotCompatibleVer(Context context, int patchVer) {
        putPrefInt(context, "not_compatible_ver", patchVer);
    }

    /**
     * 0 means saveOsVer has never run, and isSdkUpgraded treats that as no upgrade.
     */
    static int getOsVer(Context context) {
        return getPrefs(context).getInt("os_ver", 0);
    }

    static void setUsingPatchErrorVer(Context newContext, int patchVer) {
        putPrefInt(newContext, "using_patch_error_ver", patchVer);
    }

    static void setMergeResErrorVer(Context appContext, int patchVer) {
        putPrefInt(appContext, "merge_patch_with_res_error_res", patchVer);
    }


}
