/*
 * Lazily created singleton that parses a JSON string stored under "key_rad" in the private
 * "rad_config" preferences and copies each recognized key into reportConfig, xpathConfig or
 * duplicateReportCheckTime. saveConfig stores a new string and then reloads it on the same
 * instance. A load sets only the keys present in the JSON, so absent or rejected keys keep their
 * earlier or default values. A parse or lookup exception is logged through RadLog and ends the
 * load at that point, keeping whatever fields were already assigned.
 */
package com.tencent.reading.module.rad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.module.rad.report.events.AdReportConfig;
import com.tencent.reading.module.rad.report.events.BaseReportConfig;
import com.tencent.reading.module.rad.xpath.XpathScriptManager;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadConfig {

    /**
     * 重复上报检查时间
     */
    public long duplicateReportCheckTime = 3600000L; //毫秒

    /**
     * 广告上报配置
     */
    public AdReportConfig reportConfig = new AdReportConfig();

    /**
     * xpath配置
     */
    public XpathScriptManager xpathConfig = new XpathScriptManager();

    /**
     * Only SingletonHolder calls this, so the stored config is read once, when getInstance is
     * first called.
     */
    private RadConfig() {
        loadConfig();
    }

    /**
     * Both loadConfig and saveConfig use this same preferences file, taken from the application
     * context held by AppGlobals.
     */
    private SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences("rad_config", Context.MODE_PRIVATE);
    }

    public static RadConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, and class
     * initialization creates exactly one instance without explicit locking.
     */
    private static class SingletonHolder {
        static final RadConfig instance = new RadConfig();
    }

    /**
     * Synchronized on the instance, so the constructor's load and loads started by saveConfig
     * never run at the same time.
     */
    private synchronized void loadConfig() {
        try {
            SharedPreferences preferences = getPreferences();
            String strConfig = preferences.getString("key_rad", "");
            // A missing or empty stored string leaves every field unchanged.
            if (TextUtils.isEmpty(strConfig)) {
                return;
            }

            JSONArray jsonArray;
            // A malformed string throws JSONException here, and the catch below logs it.
            JSONObject rad_info = new JSONObject(strConfig);

            // Negative values are rejected and the previous value stays; zero is accepted.
            if (rad_info.has("adReportBatchSize")) {
                int adReportBatchSize = rad_info.optInt("adReportBatchSize");
                if (adReportBatchSize >= 0) {
                    reportConfig.setMaxRecords(adReportBatchSize);
                }
            }
            if (rad_info.has("maxAdReportFaildedCacheNum")) {
                int maxAdReportFaildedCacheNum = rad_info.optInt("maxAdReportFaildedCacheNum");
                if (maxAdReportFaildedCacheNum >= 0) {
                    reportConfig.maxCount = maxAdReportFaildedCacheNum;
                }
            }
            if (rad_info.has("maxAdReportFaildedRetryNum")) {
                int maxAdReportFaildedRetryNum = rad_info.optInt("maxAdReportFaildedRetryNum");
                if (maxAdReportFaildedRetryNum >= 0) {
                    reportConfig.batchSize = maxAdReportFaildedRetryNum;
                }
            }
            // Only the exact value "gzip" sets the flag to true; any other string, including an
            // empty one, sets it to false.
            if (rad_info.has("adReportCompress")) {
                String adReportCompress = rad_info.optString("adReportCompress");
                ((BaseReportConfig) reportConfig).debug = "gzip".equals(adReportCompress);
            }
            // The config value is in seconds and is stored in milliseconds, e.g. 600 becomes
            // 600000.
            if (rad_info.has("adReportExpireTime")) {
                long adReportExpireTime = rad_info.optLong("adReportExpireTime");  //秒
                if (adReportExpireTime >= 0) {
                    reportConfig.expireMillis = adReportExpireTime * 1000;
                }
            }
            // Seconds are converted to milliseconds, e.g. 5 becomes 5000.
            if (rad_info.has("flushToCacheDelay")) {
                int flushToCacheDelay = rad_info.optInt("flushToCacheDelay"); //秒
                if (flushToCacheDelay >= 0) {
                    reportConfig.timeoutMillis = flushToCacheDelay * 1000;
                }
            }
            // The default of 3600000 ms is one hour; a config value of 1800 seconds becomes
            // 1800000 ms.
            if (rad_info.has("adDuplicateReportCheckTime")) {
                long adDuplicateReportCheckTime = rad_info.optLong("adDuplicateReportCheckTime");  //秒
                if (adDuplicateReportCheckTime >= 0) {
                    duplicateReportCheckTime = adDuplicateReportCheckTime * 1000;  //毫秒
                }
            }
            // Only exactly 1 enables reporting; 0, 2 or a non-numeric value (optInt then returns
            // 0) disables it.
            if (rad_info.has("openMMA")) {
                int openMMA = rad_info.optInt("openMMA");
                reportConfig.reportEnabled = 1 == openMMA;
            }
            // This uses the same only-1-enables rule as the flag above.
            if (rad_info.has("smyxahxm2vndh6dR")) {
                int cleanupFlag = rad_info.optInt("smyxahxm2vndh6dR");
                reportConfig.cleanupEnabled = 1 == cleanupFlag;
            }
            if (rad_info.has("adValidExposureStayTime")) {
                int adValidExposureStayTime = rad_info.optInt("adValidExposureStayTime");
                // Strictly positive here, so 0 is ignored, unlike the keys above that accept 0.
                if (adValidExposureStayTime > 0) {
                    reportConfig.delay = adValidExposureStayTime;
                }
            }
            if (rad_info.has("adValidExposureAreaRatio")) {
                double adValidExposureAreaRatio = rad_info.optDouble("adValidExposureAreaRatio");
                // Accepted only within 0 to 1, e.g. 0.5 is applied and 1.2 is ignored; a
                // non-numeric value makes optDouble return NaN, which fails both comparisons.
                if (adValidExposureAreaRatio >= 0 && adValidExposureAreaRatio <= 1) {
                    reportConfig.visibleThreshold = adValidExposureAreaRatio;
                }
            }
            // This value and the four keys after it are copied with no range check, so negatives
            // pass through, and a non-numeric value becomes 0.
            if (rad_info.has("adValidExposureFilterCount")) {
                long adValidExposureFilterCount = rad_info.optLong("adValidExposureFilterCount"); //次数
                reportConfig.reportIntervalMillis = adValidExposureFilterCount;
            }
            if (rad_info.has("adValidExposureFilterInterval")) {
                long adValidExposureFilterInterval = rad_info.optLong("adValidExposureFilterInterval");
                reportConfig.retentionMillis = adValidExposureFilterInterval;
            }
            if (rad_info.has("pos26PullTime")) {
                long pos26PullTime = rad_info.optLong("pos26PullTime");
                reportConfig.lastSendTime = pos26PullTime;
            }
            if (rad_info.has("pos26ExposeTime")) {
                long pos26ExposeTime = rad_info.optLong("pos26ExposeTime");
                reportConfig.lastCheckTime = pos26ExposeTime;
            }
            if (rad_info.has("xpathBaseCode")) {
                JSONObject baseCodeObj = rad_info.optJSONObject("xpathBaseCode");
                // If the key does not hold an object, optJSONObject returns null and this block is
                // skipped. getString throws when url or md5 is missing, which ends the load before
                // refreshScriptFile and before every later key.
                if (baseCodeObj != null) {
                    xpathConfig.url = baseCodeObj.getString("url");
                    xpathConfig.md5 = baseCodeObj.getString("md5");
                    xpathConfig.refreshScriptFile();
                }
            }
            if (rad_info.has("wifidefn")) {
                reportConfig.wifiDefinition = rad_info.optString("wifidefn");
            }
            if (rad_info.has("4gdefn")) {
                reportConfig.mobileDefinition = rad_info.optString("4gdefn");
            }
            if (rad_info.has("immerseVideoBottomAdPlayTs")) {
                reportConfig.retryCount = rad_info.optInt("immerseVideoBottomAdPlayTs");
            }
            if (rad_info.has("pkgListForApkMd5")) {
                // A new list replaces the old one whenever the key is present, so an empty array
                // or a non-array value clears the previous names.
                jsonArray = rad_info.optJSONArray("pkgListForApkMd5");
                List<String> packageNameList = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        packageNameList.add(jsonArray.getString(i));
                    }
                }
                reportConfig.tableNames = packageNameList;
            }
        } catch (Exception e) {
            // Fields assigned before the failing key keep their new values.
            RadLog.logInfo("rad_log", e.getMessage(), e);
        }
    }

    public static void applyEditor(final SharedPreferences.Editor editor) {
        // commit is used below Gingerbread because apply only exists from that API level; apply
        // updates memory at once and writes to disk in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Fields are not reset first, so keys missing from configStr keep their values from earlier
     * loads.
     */
    public void saveConfig(String configStr) {
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("key_rad", configStr);
            applyEditor(editor);

            // This reload sees the new string right away, because apply and commit both update the
            // in-memory preferences before returning.
            loadConfig();
        } catch (Exception e) {
            RadLog.logInfo("rad_log", e.getMessage(), e);
        }
    }
}
