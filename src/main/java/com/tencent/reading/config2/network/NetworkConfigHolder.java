/*
 * Builds NetworkRemoteConfig models for the "network_config" key in three ways. It can parse a
 * JSON object, copy fields from a legacy RemoteConfig into a RemoteConfigV2, or load through
 * ConfigHolderLoader and fall back to defaults. Parsing starts from a fresh model and touches only
 * keys that are present, so absent keys keep the model's field initializers. Many model setters,
 * plus two direct calls here, also write into the static NetConfig. Parsing or migrating therefore
 * changes NetConfig state as well as producing an object.
 */
package com.tencent.reading.config2.network;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.http.NetConfig;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkConfigHolder extends BaseConfigHolder<NetworkRemoteConfig> {

    public NetworkConfigHolder(String key) {
        super(key);
    }

    /**
     * Fetches the holder registered under "network_config" and lets ConfigHolderLoader load from
     * the given source. A null result is replaced with defualtValue(), so callers only get null if
     * that lookup fails. The cast throws ClassCastException if the registered holder is another
     * type.
     */
    public static NetworkRemoteConfig loadConfig(RemoteConfigSource nvConfig){
        NetworkConfigHolder defaultInstance = (NetworkConfigHolder) ConfigHolderManager.getInstance().getHolder("network_config");
        NetworkRemoteConfig result = ConfigHolderLoader.load(nvConfig, defaultInstance);
        return result == null ? defaultInstance.defualtValue() : result;
    }

    /**
     * Uses the same key that loadConfig looks up, so a holder created here and registered with
     * ConfigHolderManager is the one loadConfig finds.
     */
    public static NetworkConfigHolder create(){
        return new NetworkConfigHolder("network_config");
    }

    @Override
    public NetworkRemoteConfig defualtValue() {
        return new NetworkRemoteConfig();
    }

    @Override
    public NetworkRemoteConfig parse(JSONObject json) {
        // A null json returns pure defaults. Any exception inside the try block stops parsing at
        // that key: fields already set stay set, later ones keep defaults, and the partial model
        // is still returned.
        NetworkRemoteConfig rm = new NetworkRemoteConfig();
        if (json == null) {
            return rm;
        }
        try {
            if (json.has("cgiAccessQualityProbability")) {
                // optDouble yields NaN for a non-numeric value, and the float cast keeps it NaN.
                rm.setReportRate((float) json.optDouble("cgiAccessQualityProbability"));
            }
            if (json.has("open_quality")) {
                rm.setOpenQuality(json.optInt("open_quality"));
            }

            if (json.has("netInfo")) {
                // getJSONObject throws when netInfo is not an object. That aborts every later key,
                // including the top-level ones below.
                JSONObject netJson = json.getJSONObject("netInfo");

                if (netJson.has("enableBGPHTTPS")) {
                    rm.setEnableBGPHTTPS(netJson.optString("enableBGPHTTPS"));
                }

                if (netJson.has("isEnableH2")) {
                    rm.setIsEnalbleH2(netJson.optString("isEnableH2"));
                }

                if (netJson.has("enableDnsJava")) {
                    rm.setEnableDnsJava(netJson.optInt("enableDnsJava"));
                }
                if (netJson.has("dnsTimeOut")) {
                    rm.setDnsTimeOut(netJson.optLong("dnsTimeOut"));
                }
                if (netJson.has("dnsServer")) {
                    JSONArray server = netJson.optJSONArray("dnsServer");
                    int listSize = server.length();
                    List<String> listServer = new ArrayList<String>();
                    for (int i = 0; i < listSize; i++) {
                        listServer.add(server.getString(i));
                    }
                    // Goes through the setter, which also hands the list to
                    // NetConfig.setDnsServer.
                    rm.setDnsServer(listServer);
                }

                if (netJson.has("bgpSwitcherValue")) {
                    rm.setBgpSwitcherValue(netJson.optInt("bgpSwitcherValue"));
                }
                if (netJson.has("variableDomainList")) {
                    JSONArray domains = netJson.optJSONArray("variableDomainList");
                    int listSize = domains.length();
                    List<String> listServer = new ArrayList<String>();
                    for (int i = 0; i < listSize; i++) {
                        listServer.add(domains.getString(i));
                    }
                    rm.setVariableDomainList(listServer);
                }
                if (netJson.has("enableNetDetect")) {
                    rm.setEnableNetDetect(netJson.optInt("enableNetDetect"));
                }
                if (netJson.has("enableBgpWhenStart")) {
                    rm.setEnableBgpWhenStart(netJson.optInt("enableBgpWhenStart"));
                }
                if (netJson.has("enableDualSimUseDirectIp")) {
                    rm.setEnableDualSimUseDirectIp(netJson.optInt("enableDualSimUseDirectIp"));
                }
                if (netJson.has("httpsDomain")) {
                    // The model is fresh, so the list is always created here. A non-array value
                    // leaves it empty, and that empty list is still passed to NetConfig.
                    if (rm.httpsDomain == null) {
                        rm.httpsDomain = new ArrayList<String>();
                    }
                    JSONArray httpsDomain = netJson.optJSONArray("httpsDomain");
                    if (httpsDomain != null) {
                        rm.httpsDomain.clear();
                        int listSize = httpsDomain.length();
                        for (int i = 0; i < listSize; i++) {
                            String domain = httpsDomain.getString(i);
                            // Drops repeats but keeps first-seen order; for example ["a","b","a"]
                            // becomes ["a","b"].
                            if (!rm.httpsDomain.contains(domain)) {
                                rm.httpsDomain.add(domain);
                            }

                        }
                    }
                    NetConfig.setHttpsDomains(rm.httpsDomain);
                }
                if (netJson.has("isAlwaysUseHttps")) {
                    // Any value other than a boolean, or the strings "true"/"false", falls back to
                    // false.
                    rm.isAlwaysUseHttps = netJson.optBoolean("isAlwaysUseHttps", false);
                }
                if(netJson.has("enableHttps")){
                    rm.enableHttps = netJson.optInt("enableHttps");
                    // The field is assigned directly with no setter, so NetConfig is updated
                    // explicitly here.
                    NetConfig.setEnableHttps(rm.enableHttps);
                }
            }
            if (json.has("isUsePb")) {
                rm.setIsUsePb(json.optString("isUsePb"));
            }
            if (json.has("enablePostTransArgs")) {
                rm.enablePostTransArgs = json.optString("enablePostTransArgs");
            }
            // Extensions see the model after netInfo is applied but before rsn, diss and disEcLog.
            // If an extension sets any of those, the value is overwritten when the key is present.
            // An exception from an extension ends parsing of everything after it.
            for (IRemoteConfigExtension extension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
                extension.parseConfig("network_config",rm,json);
            }

            if (json.has("rsn")) {
                rm.setRsn(json.optString("rsn"));
            }
            if (json.has("diss")) {
                rm.setDisableShadow(json.optString("diss"));
            }
            if (json.has("disEcLog")) {
                rm.setDisEcLog(json.optString("disEcLog"));
            }

            if(json.has("speedApiWhiteList")) {
                JSONArray sms = json.optJSONArray("speedApiWhiteList");
                // An empty or non-array value leaves speedApiWhiteList null rather than an empty
                // list.
                if(sms != null && sms.length() > 0) {
                    rm.speedApiWhiteList = new ArrayList<String>();
                    for(int i=0; i<sms.length(); i++) {
                        rm.speedApiWhiteList.add(sms.getString(i));
                    }
                }
            }

            // These three are assigned unconditionally; an absent or non-numeric value gives 0,
            // matching the field default.
            rm.needSkipHttpsDowngrade = json.optInt("needSkipHttpsDowngrade",0);
            rm.wupUseKeepAlive = json.optInt("wupUseKeepAlive", 0);
            rm.isReportUserTimeUsePb = json.optInt("isReportUserTimeUsePb",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rm;
    }

    @Override
    public void migrate(RemoteConfig config, RemoteConfigV2 target) {
        // Copies legacy values through the setters, so setters with NetConfig side effects push
        // the legacy values too. Fields not listed, such as isUsePb, needSkipHttpsDowngrade,
        // wupUseKeepAlive, isReportUserTimeUsePb and speedApiWhiteList, keep their defaults.
        NetworkRemoteConfig rm = new NetworkRemoteConfig();
        rm.setBgpSwitcherValue(config.getBgpSwitcherValue());
        rm.setDisEcLog(config.getDisEcLog());
        rm.setDisableShadow(config.getDisableShadow());
        rm.setDnsServer(config.getDnsServer());
        rm.setDnsTimeOut(config.getDnsTimeOut());
        rm.setEnableBGPHTTPS(config.getEnableBGPHTTPS());
        rm.setEnableBgpWhenStart(config.getEnableBgpWhenStart());
        rm.setEnableDnsJava(config.getEnableDnsJava());
        rm.setEnableDualSimUseDirectIp(config.getEnableDualSimUseDirectIp());
        rm.setEnableNetDetect(config.getEnableNetDetect());
        rm.setEnablePostTransArgs(config.getEnablePostTransArgs());
        rm.setEnable_busi(config.getEnable_busi());
        rm.setEnable_deamon(config.getEnable_deamon());
        rm.setEnable_test(config.getEnable_test());
        rm.setIsEnalbleH2(config.getIsEnalbleH2());
        rm.setOpenQuality(config.getOpenQuality());
        rm.setReportRate(config.getReportRate());
        rm.setRsn(config.getRsn());
        rm.setSpeedDetectSwitch(config.getSpeedDetectSwitch());
        rm.setSpeedExpiredTime(config.getSpeedExpiredTime());
        rm.setTest_end_time(config.getTest_end_time());
        rm.setTest_interval_sec(config.getTest_interval_sec());
        rm.setTest_pkg_length(config.getTest_pkg_length());
        rm.setVariableDomainList(config.getVariableDomainList());
        rm.setVer(config.getVer());

        // These three are assigned directly. Unlike in parse, neither NetConfig.setHttpsDomains
        // nor NetConfig.setEnableHttps is called for them here.
        rm.httpsDomain = config.getHttpsDomain();
        rm.isAlwaysUseHttps = config.isAlwaysUseHttps();

        rm.enableHttps = config.getEnableHttps();

        // The built model replaces whatever the target holds under this holder's tag.
        target.putConfig(getTag(), rm);

    }
}
