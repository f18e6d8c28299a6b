/*
 * Static holder for an EnvHost that answers questions about process, screen, memory and network
 * state; it is null until setHost runs.
 */
package com.tencent.reading.push.bridge.host;

public class EnvBridge {
	
	public static EnvHost host;
	
	public static void setHost(EnvHost host) {
		EnvBridge.host = host;
	}

	public static interface EnvHost {
		boolean isInBackground();
		boolean isLowMemory();
		boolean isScreenOn();
		boolean isNetworkAvailable();
		boolean isMainProcess();
	}
}
