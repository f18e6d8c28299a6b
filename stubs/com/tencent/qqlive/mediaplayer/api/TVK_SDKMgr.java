/*
 * Stand-in for the video SDK's manager (outside code, not served by any registry). The SDK itself is
 * not rebuilt: this declares only the log listener that the app hands to the SDK's log output.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_SDKMgr {

    /** Receives the SDK's log lines, one method per level. */
    public interface OnLogListener {
        int v(String tag, String msg);

        int d(String tag, String msg);

        int i(String tag, String msg);

        int w(String tag, String msg);

        int e(String tag, String msg);
    }
}
