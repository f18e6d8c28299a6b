/*
 * Loads six legacy ad settings, all kept as strings, into an ObsoleteAdRemoteConfig under the key
 * "obsolete_ad_config". It follows the same fetch, parse and migrate pattern as the advert holder.
 * fetchObsoleteAdConfig returns the holder's default object whenever ConfigHolderLoader yields
 * null.
 */
package com.tencent.reading.config2.advert;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONObject;

public class ObsoleteAdConfigHolder extends BaseConfigHolder<ObsoleteAdRemoteConfig> {

    public ObsoleteAdConfigHolder(String name) {
        super(name);
    }

    public static ObsoleteAdRemoteConfig fetchObsoleteAdConfig(RemoteConfigSource source) {
        // The cast requires an ObsoleteAdConfigHolder to be registered under this key; any other
        // holder type there throws ClassCastException.
        ObsoleteAdConfigHolder holder = (ObsoleteAdConfigHolder) ConfigHolderManager.getInstance().getHolder("obsolete_ad_config");
        ObsoleteAdRemoteConfig config = ConfigHolderLoader.load(source, holder);
        return config == null ? holder.defualtValue() : config;
    }

    public static ObsoleteAdConfigHolder createHolder() {
        return new ObsoleteAdConfigHolder("obsolete_ad_config");
    }

    @Override
    public ObsoleteAdRemoteConfig defualtValue() {
        return new ObsoleteAdRemoteConfig();
    }

    @Override
    public ObsoleteAdRemoteConfig parse(JSONObject jsonObject) {
        ObsoleteAdRemoteConfig c = new ObsoleteAdRemoteConfig();
        // Null input returns the empty defaults at once instead of failing inside the try.
        if (jsonObject == null) {
            return c;
        }
        // Every value is read as a string. A failure on one key skips the keys after it, and the
        // partly filled object is still returned. The error is only printed here, not uploaded.
        try {
            if (jsonObject.has("picShowNum")) {
                c.setPicShowNum(jsonObject.getString("picShowNum"));
            }
            if (jsonObject.has("textShowNum")) {
                c.setTextShowNum(jsonObject.getString("textShowNum"));
            }
            if (jsonObject.has("commentShowNum")) {
                c.setCommentShowNum(jsonObject.getString("commentShowNum"));
            }
            if (jsonObject.has("photoShowNum")) {
                c.setPhotoShowNum(jsonObject.getString("photoShowNum"));
            }
            if (jsonObject.has("pointShowNum")) {
                c.setPointShowNum(jsonObject.getString("pointShowNum"));
            }
            if (jsonObject.has("gdtTextShowNum")) {
                c.setGdtTextShowNum(jsonObject.getString("gdtTextShowNum"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    @Override
    public void migrate(RemoteConfig config, RemoteConfigV2 future) {
        // Unlike the advert migration, this copies all six fields from the old model before
        // storing the object under this holder's tag.
        ObsoleteAdRemoteConfig c = new ObsoleteAdRemoteConfig();
        c.setPicShowNum(config.getPicShowNum());
        c.setTextShowNum(config.getTextShowNum());
        c.setCommentShowNum(config.getCommentShowNum());
        c.setPhotoShowNum(config.getPhotoShowNum());
        c.setPointShowNum(config.getPointShowNum());
        c.setGdtTextShowNum(config.getGdtTextShowNum());
        future.putConfig(getTag(), c);
    }

}
