/*
 * LogService backed by android.util.Log. The info, warn and error levels forward directly, while
 * debug splits long messages into numbered chunks.
 */
package com.tencent.ams.fusion.service.log.android;

import android.util.Log;

import com.tencent.ams.fusion.service.log.LogService;

public class AndroidLogService implements LogService {

    @Override
    public void debug(String tag, String message) {
        // A message of 4000 characters or more is logged in 4000-character parts, each prefixed
        // with "part i, ". For length 9000, chunkCount is 3 and the parts are 0–3999, 4000–7999
        // and 8000–8999. For exactly 8000, the third part is substring(8000), which is empty.
        if (message.length() < 4000) {
            Log.d(tag, message);
        } else {
            int chunkCount = message.length() / 4000 + 1;
            for (int i = 0; i < chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= message.length()) {
                    Log.d(tag, "part " + i + ", " + message.substring(4000 * i));
                } else {
                    Log.d(tag, "part " + i + ", " + message.substring(4000 * i, max));
                }
            }
        }
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
