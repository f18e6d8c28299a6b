/*
 * Builds LinXiConfig objects from the bundled asset config/bucketconfig.json. load reads the asset
 * text and parses it into a JSONObject. The static factories pass that object to
 * ConfigHolderManager.parseAll and set the result as the config's value store. save does nothing,
 * so this source is only read from.
 */
package com.tencent.reading.bucketconfig.storage;

import android.content.Context;

import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.LinXiConfig;
import com.tencent.reading.config2.source.ConfigLoader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultConfigStore implements ConfigLoader<JSONObject, LinXiConfig> {
    public static LinXiConfig createDefaultConfig() {
        System.currentTimeMillis();
        LinXiConfig linXiConfig = new LinXiConfig();
        linXiConfig.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(new DefaultConfigStore().load()));
        return linXiConfig;
    }

    public static LinXiConfig createVersionedConfig(String str) {
        System.currentTimeMillis();
        LinXiConfig linXiConfig = new LinXiConfig();
        JSONObject load = new DefaultConfigStore().load();
        // If the asset failed to parse, load is null and is passed to parseAll unchanged.
        if (load != null) {
            try {
                // The version is added before parseAll, so holders see it next to the asset
                // content; a null str adds no key.
                load.putOpt("version", str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        linXiConfig.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(load));
        return linXiConfig;
    }

    public String readConfigFile(Context context) {
        System.currentTimeMillis();
        return FileUtil2.readAssetText("config" + File.separator + "bucketconfig.json");
    }

    @Override // com.tencent.reading.config2.source.ConfigLoader
    public void save(LinXiConfig linXiConfig) {
    }

    @Override // com.tencent.reading.config2.source.ConfigLoader
    public JSONObject load() {
        System.currentTimeMillis();
        String readConfigFile = readConfigFile(AppGlobals.getApplication());
        JSONObject jSONObject = null;
        try {
            // Any failure, including a missing asset or malformed JSON, is printed and yields
            // null.
            return new JSONObject(readConfigFile);
        } catch (Exception e) {
            e.printStackTrace();
            return jSONObject;
        }
    }
}
