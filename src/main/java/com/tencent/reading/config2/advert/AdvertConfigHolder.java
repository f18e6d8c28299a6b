/*
 * Turns remote JSON into an AdvertRemoteConfig of ad and splash settings, and carries old
 * RemoteConfig values over into the newer config store. fetchAdvertConfig looks up the holder
 * registered under "advert" and asks ConfigHolderLoader to load from the given source. When that
 * load yields null, it falls back to a fresh default object. parse copies only the keys that are
 * present, so absent keys keep the initial values set in AdvertRemoteConfig. migrate builds the
 * same kind of object from the old model's getters and files it under this holder's tag.
 */
package com.tencent.reading.config2.advert;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.module.rad.AdConfig.AdDetailSetting;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertConfigHolder extends BaseConfigHolder<AdvertRemoteConfig> {

    public AdvertConfigHolder(String name) {
        super(name);
    }

    /**
     * The cast assumes that whatever is registered under "advert" is an AdvertConfigHolder; any
     * other holder type there throws ClassCastException. The result is never null, because a null
     * load is replaced by defualtValue().
     */
    public static AdvertRemoteConfig fetchAdvertConfig(RemoteConfigSource source) {
        AdvertConfigHolder holder = (AdvertConfigHolder) ConfigHolderManager.getInstance().getHolder("advert");
        AdvertRemoteConfig config = ConfigHolderLoader.load(source, holder);
        return config == null ? holder.defualtValue() : config;
    }

    public static AdvertConfigHolder createHolder() {
        // Uses the same "advert" string that fetchAdvertConfig passes to getHolder.
        return new AdvertConfigHolder("advert");
    }

    @Override
    public AdvertRemoteConfig defualtValue() {
        return new AdvertRemoteConfig();
    }

    @Override
    public AdvertRemoteConfig parse(JSONObject jsonObject) {
        AdvertRemoteConfig c = new AdvertRemoteConfig();
        // One try block covers every key, so the first failure skips all later keys. For example,
        // getInt or getLong throws on a value it cannot convert. Fields set before the failure
        // stay, and the partly filled object is still returned rather than null. A null jsonObject
        // fails on the first has() call and likewise returns all defaults.
        try {
            if (jsonObject.has("adDetail")) {
                // The value's text is parsed a second time, by fastjson, into an AdDetailSetting.
                c.setAdDetailSetting(JSON.parseObject(jsonObject.getString("adDetail"), AdDetailSetting.class));
            }
            if (jsonObject.has("adCanReportJsImg")) {
                // optInt and optLong return 0 for a value they cannot convert instead of throwing.
                // These keys can therefore silently become 0, while the getInt and getLong keys
                // further down abort the rest of parsing.
                c.setAdCanReportJsImg(jsonObject.optInt("adCanReportJsImg"));
            }
            if (jsonObject.has("splashDisable")) {
                c.setSplashDisable(jsonObject.optInt("splashDisable"));
            }
            if (jsonObject.has("splashMaxCostTime")) {
                c.setSplashMaxCostTime(jsonObject.optLong("splashMaxCostTime"));
            }
            if (jsonObject.has("adFlashHotBootTimeoutMS")) {
                c.setAdFlashHotBootTimeoutMS(jsonObject.optLong("adFlashHotBootTimeoutMS"));
            }
            if (jsonObject.has("adFlashColdBootTimeoutMS")) {
                c.setAdFlashColdBootTimeoutMS(jsonObject.optLong("adFlashColdBootTimeoutMS"));
            }
            if (jsonObject.has("adReportConfig")) {
                c.setAdReportConfig(jsonObject.optString("adReportConfig"));
            }
            if (jsonObject.has("radTaskConfig")) {
                c.setRadTaskConfig(jsonObject.getString("radTaskConfig"));
            }
            if (jsonObject.has("enableJumpToMyApp")) {
                c.setEnableJumpToMyApp(jsonObject.getInt("enableJumpToMyApp"));
            }
            if (jsonObject.has("enableTMAssistantSdk")) {
                c.setEnableTMAssistantSdk(jsonObject.getInt("enableTMAssistantSdk"));
            }
            if (jsonObject.has("adShowIntervalTime")) {
                c.setAdShowIntervalTime(jsonObject.getLong("adShowIntervalTime"));
            }
            if (jsonObject.has("adColdShowIntervalTime")) {
                c.setAdColdShowIntervalTime(jsonObject.getLong("adColdShowIntervalTime"));
            }
            if (jsonObject.has("adFlashExpIds")) {
                JSONArray jsonArray = jsonObject.getJSONArray("adFlashExpIds");
                // An empty JSON array gives a zero-length array; when the key is absent the field
                // stays null.
                String[] ADFlashExpIds = new String[jsonArray.length()];
                int num = jsonArray.length();
                for (int i = 0; i < num; i++) {
                    ADFlashExpIds[i] = jsonArray.getString(i);
                }
                c.setAdFlashExpIds(ADFlashExpIds);
            }
            if (jsonObject.has("adFlashMask")) {
                // This does not touch c: setAdFlashMask hands the value to StartupSpHelper. It
                // takes effect as soon as parse reaches it, even if a later key then fails.
                c.setAdFlashMask(jsonObject.getLong("adFlashMask"));
            }
            if (jsonObject.has("adVideoAdLoad")) {
                // The key adVideoAdLoad feeds setEnadbleAdVideoAdLoad; only the value 1 later
                // reads as enabled.
                c.setEnadbleAdVideoAdLoad(jsonObject.getInt("adVideoAdLoad"));
            }
            if (jsonObject.has("adTKCAdSdk")) {
                c.setAdTKCAdSdk(jsonObject.getInt("adTKCAdSdk"));
            }
            if (jsonObject.has("adTKCSdkAndroid")) {
                c.setAdTKCSdkAndroid(jsonObject.getInt("adTKCSdkAndroid"));
            }
            if (jsonObject.has("adTKDHippy")) {
                c.setAdTKDHippy(jsonObject.getInt("adTKDHippy"));
            }
            if (jsonObject.has("adClickForbidConfig")) {
                c.setAdClickForbidConfig(jsonObject.getString("adClickForbidConfig"));
            }
            if (jsonObject.has("adViolaConfig")) {
                c.setAdViolaConfig(jsonObject.getString("adViolaConfig"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logError("advert", e.getMessage(), e);
        }
        return c;
    }

    @Override
    public void migrate(RemoteConfig config, RemoteConfigV2 future) {
        // Only eleven settings are carried over. The flash timeouts, flash ids, the three TK
        // switches and the click-forbid and viola strings keep AdvertRemoteConfig defaults, and
        // the flash mask is not set at all.
        AdvertRemoteConfig c = new AdvertRemoteConfig();
        c.setAdDetailSetting(config.getAdDetailSetting());
        c.setAdCanReportJsImg(config.getCanAdReportJsImg());
        // Old boolean flags become 1 or 0, so true gives 1 and false gives 0.
        c.setEnableJumpToMyApp(config.getEnableJumpToMyApp() ? 1 : 0);
        c.setEnableTMAssistantSdk(config.getEnableTMAssistantSdk() ? 1 : 0);
        c.setAdShowIntervalTime(config.getAdShowIntervalTime());
        c.setAdColdShowIntervalTime(config.getAdColdShowIntervalTime());
        c.setSplashMaxCostTime(config.getSplashMaxCostTime());
        c.setAdReportConfig(config.getAdReportConfig());
        c.setRadTaskConfig(config.getRadTaskConfig());
        c.setSplashDisable(config.getSplashDisable());
        c.setEnadbleAdVideoAdLoad(config.getEnadbleAdVideoAdLoad());
        future.putConfig(getTag(), c);
    }
}
