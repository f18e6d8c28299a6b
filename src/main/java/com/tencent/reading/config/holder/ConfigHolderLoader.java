package com.tencent.reading.config.holder;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.log.UploadLogManager;

/**
 * Loads a holder's value from a RemoteConfigSource (RemoteConfigV2, LinXiConfig, RemoteConfig):
 * the value the source already holds under the holder's tag, else the holder's stored copy
 * (lazyparse), which is then put into the source. Gives null when neither has a value of the
 * holder's data class; the callers fall back to their defaults.
 */
public class ConfigHolderLoader {

    public static <T> T load(RemoteConfigSource source, ConfigHolder<?> holder) {
        if (source == null || holder == null) {
            return null;
        }
        final String tag = holder.getTag();
        Object result;
        synchronized (holder) {
            result = source.getConfig(tag);
            if (result == null) {
                result = holder.lazyparse();
                if (result instanceof ConfigModel2) {
                    source.putConfig(tag, (ConfigModel2) result);
                }
            }
        }
        Class<?> dataClass = holder.getDataClass();
        if (result == null || (dataClass != null && !dataClass.isInstance(result))) {
            UploadLogManager.error("configLoader", "[ConfigHolderLoader] " + tag + " no value: " + result);
            return null;
        }
        return (T) result;
    }
}
