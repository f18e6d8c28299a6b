/*
 * Contract for one tagged config section: parse it from server JSON, load it from and save it to
 * storage, migrate old formats, and report its data class.
 */
package com.tencent.reading.config.holder;

import com.tencent.reading.config2.ConfigData;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONObject;

public interface ConfigHolder<T> {
    String getTag();

    boolean isOk();

    T lazyparse();

    void migrate(RemoteConfig config, RemoteConfigV2 configV2);

    T parse(JSONObject json);

    void save(ConfigData data);

    Class<T> getDataClass();
}
