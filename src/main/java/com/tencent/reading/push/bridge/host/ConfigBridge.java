/*
 * Keeps one static ConfigHost that supplies push and notify switches, channel id, retry limit and
 * config refresh; it is null until setHost runs, and a later call replaces it.
 */
package com.tencent.reading.push.bridge.host;

public class ConfigBridge {

	public static ConfigHost host;
	
	public static void setHost(ConfigHost host) {
		ConfigBridge.host = host;
	}

	public static interface ConfigHost {
		boolean isPushEnabled();
		boolean isNotifyEnabled();
		boolean isDebugMode();
		boolean isSilentMode();
		String getChannelId();
		int getMaxRetryTimes();
		void clearCache();
		long getLastUpdateTime();
		void refreshConfig();
	}
	
}
