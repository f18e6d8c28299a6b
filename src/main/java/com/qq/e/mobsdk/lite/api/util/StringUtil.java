/*
 * Small string helpers: an emptiness check and a URL query builder that appends key=value with the
 * right separator.
 */
package com.qq.e.mobsdk.lite.api.util;

public class StringUtil {

	/**
	 * 将键值对通过url规则拼接到url字符串后面
	 */
	public static String appendURLParam(String url, String key, String value) {
		// Null url, or an empty key or value, returns url unchanged. Otherwise "a?" becomes
		// "a?k=v", "a?x=1" becomes "a?x=1&k=v" and "a" becomes "a?k=v". Key and value are not
		// encoded.
		if (url == null || isEmpty(key) || isEmpty(value)) {
			return url;
		}
		String param = key + "=" + value;
		if (url.contains("?")) {
			if (url.endsWith("?")) {
				url = url + param;
			} else {
				url = url + "&" + param;
			}
		} else {
			url = url + "?" + param;
		}
		return url;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

}
