/*
 * Keeps network settings in a private SharedPreferences file and serves them through
 * INetConfigService. Static setters write the values, and instance getters read them back, falling
 * back to a fixed default when a key was never written. The singleton and the preferences are each
 * created lazily in their own holder class. A string list is saved as one string joined by ";;"
 * and is split on the same token when read.
 */
package com.tencent.reading.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.apis.network.INetConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetSpConfig implements INetConfigService {

    private NetSpConfig() {
    }

    public static NetSpConfig getInstance() {
        return InstanceHolder.instance;
    }

    private static SharedPreferences getPrefs() {
        return SpHolder.prefs;
    }

    /**
     * Splits the stored value on ";;", so "a;;b" gives [a, b]. String.split drops trailing empty
     * pieces, so "a;;" gives [a]. A missing key (every caller passes a null default) or an empty
     * string returns null, not an empty list, so callers must handle null.
     */
    private static List<String> getStringList(String key, String defValue) {
        String stringListStr = getPrefs().getString(key, defValue);
        if (!TextUtils.isEmpty(stringListStr)) {
            String[] arr = stringListStr.split(";;");
            List<String> dnsServerLst = new ArrayList<>();
            Collections.addAll(dnsServerLst, arr);
            return dnsServerLst;
        } else {
            return null;
        }
    }

    public static void setEnableDnsJava(int enable) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after this sees the new value.
        getPrefs().edit()
                .putInt("enable_dns_java", enable)
                .apply();
    }

    public static void setDnsTimeOut(long ms) {
        getPrefs().edit()
                .putLong("dns_time_out", ms)
                .apply();
    }

    /**
     * Puts ";;" between items but not after the last one, so [a, b, c] is stored as "a;;b;;c". A
     * null or empty list stores "", which getStringList reads back as null.
     */
    private static void putStringList(String key, List<String> value) {
        String valueStr = "";
        if (value != null && value.size() > 0) {
            for (int i = 0; i < value.size() - 1; i++) {
                valueStr += value.get(i);
                valueStr += ";;";
            }
            valueStr += value.get(value.size() - 1);
        }
        getPrefs().edit()
                .putString(key, valueStr)
                .apply();
    }

    public static void setDnsServer(List<String> dnsServerLst) {
        putStringList("dns_server", dnsServerLst);
    }

    public static void setBgpSwitcherValue(int switchValue) {
        getPrefs().edit()
                .putInt("bgp_switcher_value", switchValue)
                .apply();
    }

    public static void setHttpsDomains(List<String> httpsDomains) {
        putStringList("https_domains", httpsDomains);
    }

    public static void setEnableNetDetect(int enable) {
        getPrefs().edit()
                .putInt("enable_net_detect", enable)
                .apply();
    }

    public static void setVariableDomainList(List<String> domains) {
        putStringList("variable_domain_list", domains);
    }

    public static void setEnableBgpWhenStart(int enable) {
        getPrefs().edit()
                .putInt("enable_bgp_when_start", enable)
                .apply();
    }

    public static void setEnableDualSimDirectIp(int enable) {
        getPrefs().edit()
                .putInt("enable_dual_sim_direct_ip", enable)
                .apply();
    }

    /**
     * This is the only setter that also reapplies the https setting to the server urls, and it does
     * so after queuing the write.
     */
    public static void setEnableHttps(int enable) {
        getPrefs().edit()
                .putInt("enable_https", enable)
                .apply();
        ServerUrls.applyHttpsSetting();
    }

    @Override
    public int enableHttps() {
        // Returns 1 when the key was never written. The other getters work the same way with their
        // own defaults.
        return getPrefs().getInt("enable_https", 1);
    }

    @Override
    public int getBgpSwitcherValue() {
        return getPrefs().getInt("bgp_switcher_value", 3);
    }

    @Override
    public List<String> getDnsServer() {
        return getStringList("dns_server", null);
    }

    @Override
    public long getDnsTimeOut() {
        // The 10000 default uses the same unit that setDnsTimeOut takes, milliseconds.
        return getPrefs().getLong("dns_time_out", 10000);
    }

    @Override
    public int getEnableBgpWhenStart() {
        return getPrefs().getInt("enable_bgp_when_start", 0);
    }

    @Override
    public int getEnableDnsJava() {
        return getPrefs().getInt("enable_dns_java", 0);
    }

    @Override
    public int getEnableDualSimDirectIp() {
        return getPrefs().getInt("enable_dual_sim_direct_ip", 1);
    }

    @Override
    public int getEnableNetDetect() {
        return getPrefs().getInt("enable_net_detect", 1);
    }

    @Override
    public List<String> getHttpsDomains() {
        return getStringList("https_domains", null);
    }

    @Override
    public List<String> getVariableDomainList() {
        return getStringList("variable_domain_list", null);
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization runs that step only once, even across threads.
     */
    private static class InstanceHolder {
        private static NetSpConfig instance = new NetSpConfig();
    }

    private static class SpHolder {
        /**
         * Built on the first getPrefs call, so AppGlobals.getApplication() must already return the
         * application before any getter or setter runs.
         */
        private static final SharedPreferences prefs =
                AppGlobals.getApplication().getSharedPreferences("sp_net_config", Context.MODE_PRIVATE);
    }

}
