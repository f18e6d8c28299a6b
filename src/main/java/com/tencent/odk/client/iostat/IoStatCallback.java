/*
 * Result handler for I/O statistics posts: a non-200 code only logs a warning, and a 200 does
 * nothing further.
 */
package com.tencent.odk.client.iostat;

import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.ResultCallback;

class IoStatCallback implements ResultCallback {

    final IoStat owner;

    IoStatCallback(IoStat statIO) {
        this.owner = statIO;
    }

    @Override
    public void onResult(int responseCode, String responseInfo, Throwable throwable) {
        if (responseCode != 200) {
            ErrorLogger.logWarn("report io stat failed");
            return;
        }

    }

}
