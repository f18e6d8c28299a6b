/*
 * Sends platform statistics through StatManager. platformAction reports a plain action at full
 * sampling. The funnel, status and success-rate methods each build a map tagged
 * type=platform_data, with k1 naming the report kind, k2 the module and k3 the value, and send it
 * as the MTT_EVENT_BETA_DATA event.
 */
package com.tencent.common.utils;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台数据打点统计用
 *
 */

public class PlatformStatUtils {
	/**
	 * 平台数据打点
	 */
	public static void platformAction(String action) {
		StatManager.getInstance().reportSampled(action, StatManager.SamplingRate.PERCENT_100);
	}

	/**
	 * 平台数据漏基线图打点
	 */
	public static void platformStatFunnel(String moduleName, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "platform_data");
		map.put("k1", "model_funnel");
		map.put("k2", moduleName);
		map.put("k3", value);						// 填充漏基线图阶梯的值
		StatManager.getInstance().reportEventDetails("MTT_EVENT_BETA_DATA", map, false);
	}

	/**
	 * 平台数据状态型打点
	 */
	public static void platformStatStatus(String moduleName, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "platform_data");
		map.put("k1", "model_status");
		map.put("k2", moduleName);
		map.put("k3", value);						// 填充状态数据
		StatManager.getInstance().reportEventDetails("MTT_EVENT_BETA_DATA", map, false);
	}

	/**
	 * 平台数据成功率打点
	 */
	public static void platformStatSucRate(String moduleName, String value, SucRateType actionType, String failResultCode, String reqUrl) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "platform_data");
		map.put("k1", "model_suc_rate");
		map.put("k2", moduleName);
		map.put("k3", value);						// 填充状态数据
		// Exactly one of k6, k7 or k8 is added per call: DENOMINATOR marks one request, NUMERATOR
		// marks one success, and FAIL carries the failure result code instead of a count.
		switch (actionType) {
		case DENOMINATOR:
			map.put("k6", "1");						// 记录请求次数, 仅标识
			break;
		case NUMERATOR:
			map.put("k7", "1");						// 记录成功次数, 仅标识
			break;
		case FAIL:
			map.put("k8", failResultCode);			// 记录失败结果码
			break;
		default:
			break;
		}
		// k9 is written for every action type, so the request URL goes with requests, successes
		// and failures alike.
		map.put("k9", reqUrl);						// 记录请求的URL
		StatManager.getInstance().reportEventDetails("MTT_EVENT_BETA_DATA", map, false);
	}

	public static enum SucRateType {
		DENOMINATOR,
		NUMERATOR,
		FAIL
	}
}
