package com.tencent.reading.push.alive.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.reading.push.PushMainService;
import com.tencent.reading.push.bridge.PushSwitch;
import com.tencent.reading.push.utils.PushLogger;
import com.tencent.reading.push.utils.PushRestarter;

import java.lang.ref.WeakReference;

/**
 * 仅用于使 MainService 以前台服务形式运行
 *
 */
public class CoreService extends Service {

    private ForegroundHelper helper;
    private String startFrom;

    @Override
    public void onCreate() {
        // With push disabled the service stops at once and skips super.onCreate. helper stays
        // null, so forwardAction does nothing.
        if (!PushSwitch.isEnabled()) {
            stopSelf();
            PushRestarter.cancelRestart();
            return;
        }

        PushLogger.info("ForegroundService", "CoreService onCreate!");
        super.onCreate();
        helper = new ForegroundHelper(this);
        // If PushMainService is gone, it is restarted and this service stops. Otherwise this
        // instance is published for ForegroundHelper to use.
        if (restartIfNeeded()) {
            stopSelf();
        } else {
            ForegroundHelper.coreServiceRef = new WeakReference<>(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean restartIfNeeded() {
        if (ForegroundHelper.mainServiceRef == null || ForegroundHelper.mainServiceRef.get() == null) {
            PushLogger.info("ForegroundService", "CoreService Restart PushMainService!");
            PushRestarter.restart(this, "restart");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cleared so the next CoreService instance promotes the main service again.
        ForegroundHelper.isForeground = false;
        super.onDestroy();
    }

    public void forwardAction(String action) {
        ForegroundHelper helper = this.helper;
        if (helper != null) {
            helper.dispatchAction(action);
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
        // A null intent means the system restarted the service; START_STICKY keeps it restartable.
        if (intent == null) {
            return START_STICKY;
        }
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    /**
     * 设置 PushMainService 为前台服务
     */
    public void promoteToForeground() {
        try {
            // A null or cleared mainServiceRef throws here and is swallowed by the catch below.
            Service mainService = ForegroundHelper.mainServiceRef.get();
            if (!(mainService instanceof PushMainService)) {
                return;
            }

            if (!ForegroundHelper.isForeground) {
                // The order is: this service goes foreground, then PushMainService, then this
                // service back to background. isForeground is set only after all three, so a
                // failure leaves it false and the next start retries.
                forwardAction("com.tencent.news.service.FOREGROUND");
                ((PushMainService)mainService).dispatchAction("com.tencent.news.service.FOREGROUND");
                forwardAction("com.tencent.news.service.BACKGROUND");
                ForegroundHelper.isForeground = true;

                PushLogger.info("ForegroundService", "Set PushMainService To Foreground By CoreService Success!");
            }
        } catch (Exception ignore) {
        }
    }


}
