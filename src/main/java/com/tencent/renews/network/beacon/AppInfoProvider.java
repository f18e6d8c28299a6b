package com.tencent.renews.network.beacon;

/**
 * The app's own facts that the library's requests carry (see NetworkContext#getAppInfoProvider).
 */
public interface AppInfoProvider {
    String getDeviceId();

    /** True for a build that talks to the live servers. */
    boolean isOnline();

    String getVersion();

    boolean isDebugBuild();

    String getChannel();

    String getAppId();
}
