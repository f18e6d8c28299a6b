/*
 * Helper service that keeps PushAssistService running in the foreground. The two services find
 * each other through static weak references in ForegroundServiceHelper. On each create or start it
 * checks that PushAssistService is still alive; if not, it restarts that service and stops itself,
 * and otherwise it runs the foreground hand-off. The static foregroundActive flag makes the
 * hand-off run once, and onDestroy clears it so the next instance repeats the hand-off.
 */
package com.tencent.reading.push.alive.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.reading.push.PushAssistService;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;

import java.lang.ref.WeakReference;

/**
 * 仅用于使 MainService 以前台服务形式运行
 *
 */
public class CoreService extends Service {

    private ForegroundServiceHelper helper;
    private String startFrom;

    @Override
    public void onCreate() {
        // When the bridge is disabled the service stops and the process exits before
        // super.onCreate runs.
        if (!AppBridge.isEnabled()) {
            stopSelf();
            PushAssistHelper.exitProcess();
            return;
        }

        PushLog.logInfo("ForegroundService", "CoreService onCreate!");
        super.onCreate();
        helper = new ForegroundServiceHelper(this);
        // If PushAssistService is gone, it is restarted and this service stops. Otherwise this
        // instance is published for ForegroundServiceHelper to use.
        if (restartIfNeeded()) {
            stopSelf();
        } else {
            ForegroundServiceHelper.backgroundService = new WeakReference<>(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean restartIfNeeded() {
        // A missing reference and one whose service has been garbage collected both count as gone.
        if (ForegroundServiceHelper.foregroundService == null || ForegroundServiceHelper.foregroundService.get() == null) {
            PushLog.logInfo("ForegroundService", "CoreService Restart PushMainService!");
            PushAssistHelper.startAssistFrom(this, "restart");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets the next CoreService redo the foreground hand-off.
        ForegroundServiceHelper.foregroundActive = false;
        super.onDestroy();
    }

    public void forwardAction(String action) {
        // The field is copied to a local before the null check and the call.
        ForegroundServiceHelper helper = this.helper;
        if (helper != null) {
            helper.handleAction(action);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startFrom = intent.getStringExtra("From");
        }
        if (restartIfNeeded()) {
            stopSelf();
        } else {
            promoteToForeground();
        }
        // The system delivers a null intent when it restarts a sticky service after killing it,
        // and START_STICKY asks for that restart again.
        if (intent == null) {
            return START_STICKY;
        }
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    /**
     * 设置 PushAssistService 为前台服务
     */
    public void promoteToForeground() {
        try {
            // Any exception inside the block, including a null reference, is swallowed and leaves
            // foregroundActive unchanged.
            Service mainService = ForegroundServiceHelper.foregroundService.get();
            // Also returns when the referent is null.
            if (!(mainService instanceof PushAssistService)) {
                return;
            }

            if (!ForegroundServiceHelper.foregroundActive) {
                // The order is: this service goes foreground, then PushAssistService, then this
                // service back to background. isForeground is set only after all three, so a
                // failure leaves it false and the next start retries.
                forwardAction("com.tencent.news.service.FOREGROUND");
                ((PushAssistService)mainService).dispatchForegroundAction("com.tencent.news.service.FOREGROUND");
                forwardAction("com.tencent.news.service.BACKGROUND");
                ForegroundServiceHelper.foregroundActive = true;

                PushLog.logInfo("ForegroundService", "Set PushMainService To Foreground By CoreService Success!");
            }
        } catch (Exception ignore) {
        }
    }


}
