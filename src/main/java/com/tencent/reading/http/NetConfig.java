/*
 * Keeps network switches in a preferences store named "sp_net_config", taken from MmkvPreferences.
 * The static setters write values with apply(). The instance getters, reached through getInstance,
 * read the values back, each with its own default. List values pass through saveList and loadList,
 * which store a list as a single ';;'-joined string. Both the singleton and the preferences object
 * are created by holder classes the first time they are touched.
 */
package com.tencent.reading.http;

import android.content.SharedPreferences;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetConfig {
    private NetConfig() {
    }

    public static NetConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Lists are stored as a single string joined with ";;"
    private static List<String> loadList(String key, String defaultValue) {
        // A missing key with a null default, or an empty stored string, makes this method return
        // null. Otherwise "a;;b" becomes [a, b], and "a;;" becomes [a], because split drops
        // trailing empty strings.
        String stored = getPrefs().getString(key, defaultValue);
        if (!StringUtils2.isEmpty((CharSequence) stored)) {
            String[] array = stored.split(";;");
            List<String> result = new ArrayList<String>();
            Collections.addAll(result, array);
            return result;
        }
        return null;
    }

    private static void saveList(String key, List<String> values) {
        // A null or empty list is written as "", which loadList reads back as null rather than as
        // an empty list. ["a","b","c"] builds "a;;b;;c". An element that itself contains ";;"
        // comes back as several elements.
        String joined = "";
        if (values != null) {
            if (values.size() > 0) {
                for (int i = 0; i < values.size() - 1; i++) {
                    joined = ((joined + values.get(i)) + ";;");
                }
                joined = joined + values.get(values.size() - 1);
            }
        }
        getPrefs().edit().putString(key, joined).apply();
    }

    private static SharedPreferences getPrefs() {
        return PrefsHolder.prefs;
    }

    public static void setEnableDnsJava(int value) {
        getPrefs().edit().putInt("enable_dns_java", value).apply();
    }

    public static void setDnsTimeOut(long value) {
        getPrefs().edit().putLong("dns_time_out", value).apply();
    }

    public static void setDnsServer(List<String> value) {
        saveList("dns_server", value);
    }

    public static void setBgpSwitcherValue(int value) {
        getPrefs().edit().putInt("bgp_switcher_value", value).apply();
    }

    public static void setHttpsDomains(List<String> value) {
        saveList("https_domains", value);
    }

    public static void setEnableNetDetect(int value) {
        getPrefs().edit().putInt("enable_net_detect", value).apply();
    }

    public static void setVariableDomainList(List<String> value) {
        saveList("variable_domain_list", value);
    }

    public static void setEnableBgpWhenStart(int value) {
        getPrefs().edit().putInt("enable_bgp_when_start", value).apply();
    }

    public static void setEnableDualSimDirectIp(int value) {
        getPrefs().edit().putInt("enable_dual_sim_direct_ip", value).apply();
    }

    public static void setEnableHttps(int value) {
        getPrefs().edit().putInt("enable_https", value).apply();
        // ApiConfig.applyProtocol is called only after the new https value has been written.
        ApiConfig.applyProtocol();
    }

    public int getEnableDnsJava() {
        return getPrefs().getInt("enable_dns_java", 0);
    }

    public long getDnsTimeOut() {
        return getPrefs().getLong("dns_time_out", 10000);
    }

    public List<String> getDnsServer() {
        return loadList("dns_server", null);
    }

    public int getBgpSwitcherValue() {
        return getPrefs().getInt("bgp_switcher_value", 3);
    }

    public List<String> getHttpsDomains() {
        return loadList("https_domains", null);
    }

    public int getEnableNetDetect() {
        return getPrefs().getInt("enable_net_detect", 1);
    }

    public List<String> getVariableDomainList() {
        return loadList("variable_domain_list", null);
    }

    public int getEnableBgpWhenStart() {
        return getPrefs().getInt("enable_bgp_when_start", 0);
    }

    /**
     * Whether a dual-SIM device may use the mobile network directly on SDK 22 and up (the
     * "enable_dual_sim_direct_ip" switch).
     */
    public boolean isIgnoreDualSimOnNewSdk() {
        // Only the exact stored value 1 counts as enabled; the default 0, and any other number,
        // give false.
        return getPrefs().getInt("enable_dual_sim_direct_ip", 0) == 1;
    }

    public int getEnableHttps() {
        return getPrefs().getInt("enable_https", 1);
    }

    private static class InstanceHolder {
        public static NetConfig INSTANCE = new NetConfig();
    }

    /**
     * The holder defers fetching the preferences until the first getPrefs call, and class
     * initialization ensures it is fetched only once.
     */
    private static class PrefsHolder {
        public static final SharedPreferences prefs = MmkvPreferences.getInstance().getSharedPreferences2("sp_net_config", 0);
    }
}
