/*
 * Binds the tab config to the key "svTabConfig" and supplies the value callers read.
 * getSvTabConfig looks up the holder registered under that key, loads it against the current
 * remote config, and substitutes a fresh default object when loading yields null, so its result is
 * never null.
 */
package com.tencent.reading.bixin.config;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;

public class SvTabConfigHolder extends BaseConfigHolder<SvTabConfig> {
    public SvTabConfigHolder(String str) {
        super(str);
    }

    public static SvTabConfigHolder create() {
        return new SvTabConfigHolder("svTabConfig");
    }

    // Falls back to a default config when the remote one is missing
    public static SvTabConfig getSvTabConfig() {
        // The cast expects the holder registered under this key to be an SvTabConfigHolder, and
        // the key must stay equal to the one create passes.
        SvTabConfigHolder holder = (SvTabConfigHolder) ConfigHolderManager.getInstance().getHolder("svTabConfig");
        SvTabConfig config = ConfigHolderLoader.load(NewsRemoteConfigHelper.getInstance().getRemoteConfig(), holder);
        return config == null ? new SvTabConfig() : config;
    }

    public SvTabConfig createConfig() {
        return new SvTabConfig();
    }

    @Override
    public SvTabConfig defualtValue() {
        return createConfig();
    }
}
