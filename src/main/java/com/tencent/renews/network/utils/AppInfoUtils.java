/*
 * Gives the network library the app's identity and state (device id, version, channel, app id, and
 * the online and debug flags) by asking the AppInfoProvider registered on NetworkContext. Each
 * getter returns "" or false while no provider is registered. Every getter asks the provider again
 * on each call, except getChannel, which keeps the channel in sChannel.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.HttpConfigCallback;
import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.beacon.AppInfoProvider;

public class AppInfoUtils {

  /**
   * Channel from the last provider read; null until getChannel first finds a provider, and asked
   * for again while it is null or empty.
   */
  private static String sChannel;

  /**
   * The file that the network library appends its debug log to, as the app's config names it; ""
   * before the network library is set up.
   */
  public static String getLogFilePath() {
    HttpConfigCallback config = NetworkManager.getConfig();
    return config != null ? config.getNetLogPath() : "";
  }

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

  /**
   * Once a non-empty channel is cached it is returned as is, so a later change in the provider's
   * channel is not seen.
   */
  public static String getChannel() {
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
