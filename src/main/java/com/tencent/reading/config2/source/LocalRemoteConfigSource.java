/*
 * Supplies the bundled fallback configuration. load reads the asset config/remote.json as text and
 * parses it into a JSONObject. The static helpers turn that JSON into a new RemoteConfigV2 whose
 * value store comes from ConfigHolderManager.parseAll. Each helper returns a new, non-null
 * RemoteConfigV2, and save does nothing.
 */
package com.tencent.reading.config2.source;

import android.content.Context;

import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取本地协议配置（保底数据）
 */
public class LocalRemoteConfigSource implements ConfigLoader<JSONObject, RemoteConfigV2> {

    //本地配置文件
    private static final String LOCAL_CONFIG_FILE = "config" + File.separator + "remote.json";

    /**
     * 读取本地协议配置
     */
    public static RemoteConfigV2 loadDefaultConfig() {
        System.currentTimeMillis();
        RemoteConfigV2 remoteConfig = new RemoteConfigV2();
        JSONObject json = new LocalRemoteConfigSource().load();
        remoteConfig.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(json));
        return remoteConfig;
    }

    /**
     * 读取本地协议配置，并设置版本号
     */
    public static RemoteConfigV2 loadDefaultConfigWithVersion(String version) {
        System.currentTimeMillis();
        RemoteConfigV2 remoteConfig = new RemoteConfigV2();
        JSONObject json = new LocalRemoteConfigSource().load();
        // putOpt skips null values, so a null version leaves the JSON unchanged; a failed load
        // skips the injection entirely, and parseAll still receives null.
        if (json != null) {
            try {
                json.putOpt("version", version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        remoteConfig.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(json));
        return remoteConfig;
    }

    /**
     * 读取本地配置文件
     */
    public String readConfigFile(Context app) {
        System.currentTimeMillis();
        return FileUtil2.readAssetText(LOCAL_CONFIG_FILE);
    }

    /**
     * @inheritDoc
     */
    @Override
    public JSONObject load() {
        System.currentTimeMillis();
        String configStr = readConfigFile(AppGlobals.getApplication());
        JSONObject config = null;
        // A missing or malformed asset throws here; the exception is caught and load returns null
        // instead of propagating it.
        try {
            config = new JSONObject(configStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void save(RemoteConfigV2 config) {
        //no more implement...
    }

}
