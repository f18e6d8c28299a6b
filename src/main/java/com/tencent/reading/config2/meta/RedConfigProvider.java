/*
 * Config holder for the privateProvisionVer section, registered under that same key.
 * createProvider builds the instance, and loadRedConfig later fetches it back from
 * ConfigHolderManager by the key, loads it from a RemoteConfigSource and falls back to
 * defualtValue when loading yields null. parse keeps the nested object only as its JSON string.
 */
package com.tencent.reading.config2.meta;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONObject;

public class RedConfigProvider extends BaseConfigHolder<RedConfig> {

    public RedConfigProvider(String key) {
        super(key);
    }

    public static RedConfig loadRedConfig(RemoteConfigSource source) {
        // The cast works only when the holder registered under this key is a RedConfigProvider, as
        // createProvider builds.
        RedConfigProvider provider = (RedConfigProvider) ConfigHolderManager.getInstance().getHolder("privateProvisionVer");
        RedConfig config = ConfigHolderLoader.load(source, provider);
        if (config == null)
            config = provider.defualtValue();
        return config;
    }

    public static RedConfigProvider createProvider() {
        return new RedConfigProvider("privateProvisionVer");
    }

    @Override
    public RedConfig defualtValue() {
        return new RedConfig();
    }

    @Override
    public RedConfig parse(JSONObject rawData) {
        RedConfig result = new RedConfig();
        if (rawData == null) return result;
        JSONObject provision = rawData.optJSONObject("privateProvisionVer");
        // When the key is missing or not an object, json stays null.
        if (provision != null) result.json = provision.toString();
        return result;
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 config) {
        RedConfig redConfig = new RedConfig();
        config.putConfig(getTag(), redConfig);
    }
}
