/*
 * Captures, once at construction, the app ID passed in plus the host package name and that
 * package's version name read from the Android package manager, and exposes them through read-only
 * getters.
 */
package com.qq.e.mobsdk.lite.api.status;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qq.e.mobsdk.lite.api.util.GDTLogger;
import com.qq.e.mobsdk.lite.api.util.StringUtil;

public class APPStatus {

	private String appId;

	private String appName;

	private String appVersion;

	public APPStatus(Context ctx, String appId) {
		this.appId = appId;
		this.appName = ctx.getPackageName();
		// The version stays null when the package name is empty or the lookup throws; a lookup
		// failure is only logged, not rethrown.
		if (!StringUtil.isEmpty(appName)) {
			try {
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(appName, 0);
				appVersion = pi.versionName;
			} catch (Throwable t) {
				GDTLogger.e("Fail to getAPP Version", t);
			}
		}

	}

	public String getAPPID() {
		return appId;
	}

	public String getAPPVersion() {
		return appVersion;
	}

	public String getPackageName() {
		return appName;
	}

}
