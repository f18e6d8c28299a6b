/*
 * Process-wide settings that GuidClient reads. The running mode and domain are copied during init,
 * and the debug flag and maximum log size are read when logging is configured there. Setters
 * called after init do not change an initialized client.
 */
package com.tencent.oma.push.guid;

/**
 * 注册SDK运行配置，记录SDK运行需要的配置参数操作类
 *
 */
public class GuidConfig {
	private static String logLevel = "DEBUG";
	private static boolean debugEnabled;
	private static Mode runningMode = Mode.PASSIVE;
	/**
	 * 4 * 1024 = 4096, passed to Logger.setMaxFileSize in non-debug mode.
	 */
	private static volatile long maxLogFileSize = 4 * 1024;
	private static volatile String guidDomain = "apply.service.example";

	public static String getGuidDomain() {
		return guidDomain;
	}

	public static synchronized long getMaxLogFileSize() {
		return GuidConfig.maxLogFileSize;
	}

	public static synchronized Mode getRunningMode() {
		return GuidConfig.runningMode;
	}

	public static synchronized boolean isDebugEnable() {
		return debugEnabled;
	}

	public static synchronized void setDebugEnable(boolean enable) {
		GuidConfig.debugEnabled = enable;
	}

	public static synchronized void setGuidDomain(String guidDomain) {
		GuidConfig.guidDomain = guidDomain;
	}

	public static synchronized void setRunningMode(Mode mode) {
		GuidConfig.runningMode = mode;
	}
}
