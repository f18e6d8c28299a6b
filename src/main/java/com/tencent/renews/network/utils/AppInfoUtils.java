package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.AppInfoProvider;

/**
 * Without an AppInfoProvider, strings come back "" and flags come back false.
 */
public class AppInfoUtils {

  private static String sChannel;

  public static String getDeviceId() {
    AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
    if (appInfoProvider != null) {
      return appInfoProvider.getDeviceId();
    }
    return "";
  }

  public static boolean isOnline() {
    AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
    if (appInfoProvider != null) {
      return appInfoProvider.isOnline();
    }
    return false;
  }

  public static String getVersion() {
    AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
    if (appInfoProvider != null) {
      return appInfoProvider.getVersion();
    }
    return "";
  }

  public static boolean isDebugBuild() {
    AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
    if (appInfoProvider != null) {
      return appInfoProvider.isDebugBuild();
    }
    return false;
  }

  public static String getChannel() {
    // The channel is cached only once it is non-empty. A null or empty answer means the provider
    // is asked again on the next call. Concurrent first calls may each query it.
    if (StringUtils2.isEmpty(sChannel)) {
      AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
      if (appInfoProvider != null) {
        sChannel = appInfoProvider.getChannel();
        return sChannel;
      }
      return "";
    }
    return sChannel;
  }

  public static String getAppId() {
    AppInfoProvider appInfoProvider = NetworkContext.getAppInfoProvider();
    if (appInfoProvider != null) {
      return appInfoProvider.getAppId();
    }
    return "";
  }
}
