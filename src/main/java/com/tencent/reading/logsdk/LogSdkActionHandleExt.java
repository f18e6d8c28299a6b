/*
 * Implements the Bugly crash-handling extension with fixed answers: order index 10, no extra
 * message, false from the end and saving callbacks, and nothing done when handling starts.
 */
package com.tencent.reading.logsdk;

import com.tencent.reading.bugly.IBuglyCrashHandleExtension;

public class LogSdkActionHandleExt implements IBuglyCrashHandleExtension {

  @Override
  public int getAppManifestOrderIndex() {
    return 10;
  }

  @Override
  public void onCrashHandleStart(boolean nativeCrash) {

  }

  @Override
  public boolean onCrashHandleEnd(boolean nativeCrash) {
    return false;
  }

  @Override
  public String getCrashExtraMessage(boolean nativeCrash, int errorCode1, String pid,
                                     String s1, int pkgId, long hostUin) {
    return null;
  }

  @Override
  public byte[] getCrashExtraData(boolean nativeCrash, int errorCode1, String pid, String s1,
                                  int int1, long long1) {
    // Returns a zero-length array rather than null, unlike getCrashExtraMessage, which returns
    // null.
    return new byte[0];
  }

  @Override
  public boolean onCrashSaving(boolean nativeCrash, int errorCode1, String pid, String s1, int int1,
                               long long1, String s2, String s3, String s4, String s5) {
    return false;
  }

}
