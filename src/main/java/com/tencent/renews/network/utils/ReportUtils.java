/*
 * Sends a named event with optional properties to the delegate's trackEvent; the one-argument form
 * sends null properties, and nothing happens without a delegate.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

import java.util.Properties;

public class ReportUtils {
  public static void report(String name) {
    report(name, null);
  }

  public static void report(String name, Properties properties) {
    if (NetworkContext.getDelegate() != null) {
      NetworkContext.getDelegate().trackEvent(name, properties);
    }
  }
}
