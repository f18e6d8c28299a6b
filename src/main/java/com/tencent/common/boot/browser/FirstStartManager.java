/*
 * Static first-start queries that answer false for every key and build number. The disable and
 * commit calls do nothing, and setCommitBreak only records its flag in a static field.
 */
package com.tencent.common.boot.browser;

public class FirstStartManager {

	@Deprecated
	public static final int FIRST_START_DELETE_DYNAMIC_JAR = 0x2000;

	private static boolean mCommitBreak = false;
	private static int mFlag = -1;

	public FirstStartManager() {

	}

	public static void setCommitBreak(boolean commitBreak) {
		mCommitBreak = commitBreak;
	}

	/**
	 * Whatever key is passed, callers never take a first-start branch through this class.
	 */
	public static boolean getIsFirstStart(int key) {
		return false;
	}

	public static boolean getIsFirstStartNoCache(int key) {
		return false;
	}

	public static boolean getIsFirstStartNoCacheByBuildNo(int key, String buildNo) {
		return false;
	}

	public static void disableFirstStart(int key) {

	}

	public static void commitAll() {
	}

}
