package com.tencent.reading.push.util;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.push.PushMainService;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.common.PushPrefs;

/**
 * Pulls up the main process from an invoke component: starts the main push service (which lives in
 * the main process) and records when it was asked for.
 */
public class MainProcessStarter {

    /**
     * Posted, so that the invoke component that asks finishes its own start first.
     */
    public static void scheduleStart() {
        AppBridge.runDelayed(new Runnable() {
            @Override
            public void run() {
                Application app = AppBridge.getApplication();
                try {
                    app.startService(new Intent(app, PushMainService.class));
                    PushPrefs.setInvokeMainProcessTime(System.currentTimeMillis());
                    PushLog.logInfo("MainProcessStarter", "main process started");
                } catch (Throwable e) {
                    // A background start may be refused by the system; nothing else to do then.
                    PushLog.logError("MainProcessStarter", "start failed", e);
                }
            }
        }, 0L);
    }
}
