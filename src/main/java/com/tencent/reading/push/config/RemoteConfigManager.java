/*
 * Caches one process-wide RemoteConfig: get loads it from storage on first use, and set replaces
 * it; both lock on the class.
 */
package com.tencent.reading.push.config;

public class RemoteConfigManager {
    private static RemoteConfig instance;

    public static synchronized RemoteConfig get() {
        if (instance == null) {
            instance = RemoteConfigStorage.loadRemoteConfig();
        }
        // Reached when storage returns nothing, so get never returns null, even after set(null).
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public static synchronized void set(RemoteConfig value) {
        instance = value;
    }
}
