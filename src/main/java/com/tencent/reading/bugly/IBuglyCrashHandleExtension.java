/*
 * Extension hooks for crash handling: each implementation reports a manifest order index, can
 * attach extra bytes or text to a crash, and is called when handling starts, while saving and when
 * handling ends.
 */
package com.tencent.reading.bugly;

import com.tencent.common.manifest.annotation.Extension;

@Extension
public interface IBuglyCrashHandleExtension {
    int getAppManifestOrderIndex();

    byte[] getCrashExtraData(boolean z, int i, String str, String str2, int i2, long j);

    String getCrashExtraMessage(boolean z, int i, String str, String str2, int i2, long j);

    boolean onCrashHandleEnd(boolean z);

    void onCrashHandleStart(boolean z);

    boolean onCrashSaving(boolean z, int i, String str, String str2, int i2, long j, String str3, String str4, String str5, String str6);
}
