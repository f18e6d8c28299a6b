/*
 * Provides a singleton whose methods do nothing by default. When
 * AdDownloader.getUserDownloaderSDK() is true, getInstance instead creates the named class by
 * reflection and casts it to this type, so its overrides take effect. The context set here is
 * static and shared by every instance.
 */
package com.tencent.ads.service;

import android.content.Context;
import android.os.Bundle;

import com.tencent.ads.utility.Utils;

public class TMAssistantBase {
	private static TMAssistantBase mTMAssistantBase;
	private static Context mContext;
	private static final String className = "com.tencent.ads.download.TMAssistantService";
	public static final int PackageName = 1;
	public static final int VersionCode = 2;
	public static final int ChannelID = 3;
	public static final int Via = 4;
	public static final int AutoDownload = 5;
	public static final int AutoInstall = 6;
	public static final int TaskAppID = 7;
	public static final int SNGAppID = 8;

	public static synchronized TMAssistantBase getInstance() {
		if (mTMAssistantBase == null) {
			if (AdDownloader.getUserDownloaderSDK()) {
				try {
					Class<?> clazz = Class.forName(className);
					mTMAssistantBase = (TMAssistantBase) clazz.newInstance();
				} catch (Exception e) {
					// If reflective creation or the cast fails, the exception goes to this utility
					// and the field remains unset, so a later call tries again.
					Utils.unignoreableException(
							"TMAssistantService create failed!", e);
				}
			} else {
				mTMAssistantBase = new TMAssistantBase();
			}
		}
		return mTMAssistantBase;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public String getConstValue(int value) {
		return "";
	}

	public void init(Context context) {

	}

	public boolean start(Bundle bundle) {
		// Without an overriding subclass, starting always reports false.
		return false;
	}
}
