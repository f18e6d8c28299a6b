/*
 * Turns the remote JSON block tagged love_life_config into a LoveLifeRemoteConfig and gives
 * callers a way to fetch it. createHolder builds the holder under that tag. loadConfig looks up
 * the registered holder by the same tag, asks ConfigFinder for the stored value through the
 * accessor, and falls back to an empty config when the result is null. defualtValue and parse
 * simply delegate to createDefaultConfig and parseConfig.
 */
package com.tencent.reading.config2.lovelife;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;

import org.json.JSONException;
import org.json.JSONObject;

public class LoveLifeRemoteConfigHolder extends BaseConfigHolder<LoveLifeRemoteConfig> {
    @Override
    public LoveLifeRemoteConfig defualtValue() {
        return createDefaultConfig();
    }

    @Override
    public LoveLifeRemoteConfig parse(JSONObject json) {
        return parseConfig(json);
    }

    public LoveLifeRemoteConfigHolder(String tag) {
        super(tag);
    }

    public LoveLifeRemoteConfig createDefaultConfig() {
        return new LoveLifeRemoteConfig();
    }

    public LoveLifeRemoteConfig parseConfig(JSONObject json) {
        LoveLifeRemoteConfig config = new LoveLifeRemoteConfig();
        // A SubMenu value that is not a JSON object makes getJSONObject throw; the exception is
        // only printed, so the version stays null while videoAutoPlayInLifeTab is still read
        // below.
        if (json.has("SubMenu")) {
            try {
                config.setLifeMenuVersion(json.getJSONObject("SubMenu").optString("LifeMenuVersion"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("videoAutoPlayInLifeTab")) {
            // optInt yields 0 for a value it cannot read as a number, so this never throws.
            config.setVideoAutoPlayInLifeTab(json.optInt("videoAutoPlayInLifeTab"));
        }
        return config;
    }

    public static LoveLifeRemoteConfigHolder createHolder() {
        return new LoveLifeRemoteConfigHolder("love_life_config");
    }

    public static LoveLifeRemoteConfig loadConfig(ConfigAccessor accessor) {
        LoveLifeRemoteConfigHolder holder = (LoveLifeRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("love_life_config");
        LoveLifeRemoteConfig config = (LoveLifeRemoteConfig) ConfigFinder.find(accessor, holder);
        if (config == null) {
            return holder.createDefaultConfig();
        }
        return config;
    }
}
