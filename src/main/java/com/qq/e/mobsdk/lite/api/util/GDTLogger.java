/*
 * Thin wrapper around android.util.Log that writes every message under one fixed tag, so all of
 * this code's log output can be filtered together.
 */
package com.qq.e.mobsdk.lite.api.util;

import android.util.Log;

public class GDTLogger {

	public static final boolean DEBUG_ENABLE = true;
	
	private static final String TAG = "gdt_ad_mob";
	
	
	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * A null throwable falls back to the plain message call, so callers may pass null safely.
	 */
	public static void e(String msg, Throwable t) {
		if (t == null) {
			Log.e(TAG, msg);
		}else{
			Log.e(TAG, msg, t);
		}
	}

	
	public static void w(String msg, Throwable t) {
		if (t == null) {
			Log.w(TAG, msg);
		}else{
			Log.w(TAG, msg, t);
		}
		
	}
}
