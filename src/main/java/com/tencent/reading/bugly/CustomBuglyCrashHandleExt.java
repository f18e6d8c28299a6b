/*
 * Supplies extra crash diagnostics by searching the error stack text for known patterns and
 * appending runtime dumps. Every other hook does nothing or returns false or null.
 */
package com.tencent.reading.bugly;

import com.tencent.reading.bugly.debug.RuntimeDumpUtils;

public class CustomBuglyCrashHandleExt implements IBuglyCrashHandleExtension {

    @Override
    public int getAppManifestOrderIndex() {
        // Index 0 places it before any extension with a positive index when BuglyCrashCallback
        // sorts them.
        return 0;
    }

    @Override
    public String getCrashExtraMessage(boolean isNativeCrash, int crashType, String crashTime, String threadName, int pid, long tid) {
        // nothing
        return null;
    }

    /**
     * The checks search the error stack for the named calls or error. Several sections can be
     * appended for one crash. If none match, the result is an empty array, which the caller skips.
     */
    @Override
    public byte[] getCrashExtraData(boolean isNativeCrash, int crashType, String crashTime, String errorStack, int pid, long time) {
        StringBuilder extraData = new StringBuilder();

        // Each section starts with a "||" label. The OOM dump below is appended without one.
        if (errorStack != null && errorStack.contains("registerReceiver")) {
            extraData.append("||BroadcastReceivers:").append(RuntimeDumpUtils.dumpBroadcastReceivers());
        }

        if (errorStack != null && errorStack.contains("OutOfMemoryError")) {
            String OOMInfoStr = RuntimeDumpUtils.dumpOomInfo();
            extraData.append(OOMInfoStr);
        }

        if (errorStack != null && errorStack.contains("removeSyncBarrier")) {
            extraData.append("||ViewRootImplBarriers:").append(RuntimeDumpUtils.dumpViewRootBarriers());
            extraData.append("||MainLooperMessages:").append(RuntimeDumpUtils.dumpMessageQueue());
            extraData.append("||AllViews:").append(RuntimeDumpUtils.dumpWindowManagerViews());
        }

        // The string is encoded with the platform's default charset.
        return extraData.toString().getBytes();
    }

    @Override
    public void onCrashHandleStart(boolean isNativeCrash) {
        // nothing
    }

    @Override
    public boolean onCrashHandleEnd(boolean isNativeCrash) {
        // The result is ignored by BuglyCrashCallback.
        return false;
    }

    @Override
    public boolean onCrashSaving(boolean isNativeCrash, int crashType, String crashTime, String threadName, int pid, long tid, String versionCode, String exceptionMessage, String exceptionContent, String newTag) {
        return false;
    }

}
