/*
 * Holds one process-wide AppHost in a static field that callers read to reach the host
 * Application, its version and package name, its task posting, start time and error reporting;
 * host stays null until setHost runs.
 */
package com.tencent.reading.push.bridge.host;

import android.app.Application;

public class AppBridge {
	public static AppHost host;
	
	public static void setHost(AppHost host) {
		AppBridge.host = host;
	}
	
	public static interface AppHost {
		Application getApplication();
		/** 返回宿主app应用版本号。 **/
		String getVersionName();
		/** 返回宿主app的包名 **/
		String getPackageName();

		void postBackground(Runnable runnable);
		void post(Runnable runnable);
		void postDelayed(Runnable runnable, long delayMills);
		void postNamedBackground(String name, Runnable runnable);
		void postNamed(String name, Runnable runnable);
		/** 初始化。 **/
		void initialize();
		
		/** 返回进程启动时间。 */
		long getProcessStartTime();
		
		/** 上报异常 */
		void reportError(Throwable e);
	}
}
