/*
 * Gates reads of device identifiers on privacy consent and returns an empty string when consent is
 * missing. ANDROID_ID is looked up first in a static field, then in PandoraPrefs, and only then in
 * Settings.Secure. A freshly read value is persisted so later runs reuse it. MEID and subscriber
 * ID also need READ_PHONE_STATE and cache their first non-empty result in static fields. The
 * device ID, IMEI and per-slot device ID return an empty string whatever is passed.
 */
package com.tencent.reading.system.injector;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.vas.adsdk.component.log.AdLog;

public class DeviceIdentifiers extends PrivacyGuard {
    /**
     * These in-memory copies are shared by all callers. An empty value counts as unset, so a
     * lookup that stored an empty string is retried on the next call.
     */
    private static String androidId;
    private static String meidCache;
    private static String simSerialCache;
    private static String subscriberIdCache;
    private static final String TAG = DeviceIdentifiers.class.getName();

    public static String getSecureString(ContentResolver contentResolver, String str) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        AdLog.debug(TAG, "getSecureString called: " + str);
        // Only ANDROID_ID is cached. Every other key goes straight to Settings.Secure with the
        // caller's resolver.
        if (Settings.Secure.ANDROID_ID.equals(str)) {
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            Context appContext = ContextHolder.getAppContext();
            // Without an application context PandoraPrefs cannot be reached, so the lookup returns
            // an empty string and leaves the field unset.
            if (appContext == null) {
                return "";
            }
            // A stored value wins over the live setting, so the ID read on the first run keeps
            // being returned for as long as PandoraPrefs holds it.
            if (PandoraPrefs.hasValue(appContext, Settings.Secure.ANDROID_ID)) {
                androidId = PandoraPrefs.queryValue(appContext, Settings.Secure.ANDROID_ID);
            } else {
                cacheAndroidId(appContext);
            }
            return androidId;
        }
        return Settings.Secure.getString(contentResolver, str);
    }

    public static String getDeviceId(TelephonyManager telephonyManager) {
        return "";
    }

    public static String getDeviceIdForSlot(TelephonyManager telephonyManager, int i) {
        return "";
    }

    /**
     * Reads the live ANDROID_ID into the static field and persists it, so later calls and later
     * runs find it in PandoraPrefs.
     */
    private static void cacheAndroidId(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PandoraPrefs.insertString(context, Settings.Secure.ANDROID_ID, androidId);
    }

    public static String getImei(TelephonyManager telephonyManager) {
        return "";
    }

    /**
     * Shares meidCache with getMeid, so whichever method succeeds first fixes the value both
     * return. The slot index only matters for that first successful read.
     */
    public static String getMeidForSlot(TelephonyManager telephonyManager, int i) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        if (!TextUtils.isEmpty(meidCache)) {
            return meidCache;
        }
        if (!PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            // Below API 26 getMeid is not called. The cache stays null and is then turned into an
            // empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                meidCache = telephonyManager.getMeid(i);
            }
            if (meidCache == null) {
                meidCache = "";
            }
        } catch (Exception e) {
            AdLog.verbose(TAG, "getMeid " + e.getMessage());
            meidCache = "";
        }
        return meidCache;
    }

    public static String getMeid(TelephonyManager telephonyManager) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        if (!TextUtils.isEmpty(meidCache)) {
            return meidCache;
        }
        if (!PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                meidCache = telephonyManager.getMeid();
            }
            if (meidCache == null) {
                meidCache = "";
            }
        } catch (Exception e) {
            AdLog.verbose(TAG, "getMeid " + e.getMessage());
            meidCache = "";
        }
        return meidCache;
    }

    /**
     * Follows the same order as getMeid: consent, then cache, then READ_PHONE_STATE, then a
     * guarded read whose null result or exception becomes an empty string.
     */
    public static String getSubscriberId(TelephonyManager telephonyManager) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        if (!TextUtils.isEmpty(subscriberIdCache)) {
            return subscriberIdCache;
        }
        if (!PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            subscriberIdCache = telephonyManager.getSubscriberId();
            if (subscriberIdCache == null) {
                subscriberIdCache = "";
            }
        } catch (Exception e) {
            AdLog.verbose(TAG, "getSubscriberId " + e.getMessage());
            subscriberIdCache = "";
        }
        return subscriberIdCache;
    }

    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        // Here the permission check comes before the cache, so a cached serial is not returned
        // once READ_PHONE_STATE is no longer granted.
        if (!PermissionUtil.hasPermission(ContextHolder.getAppContext(), "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        if (!TextUtils.isEmpty(simSerialCache)) {
            return simSerialCache;
        }
        // The result is stored as returned, null included. A null or empty value is read again on
        // the next call.
        simSerialCache = telephonyManager.getSimSerialNumber();
        return simSerialCache;
    }
}
