/*
 * Collects the app's build settings and the device's identifiers behind static getters. Most
 * getters delegate to the IDeviceIdentitiesConfigProvider service and cache their answers in
 * static fields, so later calls skip the lookup. Identifiers fall back in steps: IMEI to
 * ANDROID_ID to a time-plus-random string, IMSI to several dual-SIM probes, and UUID to ANDROID_ID
 * to 64 random bits. Replacement values are written back through the provider. getDeviceKey joins
 * the intercepted IMEI with getFixImsi, which calls getImsi, so one call fills all three caches.
 */
package com.tencent.reading.system;

import android.R;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider;
import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class DeviceIdentities {

    /**
     * Looked up once when the class loads and reused by every delegating getter below;
     * getUserAgent queries the service again instead.
     */
    private static IDeviceIdentitiesConfigProvider configProvider = AppManifest.getInstance()
            .queryService(IDeviceIdentitiesConfigProvider.class);

    /**
     * Zero means not yet computed; once parseVersionCode stores a value, it returns that value on
     * every later call and ignores its argument.
     */
    private static int cachedVersionCode = 0;

    private static long cachedPhoneMem = 0;
    private static String androidId;
    private static String imei;
    private static String fixImsi;
    private static String deviceToken;
    private static String imsi;
    private static String primaryImsi;
    private static String fallbackImsi;
    private static String uuid;
    private static String imsiHistory;
    private static String gpu;

    /**
     * Counts the getImsi calls that get past the cache and block checks; the third and later such
     * calls return imsi without querying.
     */
    private static int imsiQueryCount = 0;
    public static String deviceKey = null;
    private static String simOperator;
    private static String userAgent;

    public static long getBuildStamp() {
        return configProvider.getBuildStamp();
    }

    public static int getVersionCode() {
        return configProvider.getVersionCode();
    }

    public static String getVersionName() {
        return configProvider.getVersionName();
    }

    /**
     * Builds an integer from a three-part dotted version by keeping the first two parts as written
     * and zero-padding the third to two digits. For example, "4.5.3" becomes "4" + "5" + "03" =
     * 4503, and "4.5.12" becomes 4512. Any other part count caches the provider's version code
     * instead.
     */
    public static int parseVersionCode(String s) {
        try {
            if (cachedVersionCode == 0) {
                String[] ver = s.split(Pattern.quote("."));
                int length = ver.length;
                if (length == 3) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < length; i++) {
                        int num = Integer.parseInt(ver[i]);
                        if (i == 2) {
                            sb.append(new DecimalFormat("00").format(num));
                        } else {
                            sb.append(num);
                        }
                    }
                    cachedVersionCode = Integer.parseInt(sb.toString());
                } else {
                    cachedVersionCode = configProvider.getVersionCode();
                }
            }
            return cachedVersionCode;
        } catch (Exception e) {
            // Null input or a non-numeric part lands here; nothing is cached, so a later call
            // tries to parse again.
            return configProvider.getVersionCode();
        }
    }

    /**
     * Prefers the value the provider stored earlier; only when that is zero does it read
     * /proc/meminfo. A nonzero reading is saved back through the provider, and a zero keeps both
     * lookups retrying on later calls.
     */
    public static long getPhoneMem() {
        if (cachedPhoneMem == 0) {
            cachedPhoneMem = configProvider.getPhoneMem();
            if (cachedPhoneMem == 0) {
                cachedPhoneMem = readMemTotal();
                if (cachedPhoneMem != 0) {
                    configProvider.setPhoneMem(cachedPhoneMem);
                }
            }
        }
        return cachedPhoneMem;
    }

    public static String getPackageName2() {
        return AppGlobals.getApplication().getPackageName();
    }

    /**
     * Lowercased so isPlus, isPro and isFocus match by substring regardless of case; a null or
     * empty flavor becomes "", which makes all three false.
     */
    public static String getFlavor() {
        String flavor = configProvider.getFlavor();
        if (TextUtils.isEmpty(flavor)) {
            return "";
        }
        return flavor.toLowerCase();
    }

    public static String getFlavorBuildType() {
        String flavorBuildType = configProvider.getFlavorBuildType();
        if (TextUtils.isEmpty(flavorBuildType)) {
            return "";
        }
        return flavorBuildType.toLowerCase();
    }

    public static boolean isPlus() {
        return getFlavor().contains("plus");
    }

    public static boolean isPro() {
        return getFlavor().contains("pro");
    }

    public static boolean isFocus() {
        return getFlavor().contains("focus");
    }

    public static boolean isProOrFocus() {
        return isPro() || isFocus();
    }

    public static boolean isPatchVersion() {
        return configProvider.isPatchVersion();
    }

    public static boolean isRdmVersion() {
        return configProvider.isRdmVersion();
    }

    public static boolean isForceHttp() {
        return configProvider.isForceHttp();
    }

    public static boolean isForceTestServer() {
        return configProvider.isForceTestServer();
    }

    /**
     * Resolution order is the provider's stored IMEI, then ANDROID_ID if isInvalidAndroidId
     * accepts it, then a time-plus-random string. A replaced value is saved and logged, and
     * outside the init and push processes the push service is restarted.
     */
    public static String getImei() {
        if (imei == null) {
            Context context = AppGlobals.getApplication();
            imei = configProvider.getIMEI();
            if (!isBlankImei(imei)) {
                return imei;
            }
            // In a blocked push process the blank stored value is returned; if it is non-null it
            // stays cached, so this process never derives a replacement.
            if (shouldBlockPush()) {
                return imei;
            }
            String type = "normal";
            String androidId = getAndroidId(context);
            if (isBlankImei(imei) && !isInvalidAndroidId(androidId)) {
                imei = androidId;
                type = "androidID";
            }
            if (isBlankImei(imei)) {
                Random random = new Random();
                // The millisecond time followed by a random number below 1,000,000, with no
                // padding, so the length varies; for example, time 1000 and draw 42 give "100042".
                imei = "" + System.currentTimeMillis() + random.nextInt(1000000);
                type = "random";
            }

            if (!configProvider.getIMEI().equals(imei)) {
                configProvider.setIMEI(imei);
                // 不在init进程和推送进程时重启Push进程
                if (!AppUtils2.isInitProcess() && !AppUtils2.isPushProcess()) {
                    configProvider.uploadLogI("Push", "[System]IMEI发生变化，重启Push进程:" + imei);
                    configProvider.restartPushService(AppGlobals.getApplication());
                }
            }
            configProvider.uploadLogI("DeviceIdentitiesUtil", "[System]本机IMEI(" + type + ")号为:" + imei);
        }
        return imei;
    }

    /**
     * Runs the IMEI through the provider's interceptor; being static synchronized, it shares the
     * class lock with getDeviceToken and getDeviceKey.
     */
    public static synchronized String getInterceptedImei() {
        return configProvider.getImeiInterceptor().intercept(getImei());
    }

    /**
     * While shouldBlockPush is true the field stays null and "" is returned, so the check runs
     * again on the next call.
     */
    public static synchronized String getDeviceToken() {
        if (deviceToken == null) {
            if (shouldBlockPush()) {
                return "";
            }
            deviceToken = "";
        }
        return deviceToken;
    }

    /**
     * Reads ANDROID_ID through DeviceIdentifiers and caches it; a null context or any Throwable
     * leaves the field as it was, possibly null, and an empty value is read again next call.
     */
    public static String getAndroidId(Context context) {
        try {
            if (context != null) {
                if (TextUtils.isEmpty(androidId)) {
                    androidId = DeviceIdentifiers.getSecureString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        } catch (Throwable ignore) {
        }
        return androidId;
    }


    private static boolean isBlankImei(String str) {
        return str == null
                || str.equals("")
                || str.equals("000000000000000");
    }

    /**
     * Rejects null, strings shorter than 15 characters and one fixed ID value; getImei uses it to
     * vet ANDROID_ID, and getUuid applies it to both the stored UUID and ANDROID_ID.
     */
    private static boolean isInvalidAndroidId(String str) {
        return str == null
                || str.equals("9774d56d682e549c")
                || str.length() < 15;
    }

    public static String getImsiHistory() {
        if (imsiHistory != null) {
            return imsiHistory;
        }
        imsiHistory = configProvider.getIMSIHistory();
        return imsiHistory;
    }

    /**
     * Reads the default TelephonyManager subscriber ID and falls back to getImsiFromSystem only
     * when that is empty. Null becomes "", the value is saved to history, and it is cached even
     * when empty. primaryImsi and fallbackImsi keep the two reads for isImsiChanged.
     */
    public static String getImsi() {
        if (imsi != null) {
            return imsi;
        }
        if (shouldBlockPush()) {
            return imsi;
        }
        imsiQueryCount++;
        if (imsiQueryCount > 2) {
            return imsi;
        }
        Context context = AppGlobals.getApplication();
        try {
            imsi = DeviceIdentifiers.getSubscriberId(
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        } catch (Exception e) {
            imsi = "";
        }

        //纪录主要IMSI
        primaryImsi = imsi;
        //fallback到系统API
        if (StringUtils2.isEmpty(imsi)) {
            imsi = DeviceIdentities.getImsiFromSystem(context);
            //纪录使用API的IMSI信息
            fallbackImsi = imsi;
        }
        if (imsi == null) {
            imsi = "";
        }
        try {
            configProvider.saveIMSIHistory(imsi);
        } catch (Exception e) {
            configProvider.uploadLogE("saveIMSIHistory", e.getMessage());
        }
        return imsi;
    }

    /**
     * True only when the default read and the dual-SIM probe both give non-empty IDs that differ.
     * Missing values are filled first, each defaulting to "", so later calls skip the probes.
     */
    public static boolean isImsiChanged() {
        if (primaryImsi == null) {
            getImsi();
            if (primaryImsi == null) {
                primaryImsi = "";
            }
        }
        if (fallbackImsi == null) {
            fallbackImsi = getImsiFromSystem(AppGlobals.getApplication());
            if (fallbackImsi == null) {
                fallbackImsi = "";
            }
        }
        return !StringUtils2.isEmpty(primaryImsi) && !StringUtils2.isEmpty(fallbackImsi) && !primaryImsi.equals(fallbackImsi);
    }

    /**
     * Returns null at once when shouldBlockPush is true. Otherwise it tries four telephony lookups
     * in turn, each with a fixed slot argument, and returns the first non-empty ID. Exceptions are
     * swallowed so the next lookup runs; if all fail, the last value, possibly null or empty, is
     * returned.
     */
    private static String getImsiFromSystem(Context context) {
        // 华为OEM且推送进程不允许推送时不读取
        if (shouldBlockPush()) {
            return null;
        }
        String operatorId = null;

        // 系统API 0
        try {
            TelephonyManager systemTM2 = (TelephonyManager) context.getSystemService("phone2");
            operatorId = DeviceIdentifiers.getSubscriberId(systemTM2);
            if (!StringUtils2.isEmpty(operatorId)) {
                return operatorId;
            }
        } catch (Exception e) {
        }

        // 酷派
        try {
            // Class.forName throws when this class is absent, which jumps to the catch and on to
            // the next lookup.
            Class systemTMCls = Class.forName("com.yulong.android.telephony.CPTelephonyManager");
            if (systemTMCls != null) {
                Constructor ctor = systemTMCls.getConstructor(Context.class);
                if (ctor != null) {
                    Object systemTM = ctor.newInstance(context);
                    // setAccessible lets a non-public declared method be called; it is invoked
                    // with argument 2.
                    Method getSubscriberId = systemTMCls.getDeclaredMethod("getDualSubscriberId", int.class);
                    if (getSubscriberId != null) {
                        getSubscriberId.setAccessible(true);
                        Object subscriberIdObject = getSubscriberId.invoke(systemTM, 2);
                        if (subscriberIdObject instanceof String || subscriberIdObject instanceof R.integer) {
                            operatorId = subscriberIdObject.toString();
                        }
                    }
                }
            }
            if (!StringUtils2.isEmpty(operatorId)) {
                return operatorId;
            }
        } catch (Exception e) {
        }

        try {
            TelephonyManager manager0 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> claz = TelephonyManager.class;
            // getDeclaredMethod finds only methods declared on TelephonyManager itself, so this
            // lookup works only where that class declares getSubscriberIdGemini.
            Method m = claz.getDeclaredMethod("getSubscriberIdGemini", int.class);
            operatorId = (String) m.invoke(manager0, 1);
            if (!StringUtils2.isEmpty(operatorId)) {
                return operatorId;
            }
        } catch (Exception e) {
        }

        // 添加一些其他需要尝试的期他的API
        try {
            Class systemTMCls = Class.forName("android.telephony.MSimTelephonyManager");
            if (systemTMCls != null) {
                Constructor ctor = systemTMCls.getConstructor(Context.class);
                if (ctor != null) {
                    Object systemTM = ctor.newInstance(context);
                    Method getSubId = systemTMCls.getDeclaredMethod("getSubscriberId", int.class);
                    if (getSubId != null) {
                        operatorId = (String) getSubId.invoke(systemTM, 1);
                    }
                }
            }
            if (!StringUtils2.isEmpty(operatorId)) {
                return operatorId;
            }
        } catch (Exception e) {
        }
        return operatorId;
    }


    /**
     * Order is the stored UUID, then ANDROID_ID, then 64 random bits as hex (zero-padded to 16
     * characters). A value that had to be replaced is saved.
     */
    public static String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = configProvider.getUUID();
            // The stored UUID is vetted with the ANDROID_ID rules, so a stored value under 15
            // characters is replaced; the 16-character random form passes on later reads.
            if (isInvalidAndroidId(uuid)) {
                uuid = getAndroidId(AppGlobals.getApplication());
                if (isInvalidAndroidId(uuid)) {
                    SecureRandom random = new SecureRandom();
                    // The 64-bit BigInteger is never negative and below 2^64, so %016x yields
                    // exactly 16 hex digits; for example, 255 becomes "00000000000000ff".
                    uuid = String.format("%016x", new BigInteger(64, random));
                }
                configProvider.saveUUID(uuid);
            }
        }
        return uuid;
    }

    /**
     * Keeps whatever FIXIMSI the provider already stored, even if the current SIM differs. Only
     * when nothing is stored and getImsi gives a non-empty ID does it adopt that ID, save it and
     * restart the push service, in any process, unlike getImei.
     */
    public static String getFixImsi() {
        if (fixImsi == null) {
            fixImsi = configProvider.getFixIMSI();
            getImsi();
            if (TextUtils.isEmpty(fixImsi) && !TextUtils.isEmpty(imsi)) {
                fixImsi = imsi;
                configProvider.setFixIMSI(fixImsi);
                configProvider.restartPushService(AppGlobals.getApplication());
                configProvider.uploadLogI("TENCENT", "[System]FIXIMSI发生变化，重启Push进程:" + fixImsi);
            }
            configProvider.uploadLogI("TENCENT", "[System]本机FIXIMSI号为:" + fixImsi);
        }
        return fixImsi;
    }

    public static boolean isOem() {
        return configProvider.isOem();
    }

    public static boolean isHuaweiOem() {
        return configProvider.isHuaweiOem();
    }

    /**
     * Caches the operator code; if the manager is null the field stays null and the lookup repeats
     * on the next call.
     */
    public static String getSimOperator() {
        if (simOperator != null) {
            return simOperator;
        }
        TelephonyManager telephonyManager = (TelephonyManager) AppGlobals.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            simOperator = telephonyManager.getSimOperator();
        }
        return simOperator;
    }

    /**
     * Checked in priority order, so a build flagged both patch and OEM reports "patch".
     */
    public static String getBuildType() {
        if (isPatchVersion()) {
            return "patch";
        } else if (isRdmVersion()) {
            return "rdm";
        } else if (isOem()) {
            return "oem";
        } else {
            return "";
        }
    }


    /**
     * Debuggable or rdm builds get a fixed test agent. Others get the URL-encoded app name
     * followed directly by the version code and "(android)"; for example, "My App" with code 4503
     * gives "My+App4503(android)".
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            if (AppManifest.getInstance()
                    .queryService(IDeviceIdentitiesConfigProvider.class)
                    .isDebuggableOrRdm()) {
                userAgent = "android_test";
            } else {
                userAgent = URLEncoder.encode(AppManifest.getInstance()
                        .queryService(IDeviceIdentitiesConfigProvider.class)
                        .getAppName())
                        + DeviceIdentities.getVersionCode() + "(android)";
            }
        }
        return userAgent;
    }

    /**
     * Reads the "gpu" entry of the boot crash reporter's hardware info; a null or empty answer is
     * not cached, so the lookup repeats.
     */
    public static String getGpu() {
        if (TextUtils.isEmpty(gpu)) {
            gpu = BootCrashReporter.getHardwareInfo(AppGlobals.getApplication(), "gpu");
        }
        return gpu;
    }


    /**
     * @return 设备号：拦截处理后的IMEI与FIXIMSI以"_"拼接，最长32位
     */
    public static synchronized String getDeviceKey() {
        if (TextUtils.isEmpty(deviceKey)) {
            String id = getInterceptedImei() + "_" + getFixImsi();
            if (id == null || id.length() <= 0) {
                id = "NA";
            }
            // Keeps at most 32 characters. A 15-digit IMEI, "_" and a 15-digit FIXIMSI make 31 and
            // pass unchanged, while a 19-character time-plus-random IMEI leaves room for only 12
            // FIXIMSI characters.
            deviceKey = id.substring(0, StringUtils2.min(id.length(), 32));
        }
        return deviceKey;
    }

    /**
     * True only in the push process of a build whose provider sets the OEM flag checked first and
     * disallows push; other processes and builds read identifiers normally.
     */
    private static boolean shouldBlockPush() {
        if (!isHuaweiOem()) {
            return false;
        }

        if (AppUtils2.isPushProcess()) {
            return !configProvider.isAllowPush();
        }

        return false;
    }

    /**
     * Parses only the first line of /proc/meminfo, for example "MemTotal: 3809000 kB". It takes
     * the text between the colon and the first 'k', trimmed, giving kilobytes, here 3809000. A
     * file that cannot be opened or read gives 0.
     */
    private static long readMemTotal() {
        long result = 0;
        String memTotalStr = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String temp = reader.readLine();
            if (temp != null) {
                memTotalStr = temp;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        if (memTotalStr != null)
            result = Integer.parseInt(memTotalStr.substring(memTotalStr.indexOf(':') + 1,
                    memTotalStr.indexOf('k')).trim());

        return result;
    }
}
