/*
 * Carries the per-call values that StatEventTracker.trackCustomKVEvent copies into StatConfig. Its
 * string fields start empty, so the getters return null only after setAppKey(null).
 * sendImmediately and important are private and are read here only by toString.
 */
package com.tencent.odk.player;

public class StatSpecifyReportedInfo {
	private volatile String appKey = "";
	private volatile String installChannel = "";
	private String version = "";
	private boolean sendImmediately = true;
	private boolean important = false;
	public String getVersion() {
		return version;
	}

	public String getAppKey() {
		return appKey;
	}

	/*
	 *
	 * @exclude 设置应用的appKey
	 *
	 * @param appKey
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getInstallChannel() {
		return installChannel;
	}

	@Override
	public String toString() {
		return "StatSpecifyReportedInfo [appKey=" + appKey
				+ ", installChannel=" + installChannel + ", version=" + version
				+ ", sendImmediately=" + sendImmediately + ", isImportant="
				+ important + "]";
	}

}
