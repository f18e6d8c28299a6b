/*
 * Builds a RemoteConfigV2 from the bundled asset config/remote.json. readConfigFile fetches the
 * text, and load parses it into a JSONObject. The static factories pass that object to
 * ConfigHolderManager.parseAll, which fills the new config's value store. The version variant
 * first writes a caller-given version into the JSON.
 */
package com.tencent.reading.config2.source;

import android.content.Context;

import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileConfigSource implements ConfigSource<JSONObject, RemoteConfigV2> {
    @Override
    public JSONObject load() {
        long currentTimeMillis = System.currentTimeMillis();
        Context application = AppGlobals.getApplication();
        String readConfigFile = readConfigFile(application);
        JSONObject jsonObject = null;
        // Malformed, empty or missing text makes the constructor throw; the stack trace is printed
        // and load returns null instead of propagating the error.
        try {
            jsonObject = new JSONObject(readConfigFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void save(RemoteConfigV2 data) {
    }

    public static RemoteConfigV2 loadConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        RemoteConfigV2 remoteConfig2 = new RemoteConfigV2();
        JSONObject jsonObject = new JsonFileConfigSource().load();
        // The JSON, which is null when parsing failed, is turned into the value store in one pass.
        remoteConfig2.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(jsonObject));
        return remoteConfig2;
    }

    public static RemoteConfigV2 loadConfigWithVersion(String version) {
        long currentTimeMillis = System.currentTimeMillis();
        RemoteConfigV2 remoteConfig2 = new RemoteConfigV2();
        JSONObject jsonObject = new JsonFileConfigSource().load();
        // After a failed parse the version step is skipped, and null still goes on to parseAll.
        if (jsonObject != null) {
            try {
                // putOpt overwrites any version already in the asset, so passing "5.1" replaces
                // the bundled value; a null version leaves the JSON unchanged.
                jsonObject.putOpt("version", version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        remoteConfig2.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(jsonObject));
        return remoteConfig2;
    }

    public String readConfigFile(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds the asset path config/remote.json, since Android's separator is "/".
        return FileUtil.readAssetText("config" + File.separator + "remote.json");
    }
}
