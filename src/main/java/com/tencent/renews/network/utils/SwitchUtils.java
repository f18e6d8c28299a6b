/*
 * Sets and reads the on-off flag held by the switch provider on NetworkContext; with no provider,
 * setEnabled does nothing and isEnabled returns false.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

public class SwitchUtils {

  public static void setEnabled(boolean enabled){
    if (NetworkContext.getSwitchProvider() != null) {
      NetworkContext.getSwitchProvider().setEnabled(enabled);
    }
  }

  public static boolean isEnabled() {
    return NetworkContext.getSwitchProvider() != null
            && NetworkContext.getSwitchProvider().isEnabled();
  }
}
