/*
 * Hooks the push module into the remote config pipeline: parseConfig forwards the JSON to
 * PushRemoteConfigParser.parse only for the config file named push_legacy_holder, and the other
 * three callbacks do nothing.
 */
package com.tencent.reading.push.config;

import android.text.TextUtils;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.source.RemoteConfigProvider;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;

import org.json.JSONObject;

public class PushRemoteConfigExtension implements IRemoteConfigExtension {
    @Override
    public void parseConfig(String fileName, ConfigModel2 model, JSONObject json) {
        // TextUtils.equals returns false for a null fileName, so such calls are ignored.
        if (TextUtils.equals(fileName, "push_legacy_holder")) {
            PushRemoteConfigParser.parse(json);
        }
    }

    @Override
    public void initInstances() {

    }

    @Override
    public void updateRemoteConfig(HttpTag tag, Object result) {

    }

    @Override
    public void updateRemoteConfig(RemoteConfigSource config, RemoteConfigSource oldConfig, RemoteConfigProvider provider, boolean configChanged) {

    }
}
