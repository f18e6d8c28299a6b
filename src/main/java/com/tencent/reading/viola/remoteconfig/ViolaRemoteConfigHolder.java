/*
 * Registers the viola config under the "viola" key and reads it through the shared holder manager,
 * falling back to an empty ViolaRemoteConfig when nothing is found.
 */
package com.tencent.reading.viola.remoteconfig;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;

public class ViolaRemoteConfigHolder extends BaseConfigHolder<ViolaRemoteConfig> {
    public static final String KEY_TAG = "viola";

    public ViolaRemoteConfigHolder() {
        super(KEY_TAG);
    }

    @Override
    public ViolaRemoteConfig defualtValue() {
        return new ViolaRemoteConfig();
    }

    /**
     * Builds a new holder on each call rather than returning a shared one.
     */
    public static ViolaRemoteConfigHolder obtain() {
        return new ViolaRemoteConfigHolder();
    }

    public static ViolaRemoteConfig getValue(ConfigAccessor accessor) {
        ViolaRemoteConfigHolder holder = (ViolaRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder(KEY_TAG);
        ViolaRemoteConfig config = ConfigFinder.find(accessor, holder);
        // The fallback config has a null version, so its isValid() returns false.
        return config != null ? config : holder.defualtValue();
    }
}
