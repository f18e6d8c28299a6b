/*
 * Single-method callback that delivers one string of notification data to its implementer.
 */
package com.tencent.adtracking.tracking.callback;

public interface NotifyCallback {
  void onNotify(String data);
}
