/*
 * Read-only view of one collected device record and its enabled state.
 */
package com.tencent.gathererga.collect;

public interface DeviceInfo {

  String getDeviceId();

  long getUptime();

  long getMemoryBytes();

  int getVersionCode();

  Object getPayload();

  boolean isEnabled();
}
