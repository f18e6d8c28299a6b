/*
 * Config holder for the startup_config section: it turns that JSON into a StartupRemoteConfig and
 * converts the legacy RemoteConfig into one. loadStartupConfig looks the holder up by the same key
 * that createProvider gives it, loads from a RemoteConfigSource and uses defualtValue when that
 * yields null. parse copies only keys that are present, so absent ones keep the model's defaults,
 * such as hierarchySize 4.
 */
package com.tencent.reading.config2.meta;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.report.OdkConfig;

import org.json.JSONObject;

public class StartupConfigProvider extends BaseConfigHolder<StartupRemoteConfig> {

    public StartupConfigProvider(String key) {
        super(key);
    }

    public static StartupRemoteConfig loadStartupConfig(RemoteConfigSource source) {
        StartupConfigProvider provider = (StartupConfigProvider) ConfigHolderManager.getInstance().getHolder("startup_config");
        StartupRemoteConfig config = ConfigHolderLoader.load(source, provider);
        if (config == null)
            config = provider.defualtValue();
        return config;
    }

    public static StartupConfigProvider createProvider() {
        return new StartupConfigProvider("startup_config");
    }

    @Override
    public StartupRemoteConfig defualtValue() {
        return new StartupRemoteConfig();
    }

    @Override
    public StartupRemoteConfig parse(JSONObject rawData) {
        StartupRemoteConfig config = new StartupRemoteConfig();
        // Any exception ends parsing early and is only printed, including the one from a null
        // rawData or a value getInt cannot read. Fields set before it are kept, and the partly
        // filled config is still returned.
        try {
            if (rawData.has("ret")) {
                config.setRet(rawData.getString("ret"));
            }

            if (rawData.has("version")) {
                config.setVersion(rawData.getString("version"));
            }

            if (rawData.has("odkConfig")) {
                JSONObject odkObj = rawData.getJSONObject("odkConfig");
                // Values are copied here unchecked; StartupRemoteConfig.getOdkConfig clamps them
                // into range when they are read.
                OdkConfig odkConfig = new OdkConfig();
                if (odkObj.has("report_strategy")) {
                    odkConfig.report_strategy = odkObj.getInt("report_strategy");
                }

                if (odkObj.has("batch_send_cycle")) {
                    odkConfig.batch_send_cycle = odkObj.getInt("batch_send_cycle");
                }

                if (odkObj.has("max_batch_report_count")) {
                    odkConfig.max_batch_report_count = odkObj.getInt("max_batch_report_count");
                }
                config.odkConfig = odkConfig;
            }

            if (rawData.has("hierarchySize")) {
                config.hierarchySize = rawData.getInt("hierarchySize");
            }


            // The key starts with a capital I, unlike the field.
            if (rawData.has("InterestPageEnable")) {
                config.interestPageEnable = rawData.getInt("InterestPageEnable");
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 config) {
        // Only ret and version carry over from the legacy config; the other fields keep their
        // defaults.
        StartupRemoteConfig startupConfig = new StartupRemoteConfig();
        startupConfig.setRet(remoteConfig.getRet());
        startupConfig.setVersion(remoteConfig.getVersion());

        config.putConfig(getTag(), startupConfig);
    }
}
