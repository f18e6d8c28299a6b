/*
 * Builds StartupRemoteConfig objects for the startup_config tag in three ways: from remote JSON,
 * from an older RemoteConfig, or as an empty default. parseConfig copies each known key only when
 * it is present, and builds an OdkConfig from the nested odkConfig object. All reads share one try
 * block, so the first malformed value stops parsing; fields read before it are kept and later ones
 * keep their defaults. migrate carries only ret and version over and stores the result in the
 * composite under this holder's tag. loadConfig finds the registered holder by tag and returns a
 * fresh default when ConfigFinder yields null.
 */
package com.tencent.reading.config2.meta;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.report.OdkConfig;

import org.json.JSONObject;

public class StartupRemoteConfigHolder extends BaseConfigHolder {
    @Override
    public Object defualtValue() {
        return createDefaultConfig();
    }

    @Override
    public Object parse(JSONObject json) {
        return parseConfig(json);
    }

    public StartupRemoteConfigHolder(String tag) {
        super(tag);
    }

    public StartupRemoteConfig createDefaultConfig() {
        return new StartupRemoteConfig();
    }

    public StartupRemoteConfig parseConfig(JSONObject json) {
        StartupRemoteConfig config = new StartupRemoteConfig();
        try {
            // ret
            if (json.has("ret")) {
                config.setRet(json.getString("ret"));
            }

            // 版本
            if (json.has("version")) {
                config.setVersion(json.getString("version"));
            }

            // odk配置
            if (json.has("odkConfig")) {
                JSONObject odkJson = json.getJSONObject("odkConfig");
                OdkConfig odkConfig = new OdkConfig();
                if (odkJson.has("report_strategy")) {
                    // getInt throws for a non-numeric value, which jumps to the catch below before
                    // the assignment to config.odkConfig, so a bad ODK field drops the whole
                    // OdkConfig.
                    odkConfig.report_strategy = odkJson.getInt("report_strategy");
                }
                if (odkJson.has("batch_send_cycle")) {
                    odkConfig.batch_send_cycle = odkJson.getInt("batch_send_cycle");
                }
                if (odkJson.has("max_batch_report_count")) {
                    odkConfig.max_batch_report_count = odkJson.getInt("max_batch_report_count");
                }
                config.odkConfig = odkConfig;
            }

            //hierarchySize
            if (json.has("hierarchySize")) {
                // A failure in any earlier key means this and the later switches are never read
                // and stay at their defaults.
                config.hierarchySize = json.getInt("hierarchySize");
            }

            // 阅读的轻量模式
            if (json.has(StartupRemoteConfig.Light_WEIGHT_MODE_KEY)) {
                config.trLightWeightMoe = json.getInt(StartupRemoteConfig.Light_WEIGHT_MODE_KEY);
            }

            //兴趣页开关
            if (json.has("InterestPageEnable")) {
                config.interestPageEnable = json.getInt("InterestPageEnable");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void migrate(RemoteConfig oldConfig, RemoteConfigV2 compositeConfig) {
        StartupRemoteConfig config = new StartupRemoteConfig();
        // Only ret and version move across; odkConfig, hierarchySize and the mode switches keep
        // whatever a new StartupRemoteConfig starts with.
        config.setRet(oldConfig.getRet());
        config.setVersion(oldConfig.getVersion());
        compositeConfig.putConfig(getTag(), config);
    }

    public static StartupRemoteConfigHolder createHolder() {
        return new StartupRemoteConfigHolder("startup_config");
    }

    public static StartupRemoteConfig loadConfig(ConfigAccessor accessor) {
        // Looks up the same tag string that createHolder uses; the cast depends on that tag
        // mapping to this holder type.
        StartupRemoteConfigHolder holder = (StartupRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("startup_config");
        StartupRemoteConfig config = (StartupRemoteConfig) ConfigFinder.find(accessor, holder);
        if (config == null) {
            return holder.createDefaultConfig();
        }
        return config;
    }
}
