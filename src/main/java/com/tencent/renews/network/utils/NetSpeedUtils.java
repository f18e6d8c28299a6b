/*
 * Returns the DeviceInfo's network speed as a Boolean and Float pair, or (false, 0f) when none is
 * registered.
 */
package com.tencent.renews.network.utils;

import android.util.Pair;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.beacon.DeviceInfo;

public class NetSpeedUtils {
  public static Pair<Boolean, Float> getNetworkSpeed() {
    DeviceInfo deviceInfo = NetworkContext.getDeviceInfo();
    if (deviceInfo != null) {
      return deviceInfo.getNetworkSpeed();
    }
    return new Pair<>(false, 0f);
  }
}
