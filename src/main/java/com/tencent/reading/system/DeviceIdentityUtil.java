/*
 * Resolves and caches identifiers for this device and build: IMEI, IMSI (including a second SIM),
 * Android ID, a UUID, total memory, SIM operator, GPU info, user agent and version data. Most
 * getters keep their result in a static field, so only an early call reaches the injected config
 * provider, the telephony service or the file system, and several persist a newly found value
 * through the provider. Identity reads first consult shouldSkipIdentityRead, which blocks them in
 * the push process when isHuaweiOem holds and push is not allowed. getImei, getUuid and getImsi
 * fall back step by step to the Android ID, other SIM slots or random values, and isDualSim relies
 * on getImsi having filled primaryImsi. Only getDeviceId and getInterceptedImei lock the class;
 * the other caches are unsynchronized.
 */
package com.tencent.reading.system;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.system.injectee.IDeviceIdentitiesConfigProvider;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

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

public class DeviceIdentityUtil {
    /**
     * Resolved once when the class loads; every build flag, persisted identity, log upload and
     * push restart below goes through this provider.
     */
    private static IDeviceIdentitiesConfigProvider configProvider = AppManifest.getInstance().queryService(IDeviceIdentitiesConfigProvider.class);

    /**
     * Zero means the total memory is not yet known, so getPhoneMemory keeps retrying until a
     * non-zero value is found.
     */
    private static long phoneMemory;

    private static String deviceId;

    private static String imei;

    private static int cachedCount;

    private static String imsiHistory;

    private static String secondImsi;

    private static String imsi;

    private static String fixImsi;

    /**
     * Zero means not yet computed; getVersionCode fills it once and then ignores its argument.
     */
    private static int versionCode = 0;

    /**
     * Set by getImsi from the primary subscriber id; isDualSim turns a missing value into "" so
     * that it is not looked up again.
     */
    private static String primaryImsi;

    private static String uuid;

    private static String androidId;

    private static String userAgent;

    private static String cachedValue;

    private static String simOperator;

    private static String gpuInfo;

    public static String getVersionFlavor() {
        // Precedence is patch, then rdm, then oem; a build matching none of them gets an empty
        // flavor.
        return isPatchVersion() ? "patch" : isRdmVersion() ? "rdm" : isOem() ? "oem" : "";
    }

    public static boolean isForceTestServer() {
        return configProvider.isForceTestServer();
    }

    public static boolean isForceHttp() {
        return configProvider.isForceHttp();
    }

    public static boolean isRdmVersion() {
        return configProvider.isRdmVersion();
    }

    public static boolean isPatchVersion() {
        return configProvider.isPatchVersion();
    }

    public static boolean isOem() {
        return configProvider.isOem();
    }

    public static long getBuildStamp() {
        return configProvider.getBuildStamp();
    }

    public static boolean isPlusVersion() {
        return getChannel().contains("plus");
    }

    public static boolean isProVersion() {
        return getChannel().contains("pro");
    }

    public static boolean isFocusVersion() {
        return getChannel().contains("focus");
    }

    public static boolean isProOrFocusVersion() {
        return isProVersion() || isFocusVersion();
    }

    public static String getVersionName() {
        return "6.5.30";
    }

    public static int getFallbackVersionCode() {
        return 6530;
    }

    public static String getChannel() {
        return !TextUtils.isEmpty("") ? "".toLowerCase() : "";
    }

    public static String getFlavorBuildTypeLower() {
        // A null or empty build type yields "", so callers never have to check for null.
        String s = configProvider.getFlavorBuildType();
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s.toLowerCase();
    }

    public static int getVersionCode(String versionName) {
        // Any parse failure lands in the catch, which returns the fallback without caching it, so
        // a later call tries again.
        try {
            if (versionCode == 0) {
                // Pattern.quote is needed because split takes a regex, in which a bare dot would
                // match every character.
                String[] parts = versionName.split(Pattern.quote("."));
                int length = parts.length;
                // Any name without exactly three parts, such as "6.5", caches the fallback 6530
                // permanently.
                if (length != 3) {
                    versionCode = getFallbackVersionCode();
                    return versionCode;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < parts.length; i++) {
                    int intValue = Integer.parseInt(parts[i]);
                    // The third part is padded to two digits: "6.5.30" gives "6"+"5"+"30" = 6530,
                    // and "6.5.3" gives "6"+"5"+"03" = 6503.
                    if (i == 2) {
                        sb.append(new DecimalFormat("00").format((long) intValue));
                    } else {
                        sb.append(intValue);
                    }
                }
                versionCode = Integer.parseInt(sb.toString());
            }
            return versionCode;
        } catch (Exception e) {
            return getFallbackVersionCode();
        }
    }

    public static String getPackageName() {
        return AppGlobals.getApplication().getPackageName();
    }

    private static boolean isInvalidImei(String imei) {
        return imei == null || imei.equals("") || imei.equals("000000000000000");
    }

    /**
     * A non-null cached imei is returned at once, so the telephony read, fallbacks, persisting and
     * logging run only on the first call that finds imei null.
     */
    public static String getImei() {
        String source;
        if (imei == null) {
            source = "normal";
            Application application = AppGlobals.getApplication();
            // The stored IMEI from an earlier run wins when it passes isInvalidImei; it is then
            // cached without being written back or logged.
            imei = configProvider.getIMEI();
            if (!isInvalidImei(imei)) {
                return imei;
            }
            // When reads are blocked, the stored (invalid) value is cached and returned, and later
            // calls return it without retrying.
            if (shouldSkipIdentityRead()) {
                return imei;
            }
            TelephonyManager telephonyManager = (TelephonyManager) AppGlobals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                PermissionUtils.ignoreException(e);
            }
            // First fallback: the Android ID, used only if it passes the same validity test that
            // getUuid uses.
            if (isInvalidImei(imei)) {
                String androidIdValue = getAndroidId(application);
                if (!isInvalidAndroidId(androidIdValue)) {
                    imei = androidIdValue;
                    source = "androidID";
                }
            }
            if (isInvalidImei(imei)) {
                Random random = new Random();
                // Last fallback: the current time in milliseconds followed by a random number
                // below 1000000, e.g. 1234567890123 and 42 give "123456789012342".
                imei = Long.toString(System.currentTimeMillis()) + Integer.toString(random.nextInt(1000000));
                source = "random";
            }
            // A changed IMEI is saved; processes other than the init and push processes restart
            // the push service so that it picks up the new value.
            if (!configProvider.getIMEI().equals(imei)) {
                configProvider.setIMEI(imei);
                if (!InitAppUtils.isInitProcess()) {
                    if (!InitAppUtils.isPushProcess()) {
                        configProvider.uploadLogI("Push", "[System]IMEI发生变化，重启Push进程:" + imei);
                        configProvider.restartPushService(AppGlobals.getApplication());
                    }
                }
            }
            configProvider.uploadLogI("DeviceIdentitiesUtil", "[System]本机IMEI(" + source + ")号为:" + imei);
        }
        return imei;
    }

    public static synchronized String getInterceptedImei() {
        String intercept;
        synchronized (DeviceIdentityUtil.class) {
            // The raw IMEI from getImei is passed through the provider's interceptor on every
            // call; the result is not cached.
            intercept = configProvider.getImeiInterceptor().intercept(getImei());
        }
        return intercept;
    }

    public static synchronized String getDeviceId() {
        String result;
        synchronized (DeviceIdentityUtil.class) {
            if (deviceId == null) {
                // Returning "" here leaves deviceId null, so a later call, once reads are allowed,
                // tries the telephony service again.
                if (shouldSkipIdentityRead()) {
                    return "";
                }
                try {
                    deviceId = ((TelephonyManager) AppGlobals.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (Exception e) {
                    // A failed read caches "", so the read is not retried in this process.
                    deviceId = "";
                }
            }
            result = deviceId;
        }
        return result;
    }

    public static boolean isDualSim() {
        // getImsi fills primaryImsi as a side effect; if it returned early and left it null, ""
        // marks the value as absent for good.
        if (primaryImsi == null) {
            getImsi();
            if (primaryImsi == null) {
                primaryImsi = "";
            }
        }
        if (secondImsi == null) {
            secondImsi = getSecondImsi(AppGlobals.getApplication());
            if (secondImsi == null) {
                secondImsi = "";
            }
        }
        // Dual SIM means two non-empty subscriber ids that differ; a second slot reporting the
        // same id does not count.
        if (StringFormatUtils.isEmpty(primaryImsi) || StringFormatUtils.isEmpty(secondImsi) || primaryImsi.equals(secondImsi)) {
            return false;
        }
        return true;
    }

    public static String getImsiHistory() {
        if (imsiHistory != null) {
            return imsiHistory;
        }
        // A null from the provider is not cached, so the next call asks the provider again.
        imsiHistory = configProvider.getIMSIHistory();
        return imsiHistory;
    }

    public static String getImsi() {
        String cached = imsi;
        if (cached != null) {
            return cached;
        }
        // When reads are blocked this returns null and caches nothing, so a later call can still
        // do the real read.
        if (shouldSkipIdentityRead()) {
            return imsi;
        }
        Application application = AppGlobals.getApplication();
        try {
            imsi = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            imsi = "";
        }
        String primary = imsi;
        primaryImsi = primary;
        // With no primary subscriber id, the second SIM's id becomes the current IMSI and is also
        // recorded as secondImsi for isDualSim.
        if (StringFormatUtils.isEmpty(primary)) {
            imsi = getSecondImsi(application);
            secondImsi = imsi;
        }
        if (imsi == null) {
            imsi = "";
        }
        try {
            // The history is saved only on the call that does the read; a failure is logged and
            // the IMSI is still returned.
            configProvider.saveIMSIHistory(imsi);
        } catch (Exception e) {
            configProvider.uploadLogE("saveIMSIHistory", e.getMessage());
        }
        return imsi;
    }

    public static String getFixImsi() {
        if (fixImsi == null) {
            IDeviceIdentitiesConfigProvider iDeviceIdentitiesConfigProvider = configProvider;
            fixImsi = iDeviceIdentitiesConfigProvider.getFixIMSI();
            // Called for its side effect of filling the imsi field, which is used just below.
            getImsi();
            // A fixed IMSI is adopted only once: when none is stored and a current IMSI exists,
            // that IMSI is stored and the push service restarted.
            if (TextUtils.isEmpty(fixImsi) && !TextUtils.isEmpty(imsi)) {
                fixImsi = imsi;
                iDeviceIdentitiesConfigProvider.setFixIMSI(fixImsi);
                iDeviceIdentitiesConfigProvider.restartPushService(AppGlobals.getApplication());
                iDeviceIdentitiesConfigProvider.uploadLogI("TENCENT", "[System]FIXIMSI发生变化，重启Push进程:" + fixImsi);
            }
            iDeviceIdentitiesConfigProvider.uploadLogI("TENCENT", "[System]本机FIXIMSI号为:" + fixImsi);
        }
        return fixImsi;
    }

    // Tries several vendor-specific dual-SIM APIs to read the second SIM's subscriber id.
    private static String getSecondImsi(Context context) {
        // The four lookups below run in order; each one's exceptions are swallowed so the next is
        // tried, and the first non-empty id is returned.
        if (shouldSkipIdentityRead()) {
            return null;
        }
        String subscriberId = null;
        try {
            subscriberId = ((TelephonyManager) context.getSystemService("phone2")).getSubscriberId();
            if (!StringFormatUtils.isEmpty(subscriberId)) {
                return subscriberId;
            }
        } catch (Exception e) {
        }
        try {
            // The argument 2 is passed as the slot index; only a String or Integer result is
            // accepted, converted with toString.
            Class<?> cpTelephonyClass = Class.forName("com.yulong.android.telephony.CPTelephonyManager");
            if (cpTelephonyClass != null) {
                Constructor<?> constructor = cpTelephonyClass.getConstructor(Context.class);
                if (constructor != null) {
                    Object cpTelephonyManager = constructor.newInstance(context);
                    Method getDualSubscriberId = cpTelephonyClass.getDeclaredMethod("getDualSubscriberId", Integer.TYPE);
                    if (getDualSubscriberId != null) {
                        getDualSubscriberId.setAccessible(true);
                        {
                            Object result = getDualSubscriberId.invoke(cpTelephonyManager, 2);
                            if ((result instanceof String) || (result instanceof Integer)) {
                                subscriberId = result.toString();
                            }
                        }
                    }
                }
            }
            if (!StringFormatUtils.isEmpty(subscriberId)) {
                return subscriberId;
            }
        } catch (Exception e) {
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", new Class[]{Integer.TYPE});
            // This hidden method takes the slot index 1 for the second SIM.
            subscriberId = (String) method.invoke(telephonyManager, new Object[]{1});
            if (!StringFormatUtils.isEmpty(subscriberId)) {
                return subscriberId;
            }
        } catch (Exception e) {
        }
        try {
            Class<?> mSimClass = Class.forName("android.telephony.MSimTelephonyManager");
            if (mSimClass != null) {
                Constructor<?> mSimConstructor = mSimClass.getConstructor(new Class[]{Context.class});
                if (mSimConstructor != null) {
                    Object newInstance = mSimConstructor.newInstance(new Object[]{context});
                    Method declaredMethod = mSimClass.getDeclaredMethod("getSubscriberId", new Class[]{Integer.TYPE});
                    if (declaredMethod != null) {
                        subscriberId = (String) declaredMethod.invoke(newInstance, new Object[]{1});
                    }
                }
            }
            if (!StringFormatUtils.isEmpty(subscriberId)) {
                return subscriberId;
            }
        } catch (Exception e) {
        }
        // If every lookup failed, this is the last value seen, which may be null or empty; getImsi
        // and isDualSim replace null with "".
        return subscriberId;
    }

    public static String getSimOperator() {
        String cached = simOperator;
        if (cached != null) {
            return cached;
        }
        TelephonyManager telephonyManager = (TelephonyManager) AppGlobals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Only a non-null operator stays cached; with no telephony service, null is returned
            // and the lookup is repeated next time.
            simOperator = telephonyManager.getSimOperator();
        }
        return simOperator;
    }

    public static long getPhoneMemory() {
        if (phoneMemory != 0) {
            return phoneMemory;
        }
        IDeviceIdentitiesConfigProvider iDeviceIdentitiesConfigProvider = configProvider;
        // The value persisted by an earlier run is used before reading /proc/meminfo.
        phoneMemory = iDeviceIdentitiesConfigProvider.getPhoneMem();
        if (phoneMemory != 0) {
            return phoneMemory;
        }
        phoneMemory = readTotalMemory();
        if (phoneMemory == 0) {
            return phoneMemory;
        }
        // Only a non-zero reading is persisted, so a failed read is retried on a later call.
        configProvider.setPhoneMem(phoneMemory);
        return phoneMemory;
    }

    // Reads the first line of /proc/meminfo ("MemTotal: N kB") and returns N.
    private static long readTotalMemory() {
        long total = 0;
        String line = null;
        BufferedReader bufferedReader = null;
        try {
            // Only the first line is needed, so a buffer of 8 characters is enough.
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                line = readLine;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (line != null) {
            // Char codes 58 and 107 are ':' and 'k', so "MemTotal: 3809512 kB" gives 3809512, a
            // value in kB.
            total = (long) Integer.parseInt(line.substring(line.indexOf(58) + 1, line.indexOf(107)).trim());
        }
        return total;
    }

    public static String getUuid() {
        // The uuid is cached only once it is non-empty; the chosen value is persisted only when
        // the stored one fails the check.
        if (TextUtils.isEmpty(uuid)) {
            IDeviceIdentitiesConfigProvider iDeviceIdentitiesConfigProvider = configProvider;
            uuid = iDeviceIdentitiesConfigProvider.getUUID();
            if (isInvalidAndroidId(uuid)) {
                uuid = getAndroidId(AppGlobals.getApplication());
                if (isInvalidAndroidId(uuid)) {
                    SecureRandom secureRandom = new SecureRandom();
                    // 64 random bits in hex, zero-padded to 16 characters.
                    uuid = String.format("%016x", new BigInteger(64, secureRandom));
                }
                configProvider.saveUUID(uuid);
            }
        }
        return uuid;
    }

    private static boolean isInvalidAndroidId(String androidId) {
        // Rejects null, the one listed constant, and any id shorter than 15 characters; getImei
        // and getUuid share this check.
        return androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15;
    }

    public static String getAndroidId(Context context) {
        try {
            // The ID is cached in androidId and reread only while it is empty; a null context just
            // returns the cached value.
            if (context != null && TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
        } catch (Throwable e) {
        }
        return androidId;
    }

    public static boolean isHuaweiOem() {
        return configProvider.isHuaweiOem();
    }

    // On Huawei OEM builds the push process must not read identities unless push is allowed.
    private static boolean shouldSkipIdentityRead() {
        // Reads are blocked only when all three hold: isHuaweiOem, the current process is the push
        // process, and push is not allowed.
        if (!isHuaweiOem()) {
            return false;
        }
        if (!InitAppUtils.isPushProcess()) {
            return false;
        }
        if (!configProvider.isAllowPush()) {
            return true;
        }
        return false;
    }

    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            // Debuggable or RDM builds always report "android_test", which is cached and returned.
            if (AppManifest.getInstance().queryService(IDeviceIdentitiesConfigProvider.class).isDebuggableOrRdm()) {
                userAgent = "android_test";
                return userAgent;
            }
            // The app name is URL-encoded and followed by the fallback code and "(android)", e.g.
            // "My App" gives "My+App6530(android)".
            userAgent = URLEncoder.encode(AppManifest.getInstance().queryService(IDeviceIdentitiesConfigProvider.class).getAppName()) + getFallbackVersionCode() + "(android)";
        }
        return userAgent;
    }

    public static String getGpuInfo() {
        if (TextUtils.isEmpty(gpuInfo)) {
            // An empty result is not kept as final: the next call queries the hardware info again.
            gpuInfo = BootCrashReporter.getHardwareInfo(AppGlobals.getApplication(), "gpu");
        }
        return gpuInfo;
    }
}
