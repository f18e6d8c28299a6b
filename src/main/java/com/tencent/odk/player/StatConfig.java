/*
 * Holds process-wide reporting settings in static fields with defaults, and checks each value a
 * caller sets before storing it. A rejected value is logged as a warning and the previous setting
 * stays, so no setter throws. App key, install channel, user id and custom attribute are not kept
 * here but handed to StatSettingsRepository, and the device id is read through DeviceInfoProvider.
 * Only httpsReportUrl is volatile, and the class offers no setter for it.
 */
package com.tencent.odk.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.a.a.a.DeviceInfoProvider;
import com.tencent.odk.player.client.utils.StatLogger;
import com.tencent.odk.player.client.repository.StatSettingsRepository;

import java.net.URL;

public class StatConfig {
	private static String statReportUrl = "http://stats.example/mkvcollect";
	private static boolean debugMode = false;
	/**
	 * The default equals the upper bound that setMaxStoreEventCount accepts.
	 */
	private static int maxStoreEventCount = 100000;
	private static int maxBatchReportCount = 30;
	private static volatile String httpsReportUrl = "https://stats-secure.example/kvcollect";

	/**
	 * The default is 10; the setter accepts 1 to 1000 inclusive.
	 */
	private static int maxSendRetryCount = 10;

	/**
	 * 获取上报地址
	 */
	public static String getStatReportUrl() {
		return StatConfig.statReportUrl;
	}

	/**
	 * <br>
	 * 设置上报地址。
	 *
	 * @param url
	 * <br>
	 *            例如，如果statConfig.setStatReportUrl("http://localhost:8080/MtaWeb/mta"),
	 *            <br>
	 *            那么数据会上报到http://localhost:8080/MtaWeb/mta
	 */
	public static void setStatReportUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			StatLogger.warn("statReportUrl cannot be null or empty.");
			return;
		}

		// The URL object is built only to check the string: one without a protocol, such as
		// "stats/collect", throws, is logged, and the old address is kept.
		try {
			@SuppressWarnings("unused")
			URL urlObj = new URL(url);
		} catch (Exception e) {
			StatLogger.warn("setStatReportUrl " + url + " " + e.toString());
			return;
		}

		StatConfig.statReportUrl = url;
		StatLogger.info("setStatReportUrl:" + statReportUrl);
	}

	public static String getHttpsReportUrl() {
		return httpsReportUrl;
	}

	/**
	 * 设置用来统计报表展示的应用Key。 <br>
	 *
	 * @param appkey
	 *            <br>
	 *            Appkey是用来区分统计报表数据来自不同的应用，不能为空且不超过256个字符 <br>
	 */
	public static void setAppKey(String appkey) {
		// The limit is on String.length(), so a 256-character key is passed on and a 257-character
		// key is rejected.
		if (TextUtils.isEmpty(appkey) || appkey.length() > 256) {
			StatLogger.warn("appkey in StatConfig.setAppKey() is null or exceed 256 bytes");
			return;
		}

		StatSettingsRepository.setAppKey(appkey);
	}

	/*
	 * Debug模式开关 <br>
	 */

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		StatConfig.debugMode = debugMode;
	}

	public static int getMaxStoreEventCount() {
		return maxStoreEventCount;
	}

	/*
	 * 
	 * @exclude 设置最大保存的事件数量。 最小为5000条；最大值为100000条 <br>
	 *
	 * <br>
	 * @param maxStoreEventCount <br>
	 */
	public static void setMaxStoreEventCount(int maxStoreEventCount) {
		// Both bounds are inclusive: 5000 and 100000 are stored, while 4999 is rejected and the
		// earlier value remains.
		if (maxStoreEventCount < 5000 || maxStoreEventCount > 100000) {
			StatLogger.warn("setMaxStoreEventCount can not exceed the range of [5000, 100000].");
			return;
		}
		StatConfig.maxStoreEventCount = maxStoreEventCount;
	}

	public static int getMaxBatchReportCount() {
		return maxBatchReportCount;
	}

	/**
	 * 
	 * @exclude 批量上报的最大数目 最小为2条；最大值为100条；
	 * 
	 * @param maxBatchReportCount
	 */
	public static void setMaxBatchReportCount(int maxBatchReportCount) {
		// Inclusive bounds: 2 and 100 are stored, 1 and 101 are rejected.
		if (maxBatchReportCount < 2 || maxBatchReportCount > 100) {
			StatLogger.warn("setMaxBatchReportCount can not exceed the range of [2,100].");
			return;
		}
		StatConfig.maxBatchReportCount = maxBatchReportCount;
	}

	/**
	 * 
	 * @exclude 设置上报最大重试次数 最小为1；最大值为1000；
	 * 
	 * @param maxSendRetryCount
	 */
	public static void setMaxSendRetryCount(int maxSendRetryCount) {
		// Inclusive bounds: 1 and 1000 are stored, 0 and 1001 are rejected.
		if (maxSendRetryCount < 1 || maxSendRetryCount > 1000) {
			StatLogger.warn("setMaxSendRetryCount can not exceed the range of [1,1000].");
			return;
		}
		StatConfig.maxSendRetryCount = maxSendRetryCount;
	}

	/**
	 * 
	 * @exclude 设置应用分发的渠道，长度不超过128个字符
	 * 
	 * @param installChannel
	 */
	public static void setInstallChannel(String installChannel) {
		// A null or empty channel is dropped without a warning, unlike the over-length case below.
		if (TextUtils.isEmpty(installChannel)) {
			return;
		}
		if (installChannel.length() > 128) {
			StatLogger.warn("the length of installChannel can not exceed the range of 128 bytes.");
			return;
		}

		StatSettingsRepository.setInstallChannel(installChannel);
	}

	/**
	 * 
	 * @exclude 设置自定义的用户ID。
	 * 
	 * @param context
	 * @param userID
	 */
	public static void setUserId(Context context, String userID) {
		// The id is passed on as given, with no emptiness or length check.
		StatSettingsRepository.setUserId(userID);
	}

	/**
	 * 
	 * @exclude 设置自定义属性
	 * 
	 * <br>
	 * @param customAttribute <br>
	 */
	public static void setCustomAttribute(String customAttribute) {
		// Passed on as given, with no emptiness or length check.
		StatSettingsRepository.setCustomAttribute(customAttribute);
	}

	/**
	 * 
	 * @exclude 获取设备id号。
	 *
	 * @param context Android的context环境信息。
	 * @return 返回该设备的id号。
	 */
	public static String getDeviceId(Context context) {
		return DeviceInfoProvider.getInstance(context).getDeviceId();
	}

}
