/*
 * Keeps loader bookkeeping in one private SharedPreferences file: error counters, named counters,
 * timestamps, download flags, per-package version and open status, a comma list of configured
 * package names, entry frequency and the last seen app version. Per-package values live under the
 * package name plus a suffix such as "_version" or "_open_status". Counters are read, changed and
 * written back through setInt, and every key missing from the file reads as 0, "#", empty or 0L.
 */
package com.tencent.reading.cornerstone.proxy.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.cornerstone.Cornerstone;
import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.config.ConfigModel;

import java.util.Set;

class LoaderPreferences {

    protected Cornerstone host;

    LoaderPreferences(Cornerstone host) {
        this.host = host;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("loader_prefers", Context.MODE_PRIVATE);
    }

    int getErrorCount(SharedPreferences sp) {
        return sp.getInt("loader_error_count", 0);
    }

    protected void incrementErrorCount(SharedPreferences sp) {
        int errorCount = getErrorCount(sp);
        // A missing key reads as 0, so the first increment stores 1.
        setInt(sp, "loader_error_count", errorCount + 1);
    }

    public void resetErrorCount(SharedPreferences sp) {
        setInt(sp, "loader_error_count", 0);
    }

    private int getFaultTolerantErrorCount(SharedPreferences sp) {
        return sp.getInt("fault_tolerant_load_error_for_once", 0);
    }

    protected void incrementFaultTolerantErrorCount(Context context) {
        SharedPreferences sp = getPreferences(context);
        setInt(sp, "fault_tolerant_load_error_for_once", getFaultTolerantErrorCount(sp) + 1);
    }

    protected boolean isFaultTolerantLoadAllowed(Context context) {
        SharedPreferences sp = getPreferences(context);
        // Loading stays allowed while the count is 0 to 5; the sixth recorded error turns it off.
        return getFaultTolerantErrorCount(sp) <= 5;
    }

    int getCount(SharedPreferences sp, String name) {
        return sp.getInt(name, 0);
    }

    public void incrementCount(SharedPreferences sp, String name) {
        setInt(sp, name, getCount(sp, name) + 1);
    }

    public void resetCount(SharedPreferences sp, String name) {
        setInt(sp, name, 0);
    }

    private void setInt(SharedPreferences sp, String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new value.
        editor.apply();
    }

    void saveTimestamp(Context context, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    protected void markDownloaded(Context context, String downloadKey) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Any non-empty value sets the flag, because isDownloaded tests only whether the string is
        // empty.
        editor.putString(downloadKey + "_download", "1");
        editor.apply();
        editor.commit();
    }

    protected boolean isDownloaded(Context context, String downloadKey) {
        return !TextUtils.isEmpty(getPreferences(context).getString(downloadKey + "_download", ""));
    }

    protected int getVersion(String packageName, SharedPreferences sp) {
        return sp.getInt(packageName + "_version", 0);
    }

    protected void setVersion(String packageName, int version, Context context) {
        SharedPreferences sp = getPreferences(context);
        setInt(sp, packageName + "_version", version);
    }

    public void clearVersions(Context context) {
        // 将所有含 "_version" 的键清零
        SharedPreferences sp = getPreferences(context);
        Set<String> keys = sp.getAll().keySet();
        for (String k : keys) {
            if (k.contains("_version")) {
                // Keys are zeroed rather than removed, so getVersion returns 0 for them
                // afterwards, just as it does for absent keys.
                setInt(sp, k, 0);
            }
        }
    }

    protected int getOpenStatus(String packageName, SharedPreferences sp) {
        return sp.getInt(packageName + "_open_status", 0);
    }

    protected void setOpenStatus(String packageName, int opened, Context context) {
        SharedPreferences sp = getPreferences(context);
        setInt(sp, packageName + "_open_status", opened);
    }

    protected boolean isConfigEnabled(ConfigModel.Config config) {
        return config.isEnable();
    }

    protected void resetConfigState(Context context, ConfigModel.Config config) {
        // Zeroes both per-package entries for the config's package, the same values an unknown
        // package reads as.
        setVersion(config.packageName, 0, context);
        setOpenStatus(config.packageName, 0, context);
    }

    protected String getAllConfigPackageNames(Context context) {
        // "#" is the default when nothing is stored, and addConfigPackageNames treats it the same
        // as empty.
        return getPreferences(context).getString("all_config_package_names", "#");
    }

    private void setAllConfigPackageNames(Context context, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("all_config_package_names", value);
        editor.apply();
    }

    public void addConfigPackageNames(Context context, String packageNames) {
        if (TextUtils.isEmpty(packageNames)) {
            return;
        }
        // Only one trailing comma is stripped, so an input of just "," becomes empty and is
        // ignored.
        if (packageNames.endsWith(",")) {
            packageNames = packageNames.substring(0, packageNames.length() - 1);
        }
        if (TextUtils.isEmpty(packageNames)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getAllConfigPackageNames(context));
        // On the first add the input is stored as is, without removing duplicates within it.
        if (TextUtils.isEmpty(builder.toString()) || "#".equals(builder.toString())) {
            setAllConfigPackageNames(context, packageNames);
        } else {
            String[] arr = packageNames.split(",");
            for (String pn : arr) {
                // Wrapping both sides in commas matches whole names only. With "a,b" stored and
                // input "b,c,", the trailing comma goes, "b" is found in ",a,b," and skipped, and
                // "c" is appended, giving "a,b,c". Because the builder grows inside the loop, a
                // name repeated in the input is added once.
                if (!("," + builder.toString() + ",").contains("," + pn + ",")) {
                    builder.append(",").append(pn);
                }
            }
            setAllConfigPackageNames(context, builder.toString());
        }
    }

    public void recordEnter(Context context) {
        SharedPreferences sp = getPreferences(context);
        // With no stored time the gap from 0 exceeds a minute, so the first recorded entry starts
        // the count at 1.
        long lastEnterTime = sp.getLong("last_enter_time", 0);

        SharedPreferences.Editor editor = sp.edit();

        // 距上次进入超过一分钟则重新计数，否则累加
        if (Math.abs(System.currentTimeMillis() - lastEnterTime) > 60000) {
            editor.putInt("total_enter_count", 1);
        } else {
            editor.putInt("total_enter_count", sp.getInt("total_enter_count", 0) + 1);
        }

        editor.putLong("last_enter_time", System.currentTimeMillis());
        editor.apply();
    }

    public boolean isEnterFrequent(Context context) {
        SharedPreferences sp = getPreferences(context);
        long lastTime = sp.getLong("last_enter_time", 0);
        // recordEnter restarts the count after any gap over a minute, so reaching 10 takes ten
        // entries, each within a minute of the previous one. The day window is measured from the
        // latest entry.
        long diff = Math.abs(System.currentTimeMillis() - lastTime);

        // 24小时内10次以上算频繁
        return diff <= 86400000 && sp.getInt("total_enter_count", 0) >= 10;
    }

    /**
     * The new version is stored before returning, so true is returned once per change. A first run
     * with nothing stored also returns true unless getAppVersion2 returns 0.
     */
    public boolean hasAppVersionChanged(Context context) {
        SharedPreferences sp = getPreferences(context);
        int version = sp.getInt("appversion", 0);
        if (version != LoaderLog.getAppVersion2()) {
            setAppVersion(context, LoaderLog.getAppVersion2());
            return true;
        }
        return false;
    }

    private void setAppVersion(Context context, int appVersion) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("appversion", appVersion);
        editor.apply();
    }

}
