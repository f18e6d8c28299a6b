/*
 * Holds the "viola" remote config. loadConfig looks up the holder registered under that key, loads
 * a ViolaRemoteConfig from the given source and falls back to defualtValue when loading yields
 * null.
 */
package com.tencent.reading.config2.viola;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;

public class ViolaConfigHolder extends BaseConfigHolder<ViolaRemoteConfig> {

	public static ViolaConfigHolder create() {
		return new ViolaConfigHolder();
	}

	public static ViolaRemoteConfig loadConfig(RemoteConfigSource source) {
		ViolaConfigHolder holder = (ViolaConfigHolder) ConfigHolderManager.getInstance().getHolder("viola");
		ViolaRemoteConfig ret = ConfigHolderLoader.load(source, holder);
		// The fallback is a new config with every field null, so its isValid() returns false.
		return ret != null ? ret : holder.defualtValue();
	}

	public ViolaConfigHolder() {
		super("viola");
	}

	@Override
	public ViolaRemoteConfig defualtValue() {
		return new ViolaRemoteConfig();
	}


}
