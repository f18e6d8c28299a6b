/*
 * Logs each StrictMode VM policy violation it receives, with the violation's full stack trace, as
 * an error under the tag detectNonSdkApiUsage, keeping the activity it was created with.
 */
package com.tencent.reading.activity;

import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.util.Log;

import com.tencent.reading.utils.DebugLog;

class SplashActivity$5 implements StrictMode.OnVmViolationListener {
    final SplashActivity val$activity;

    SplashActivity$5(SplashActivity splashActivity) {
        this.val$activity = splashActivity;
    }

    @Override
    public void onVmViolation(Violation v) {
        DebugLog.error("detectNonSdkApiUsage", Log.getStackTraceString(v));
    }
}
