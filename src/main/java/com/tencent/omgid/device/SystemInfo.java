/*
 * Collects hardware, storage, telephony, network and identifier values about the running device as
 * static getters, and most of them return an empty string, zero or -1 on failure instead of
 * throwing. The values come from text files under /proc and /sys, parsed by small line-scanning
 * helpers; from system properties, read through IoUtils.getProperty or by reflection; and from
 * platform services such as TelephonyManager, ActivityManager, WifiManager and StatFs. Some values
 * are reached through vendor-specific telephony classes found by reflection. Several getters cache
 * their result in static volatile fields and reuse it once it is non-empty or non-zero, so a
 * failed lookup is tried again on the next call. Failures in the storage and Bluetooth lookups are
 * also sent to ErrorReporter with code 816.
 */
package com.tencent.omgid.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.reading.system.injector.DeviceIdentifiers;
import com.tencent.reading.system.injector.MacAddressReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Locale;

import org.json.JSONObject;

public class SystemInfo {

    /**
     * Cached result of getTotalMemory; -1 means /proc/meminfo has not been read yet. Any positive
     * value, including the fallback of 1, stops later reads.
     */
    private static volatile long totalMemoryCache = -1;

    /**
     * Scans /proc/cpuinfo for the first line whose key, the text before the first colon plus
     * whitespace, starts with itemPrefix ignoring case. It returns the text after that separator.
     * For example, "cpu MHz\t\t: 1800.000" has the key "cpu mhz" after trim and lower-casing, so
     * "1800.000" is returned. If nothing matches or reading fails, the result is an empty string.
     */
    @SuppressWarnings("deprecation")
    private static final String readCpuInfoValue(String itemPrefix) {
        String value = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line = null;
            String[] arrays = null;
            while ((line = reader.readLine()) != null) {
                // The limit of 2 keeps any further colons inside the value part.
                arrays = line.split(":\\s+", 2);
                if (arrays != null) {
                    line = arrays[0];
                    if (line != null) {
                        line = line.trim();
                        // The prefix is lower-cased with the same locale, so the comparison is
                        // case-insensitive on both sides.
                        line = line.toLowerCase(Locale.CHINA);
                        if (line.startsWith(itemPrefix.toLowerCase(Locale.CHINA))) {
                            value = arrays[1];
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("parseCpuInfoFile", t);
        } finally {
            IoUtils.close(reader);
        }
        return value;
    }

    /**
     * Reads cpufreq limits for every core and returns the largest maximum when flag is 1, or the
     * smallest minimum when flag is 2; any other flag gives 0. Cores whose file is missing,
     * unreadable, empty or unparsable are skipped. The kHz figure is multiplied by 1000, so a best
     * core value of 1500000 is returned as 1500000000.
     */
    private static int getCpuFreq(int flag) {
        int cpuFreq = 0;
        BufferedReader reader = null;
        int coreCount = getCpuCoreCount();
        String line = null;
        for (int coreIndex = 0; coreIndex < coreCount; coreIndex++) {
            try {
                // One file per core index, for example
                // /sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_max_freq when flag is 1.
                File cpuInfoFile = new File("/sys/devices/system/cpu/cpu"
                        + coreIndex
                        + (flag == 1 ? "/cpufreq/cpuinfo_max_freq"
                                : "/cpufreq/cpuinfo_min_freq"));
                if (cpuInfoFile.exists() && cpuInfoFile.canRead()) {
                    reader = new BufferedReader(new FileReader(cpuInfoFile));
                    line = reader.readLine();
                    if (!TextUtils.isEmpty(line) && (line = line.trim()) != null
                            && line.length() > 0) {
                        int number = Integer.valueOf(line);
                        if (flag == 1) {
                            if (number > cpuFreq) {
                                cpuFreq = number;
                            }
                        }
                        if (flag == 2) {
                            // cpuFreq starts at 0, so 0 here means "nothing read yet" and the
                            // first readable core always sets the minimum.
                            if (cpuFreq == 0 || number < cpuFreq) {
                                cpuFreq = number;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("getCpuFreq", e);
            } finally {
                // The reader is closed after every core, so each iteration opens its own file.
                IoUtils.close(reader);
            }
        }
        return cpuFreq * 1000;
    }

    /**
     * Returns the second whitespace-separated token of the first line whose first token equals
     * key, ignoring case, for example "btime 1700000000" with key "btime". Parsing stops at that
     * first matching line. If the token is empty, no line matches or the file cannot be read,
     * defaultValue is returned.
     */
    private static String readFileValue(String fileName, String key, String defaultValue) {
        BufferedReader reader = null;
        String[] tmpString = null;
        try {
            reader = new BufferedReader(new FileReader(fileName), 8192);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines with fewer than two tokens cannot carry a value and are skipped by the
                // length check below.
                tmpString = line.split("\\s+");
                if (tmpString != null && tmpString.length >= 2 && tmpString[0] != null) {
                    if (tmpString[0].trim().equalsIgnoreCase(key)) {
                        if (!TextUtils.isEmpty(tmpString[1])) {
                            defaultValue = tmpString[1];
                        }
                        break;
                    }
                }
            }
            return defaultValue;
        } catch (Exception e) {
            Logger.info("getMeid", e);
        } finally {
            IoUtils.close(reader);
        }
        return defaultValue;
    }

    /**
     * Counts the entries under /sys/devices/system/cpu that CpuDirFilter accepts. It returns 1
     * when the listing is null or fails, so callers that loop over cores still run at least once.
     */
    public static int getCpuCoreCount() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuDirFilter());
            return null == files ? 1 : files.length;
        } catch (Exception e) {
            Logger.error("getCpuNumCores", e);
            // Default to return 1 core
            return 1;
        }
    }

    /**
     * Prefers the cpufreq maximum across cores. Only when that gives 0 does it fall back to the
     * "cpu MHz" entry of /proc/cpuinfo. If that parse also fails, 0 is returned.
     */
    public static int getMaxCpuFreq() {
        int coreFreq = getCpuFreq(1);
        if (coreFreq == 0) {
            try {
                coreFreq = Integer.parseInt(readCpuInfoValue("cpu MHz"));
            } catch (Exception e) {
                Logger.error("getMaxCpuFreq", e);
            }
        }
        return coreFreq;
    }

    /**
     * Returns total RAM in bytes from the first line of /proc/meminfo, which the code expects to
     * be the MemTotal line in kB. For example, "MemTotal:  3809620 kB" splits into fields[1] =
     * "3809620", and 3809620 * 1024 gives 3900989440. The result is cached for the process.
     */
    public static long getTotalMemory(Context context) {
        if (totalMemoryCache > 0) {
            return totalMemoryCache;
        } else {
            BufferedReader reader = null;
            long mem = 1;
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                reader = new BufferedReader(fileReader, 8192);
                String firstLine = reader.readLine();
                if (firstLine != null) {
                    String[] fields = firstLine.split("\\s+");
                    // The 1024L literal makes the multiplication run in long, so large kB counts
                    // do not overflow int.
                    mem = Integer.valueOf(fields[1]).intValue() * 1024L;
                }
                reader.close();
            } catch (Exception e) {
                // Keep the default value when the file cannot be read.
            }
            // Because mem starts at 1, a failed read is cached as 1 too, and later calls return 1
            // without retrying.
            totalMemoryCache = mem;
            return totalMemoryCache;
        }
    }

    /**
     * Returns the available-memory figure that ActivityManager reports, in bytes. Unlike most
     * getters here it has no try/catch, so failures reach the caller.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Reads the boot time from the btime line of /proc/stat, which is in seconds since the epoch,
     * and returns it in milliseconds. If parsing throws, the result is -1.
     */
    public static long getBootTime() {
        long btime = -1;
        try {
            String stime = readFileValue("/proc/stat", "btime", "-1");

            btime = Long.parseLong(stime);
        } catch (Exception e) {
            return -1;
        }
        return btime * 1000;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the comma-separated gsm.sim.state property and picks one slot: position 0 takes the
     * text before the first comma, and any other position takes the rest. For "ABSENT,READY",
     * position 0 gives "ABSENT" and position 1 gives "READY". A value without a comma only answers
     * position 0; other positions get "UNKNOWN". An empty property also gives "UNKNOWN".
     */
    public static String getSimState(int position) {
        String simState = IoUtils.getProperty("gsm.sim.state", "ABSENT,ABSENT");
        Logger.info("simState = " + simState);
        if (TextUtils.isEmpty(simState)) {
            return "UNKNOWN";
        }
        int commaIndex = simState.indexOf(",");
        if (commaIndex == -1) {
            if (position == 0) {
                return simState;
            } else {
                return "UNKNOWN";
            }
        } else {
            try {
                if (position == 0) {
                    return simState.substring(0, commaIndex);

                } else {
                    return simState.substring(commaIndex + 1);
                }
            } catch (Exception e) {
                Logger.info("getSim1State", e);
            }
        }
        // Reached only when the substring call throws.
        return "ABSENT";
    }

    /**
     * Builds a JSON object with "n", the processor count from the runtime, and "na", the CPU name.
     * The name is the value of the first /proc/cpuinfo line starting with "Processor" or "model
     * name" (case-sensitive). If the file is absent the object is empty. If reading fails,
     * whatever was put before the failure is kept.
     */
    public static JSONObject getCpuInfo() {
        JSONObject cpuInfo = new JSONObject();
        File cpuinfoFile = new File("/proc/cpuinfo");
        if (cpuinfoFile.exists()) {
            BufferedReader reader = null;
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(cpuinfoFile);
                reader = new BufferedReader(fileReader);
                String line = null;
                String[] arrays = null;
                Runtime runtime = Runtime.getRuntime();
                int coreCount = runtime.availableProcessors();
                String name = null;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Processor") || line.startsWith("model name")) {
                        arrays = line.split(":\\s+", 2);
                        if (arrays != null && arrays.length == 2) {
                            name = arrays[1];
                        }
                        // The loop stops at the first matching line even when it has no value, so
                        // a later matching line is never used.
                        break;
                    }
                }
                cpuInfo.put("n", coreCount);
                if (null != name) {
                    if (name.length() > 0) {
                        cpuInfo.put("na", name);
                    }
                }
            } catch (Throwable e) {
                Logger.info("getCpuInfo", e);
            } finally {
                IoUtils.close(reader);
                IoUtils.close(fileReader);
            }
        }
        return cpuInfo;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Reaches a vendor telephony object through a static factory that takes the context, then
     * calls its getMeid method. All lookups are reflective, and their exceptions propagate to
     * getMeid.
     */
    private static String getVivoMeid(Context context) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> ftClass = Class.forName("android.telephony.FtTelephonyAdapter");
        Method getFtTelephony = ftClass.getMethod("getFtTelephony", Context.class);
        Object ftTelephony = getFtTelephony.invoke(null, context);

        Class<?> ftTmClass = Class.forName("android.telephony.FtTelephony");
        Method getMeid = ftTmClass.getMethod("getMeid");
        return (String) getMeid.invoke(ftTelephony);
    }

    /**
     * Calls the static getDefault of a vendor telephony manager class by reflection, then calls
     * getMeid on the returned instance. Missing classes or methods surface as the declared
     * exceptions.
     */
    public static String getHuaweiMeid() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        Class<?> clazz = Class.forName("android.telephony.HwTelephonyManager");
        Method getDefault = clazz.getMethod("getDefault");
        Object telephonyManager = getDefault.invoke(null);
        Method getMeid = clazz.getMethod("getMeid");
        return (String) getMeid.invoke(telephonyManager);
    }

    /**
     * Returns an empty string unless the package manager reports one of the two dual-SIM system
     * features. Otherwise it asks the vendor telephony manager for the value of slot 0, and only
     * if that is empty asks for slot 1.
     */
    @SuppressLint("NewApi")
    private static String getOppoMeid(Context context) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PackageManager pm = context.getPackageManager();
        boolean isMtkGemini = pm.hasSystemFeature("mtk.gemini.support");
        boolean isOppoGemini = pm.hasSystemFeature("oppo.qualcomm.gemini.support");
        if (!(isMtkGemini || isOppoGemini))
            return "";

        Class<?> clazz = Class.forName("android.telephony.ColorOSTelephonyManager");
        Method getDefault = clazz.getMethod("getDefault", new Class<?>[] {
            Context.class
        });
        Object telephonyManager = getDefault.invoke(null, new Object[] {
            context
        });
        Method colorGetMeid = clazz.getMethod("colorGetMeid", new Class<?>[] {
            int.class
        });
        String colorMeid = (String) colorGetMeid.invoke(telephonyManager, 0);
        if (TextUtils.isEmpty(colorMeid)) {
            colorMeid = (String) colorGetMeid.invoke(telephonyManager, 1);
        }
        return colorMeid;
    }

    /**
     * Picks a MEID source by manufacturer name, compared ignoring case: a system property for one
     * vendor, and the reflective readers above for the other three. Every other manufacturer, an
     * empty manufacturer, or an API level below LOLLIPOP gives an empty string. Any exception from
     * the reflective paths is logged and also gives an empty string.
     */
    public static String getMeid(Context context) {

        String manufacture = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacture)) {
            return "";
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "";
        }

        try {

            if (manufacture.equalsIgnoreCase("xiaomi")) {
                return IoUtils.getProperty("persist.radio.meid", "");

            } else if (manufacture.equalsIgnoreCase("huawei")) {
                return getHuaweiMeid();
            } else if (manufacture.equalsIgnoreCase("vivo")) {
                return getVivoMeid(context);
            } else if (manufacture.equalsIgnoreCase("oppo")) {
                return getOppoMeid(context);
            }
        } catch (Exception e) {
            Logger.info("getMeid", e);
        }

        return "";
    }

    public static String getBoardPlatform(Context context) {
        return IoUtils.getProperty("ro.board.platform", "");
    }

    /**
     * Tries ro.recovery_id first and falls back to ro.expect.recovery_id only when the first is
     * empty.
     */
    public static String getRecoveryId(Context context) {
        String recoveryId = IoUtils.getProperty("ro.recovery_id", "");
        if (TextUtils.isEmpty(recoveryId)) {
            return IoUtils.getProperty("ro.expect.recovery_id", "");
        } else {
            return recoveryId;
        }
    }

    /**
     * From JELLY_BEAN on, this uses ActivityManager's total memory in bytes divided by 1024, so
     * 4000000000 becomes "3906250", a kB figure. Older releases look up the MemTotal key in
     * /proc/meminfo through readFileValue instead.
     */
    public static String getMemTotal(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return String.valueOf(memoryInfo.totalMem / 1024);
        } else {
            return readFileValue("/proc/meminfo", "MemTotal", "");
        }
    }

    /**
     * Reports the data partition as "free/total" in decimal megabytes. For example, a block size
     * of 4096 with 15000000 blocks gives 61440000000 / 1000000 = 61440. On any failure it reports
     * the error with the SDK's application context and returns an empty string.
     */
    public static String getRomMemory() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            long blockCount = 0;
            long availableBlocks = 0;
            // The long-returning StatFs getters exist only from JELLY_BEAN_MR2. Older releases use
            // the int getters, which are widened into the long locals here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
                availableBlocks = stat.getAvailableBlocks();
            }

            // blockSize and blockCount are longs, so the product is computed in 64 bits before it
            // is divided down to megabytes.
            long total = blockSize * blockCount / (1000 * 1000);
            long free = blockSize * availableBlocks / (1000 * 1000);

            return String.valueOf(free) + "/" + String.valueOf(total);
        } catch (Throwable e) {
            Logger.info("getRomMemroy", e);
            IllegalParamException throwble = new IllegalParamException(
                    816, "getRomMemroy " + e.toString());
            throwble.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), throwble,
                    OmgIdHolder.instance));
            return "";
        }
    }

    /**
     * Same "free/total" megabyte format as getRomMemory, but for external storage. It returns an
     * empty string unless the storage state is MEDIA_MOUNTED. Errors are reported with the
     * caller's context rather than the SDK context.
     */
    public static String getExternalStorageInfo(Context context) {
        String externalStorage = "";
        try {
            String storageState = Environment.getExternalStorageState();
            if (storageState != null) {
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    if (path != null) {
                        StatFs statFs = new StatFs(path);
                        long totalSize = 0;
                        long freeSize = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong()
                                    / (1000 * 1000);
                            freeSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()
                                    / (1000 * 1000);
                        } else {
                            // The cast to long comes before the multiplication, so the int block
                            // count times the int block size cannot overflow.
                            totalSize = (long) statFs.getBlockCount() * statFs.getBlockSize()
                                    / (1000 * 1000);
                            freeSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize()
                                    / (1000 * 1000);
                        }
                        externalStorage = String.valueOf(freeSize) + "/" + String.valueOf(totalSize);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.info("getExternalStorageInfo", e);
            IllegalParamException throwble = new IllegalParamException(
                    816,
                    "getExternalStorageInfo " + e.toString());
            throwble.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(context, throwble, OmgIdHolder.instance));
        }
        return externalStorage;
    }

    /**
     * Joins IMEI, MAC address and Android ID with underscores. Each part may be empty, so for
     * example "__abc" is possible.
     */
    public static String getDeviceId(Context context) {
        return getImei(context) + "_" + getMacAddress(context) + "_" + getAndroidId(context);
    }

    /**
     * Cache for getMacAddress. It is reused only when non-empty, so an empty lookup is repeated on
     * the next call.
     */
    private volatile static String macAddress = "";

    /**
     * From API 23 on, the address is read from the Wi-Fi network interface; before that, it comes
     * from WifiManager connection info.
     */
    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        if (isAtLeastMarshmallow()) {
            macAddress = getInterfaceMac();
        } else {
            macAddress = getWifiMac(context);
        }

        return macAddress;
    }

    /**
     * Returns the TelephonyManager network type, or 0 when there is no telephony service or the
     * call throws.
     */
    public static int getNetworkType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                return tm.getNetworkType();
            }
        } catch (Throwable e) {
            Logger.info("getCurrentNetworkOperatorName", e);
        }
        return 0;
    }

    public static String getNetworkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                return tm.getNetworkOperator();
            }
        } catch (Throwable e) {
            Logger.info("getCurrentNetworkOperator", e);
        }
        return "";
    }

    public static String getNetworkOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                return tm.getNetworkOperatorName();
            }
        } catch (Throwable e) {
            Logger.info("getCurrentNetworkOperatorName", e);
        }
        return "";
    }

    /**
     * Returns the subscriber ID, cached in imsi. It needs a non-null context and READ_PHONE_STATE;
     * otherwise, or on any failure, it returns an empty string. A null ID is stored as "", which
     * the isEmpty check treats as uncached, so the lookup runs again next time.
     */
    public static String getImsi(Context context) {
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        } else {
            if (context == null) {
                return "";
            }
            try {
                if (IoUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager phoneManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (phoneManager != null) {
                        imsi = DeviceIdentifiers.getSubscriberId(phoneManager);
                        if (null == imsi) {
                            imsi = "";
                        }
                        return imsi;
                    }
                } else {
                    Logger.info("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            } catch (Throwable e) {
                Logger.info("getDeviceIMSI", e);
            }

            return "";
        }
    }

    private volatile static String imei = "";

    /**
     * Returns the device ID from DeviceIdentifiers when READ_PHONE_STATE is granted. The result is
     * returned directly, without being stored in imei, so each call repeats the lookup until imei
     * is set. A missing permission, a null ID or any exception gives an empty string.
     */
    public static String getImei(Context context) {
        try {
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            } else {
                if (IoUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = ((TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE));
                    String deviceIdFromPhone = DeviceIdentifiers.getDeviceId(telephonyManager);
                    if (null != deviceIdFromPhone) {
                        return deviceIdFromPhone;
                    }
                } else {
                    Logger.info("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            }
        } catch (Throwable e) {
            Logger.info("getImei", e);
        }
        return "";
    }

    public static String getPhoneNumber(Context context) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        } else {
            if (context == null) {
                return "";
            }
            try {
                if (IoUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tManager != null) {
                        phoneNumber = tManager.getLine1Number();
                        if (null == phoneNumber) {
                            phoneNumber = "";
                        }
                        return phoneNumber;
                    }
                } else {
                    Logger.info("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            } catch (Throwable e) {
                Logger.info("getPhoneNumber", e);
            }
            return "";
        }
    }

    /**
     * Returns the SIM serial number through DeviceIdentifiers, with the same null-context,
     * permission and empty-cache rules as getImsi.
     */
    public static String getSimNumber(Context context) {
        if (!TextUtils.isEmpty(simNumber)) {
            return simNumber;
        } else {
            if (context == null) {
                return "";
            }
            try {
                if (IoUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tManager != null) {
                        simNumber = DeviceIdentifiers.getSimSerialNumber(tManager);
                        if (null == simNumber) {
                            simNumber = "";
                        }
                        return simNumber;
                    }
                } else {
                    Logger.info("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            } catch (Throwable e) {
                Logger.info("getSimNumber", e);
            }
            return "";
        }
    }

    /**
     * Caches the display width in pixels. 0 doubles as "not cached" and as the failure value, so a
     * failed read is retried on the next call. A null context gives 0 without touching the cache.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        } else {
            if (screenWidth != 0) {
                return screenWidth;
            }
            try {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            } catch (Throwable e) {
                screenWidth = 0;
            }
            return screenWidth;
        }
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        } else {
            if (screenHeight != 0) {
                return screenHeight;
            }
            try {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            } catch (Throwable e) {
                screenHeight = 0;
            }
            return screenHeight;
        }
    }

    /**
     * Formats width and height as "width*height", for example "1080*1920". Either side may be 0
     * when its lookup failed.
     */
    public static String getScreenSize(Context context) {
        if (context == null) {
            return "";
        } else {
            int screenWidth;
            int screenHeight;
            screenWidth = getScreenWidth(context);
            screenHeight = getScreenHeight(context);
            return (screenWidth + "*" + screenHeight);
        }
    }

    private volatile static String imeDcode = "";

    /**
     * Returns 0 when there is no telephony service or the check throws, as well as when not
     * roaming.
     */
    public static int getIsRoaming(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                if (telManager.isNetworkRoaming()) {
                    return 1;
                }
                return 0;

            }
            // 当返回1 表示当前处在漫游状态
        } catch (Throwable e) {
            Logger.info("getIsRoaming", e);
        }
        return 0;
    }

    /**
     * Lazily filled caches shared by the getters above and below. They are volatile, so a value
     * written by one thread is visible to others.
     */
    static volatile String wifiMac = "";
    /**
     * Reflective handle to SystemProperties.get(String, String), looked up once and reused.
     */
    static volatile Method wifiInterfaceGetter;
    static volatile int screenWidth;
    static volatile int screenHeight;
    static volatile String imsi = "";
    static volatile String phoneNumber;
    static volatile String simNumber;
    static volatile String simOperator;
    static String androidId;

    /**
     * Reads the wifi.interface system property by reflection, defaulting to "wlan0" when the
     * property is unset or reflection fails.
     */
    static String getWifiInterfaceName() {
        String iterfaceName = "wlan0";
        try {
            if (wifiInterfaceGetter == null) {
                Class<?> spClazz = Class.forName("android.os.SystemProperties");
                wifiInterfaceGetter = spClazz.getMethod("get", new Class<?>[] {
                        String.class, String.class
                });
            }
            iterfaceName = (String) wifiInterfaceGetter.invoke(null, new Object[] {
                    "wifi.interface", "wlan0"
            });
        } catch (Throwable thr) {
            // Fall back to the default interface name.
        }
        return iterfaceName;
    }

    /**
     * Looks up the network interface named by getWifiInterfaceName and formats its hardware
     * address as colon-separated upper-case hex. It returns an empty string when the interface or
     * address is missing, or on any failure.
     */
    private static String getInterfaceMac() {
        String result = "";

        final String interfaceName = getWifiInterfaceName();
        try {
            NetworkInterface ni = NetworkInterface.getByName(interfaceName);
            if (ni == null) {
                return "";
            }
            byte[] addrByte = MacAddressReader.getHardwareAddress(ni);
            if (addrByte == null) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            int len = addrByte.length;
            for (int i = 0; i < len; ++i) {
                // Masking with 0xFF stops sign extension: byte -1 becomes "ff" rather than
                // "ffffffff".
                String hex = Integer.toHexString(addrByte[i] & 0xFF);
                // Single-digit values are zero-padded, so byte 0x0A formats as "0A" once
                // upper-cased, and the result has the form "0A:1B:2C:3D:4E:5F".
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
                if (i != len - 1) {
                    sb.append(":");
                }
            }
            result = sb.toString().toUpperCase(Locale.US);
        } catch (Throwable e) {
            // Return an empty address on failure.
        }
        return result;
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info, cached in wifiMac. It needs a
     * non-null context and ACCESS_WIFI_STATE. Without the permission it returns "" without
     * logging; any exception is logged with the permission message.
     */
    private static String getWifiMac(Context context) {
        if (!TextUtils.isEmpty(wifiMac)) {
            return wifiMac;
        } else {
            if (context == null) {
                return "";
            }
            try {
                if (IoUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                    WifiManager wManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wManager != null) {
                        WifiInfo info = wManager.getConnectionInfo();
                        if (info != null) {
                            wifiMac = MacAddressReader.getMacAddress(info);
                            if (null == wifiMac) {
                                wifiMac = "";
                            }
                            return wifiMac;
                        }

                    }
                }
            } catch (Throwable thr) {
                Logger.info("Could not get permission of android.permission.ACCESS_WIFI_STATE");
            }
            return "";
        }
    }

    /**
     * Caches the SIM operator code only when it is non-empty; an empty code is returned but not
     * stored. It needs READ_PHONE_STATE.
     */
    public static String getSimOperator(Context context) {
        if (!TextUtils.isEmpty(simOperator)) {
            return simOperator;
        } else {
            try {
                if (IoUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tManager != null) {
                        String opeartor = tManager.getSimOperator();
                        if (TextUtils.isEmpty(opeartor)) {
                            return "";
                        } else {
                            simOperator = opeartor;
                            return simOperator;
                        }
                    }
                } else {
                    Logger.info("Could not get permission of android.permission.READ_PHONE_STATE");
                }
            } catch (Throwable e) {
                Logger.info("getDeviceIMSI", e);
            }
            return "";
        }
    }

    /**
     * Reads "android_id" from Settings.System and caches it. A null result or an exception leaves
     * it as "", so the next call reads again.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            if (context == null) {
                return "";
            }
            try {
                androidId = Settings.System.getString(context.getContentResolver(), "android_id");
                if (null == androidId) {
                    androidId = "";
                }
            } catch (Throwable e) {
                androidId = "";
            }

            return androidId;
        }
    }

    /**
     * Below LOLLIPOP, this asks the default Bluetooth adapter for its address directly. From
     * LOLLIPOP on, it reads the adapter's private mService field by reflection and calls
     * getAddress on that object. Both paths need the BLUETOOTH permission and an enabled adapter,
     * and return "" otherwise.
     */
    @SuppressWarnings("deprecation")
    public static String getBluetoothMac(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (!IoUtils.hasPermission(context, Manifest.permission.BLUETOOTH)) {
                    return "";
                }
                // This branch has no null check on the adapter: a device without Bluetooth throws
                // here, and the catch below reports that and returns "".
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!btAdapter.isEnabled()) {
                    return "";
                }
                return btAdapter.getAddress();
            } else {
                if (!IoUtils.hasPermission(context, Manifest.permission.BLUETOOTH)) {
                    return "";
                }
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
                    Field field = bluetoothAdapter.getClass().getDeclaredField("mService");
                    field.setAccessible(true);
                    Object bluetoothManagerService = field.get(bluetoothAdapter);
                    if (bluetoothManagerService == null) {
                        Logger.error("couldn't find bluetoothManagerService");
                        return "";
                    }

                    Method method = bluetoothManagerService.getClass().getMethod("getAddress");
                    Object address = method.invoke(bluetoothManagerService);
                    // A non-String result from the reflective call is treated the same as no
                    // address.
                    if (address != null && address instanceof String) {
                        return (String) address;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            Logger.info("getBluetoothMac", e);
            IllegalParamException throwble = new IllegalParamException(
                    816, "getBluetoothMac " + e.toString());
            throwble.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), throwble,
                    OmgIdHolder.instance));
            return "";
        }
    }
}
