/*
 * Maps a channel's interface name string to a type, with EXTERNAL carrying a null name.
 */
package com.tencent.reading.rss.channels;

import android.text.TextUtils;

public enum ChannelInterfaceType {
	NONE("none"),
	TIME_LINE("timeline"),
	DAILY_HOT("dailyhot"),
	LOCATION("location"),
	RSS_MEDIA("rssmedia"),
	LIVE("live"),
	EXTERNAL(null);

	private final String mName;

	private ChannelInterfaceType(String name) {
		mName = name;
	}

	/**
	 * 按名称查找，名称为空返回 EXTERNAL，未匹配返回 NONE
	 */
	public static ChannelInterfaceType format(String interfaceName) {
		if (TextUtils.isEmpty(interfaceName)) {
			return EXTERNAL;
		}
		for (ChannelInterfaceType type : ChannelInterfaceType.values()) {
			// Calling equals on the input rather than on the constant avoids dereferencing
			// EXTERNAL's null name.
			if (interfaceName.equals(type.mName)) {
				return type;
			}
		}
		return NONE;
	}

	/**
	 * Returns null for EXTERNAL, unlike getValue.
	 */
	public String toString() {
		return mName;
	}

	/**
	 * 如果属性内容为null，那么返回字符串 "null"
	 */
	public String getValue() {
		return mName == null ? "null" : mName;
	}
}
