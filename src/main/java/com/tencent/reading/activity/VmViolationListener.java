/*
 * Receives StrictMode VM-policy violations and writes each one's full stack trace to the debug log
 * under one fixed tag.
 */
package com.tencent.reading.activity;

import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.util.Log;

import com.tencent.reading.utils.DebugLog;

class VmViolationListener implements StrictMode.OnVmViolationListener {
    final SplashActivity activity;

    VmViolationListener(SplashActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onVmViolation(Violation v) {
        // The stack trace string shows the call site that triggered the violation.
        DebugLog.error("detectNonSdkApiUsage", Log.getStackTraceString(v));
    }
}
