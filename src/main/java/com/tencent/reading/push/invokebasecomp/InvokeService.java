/*
 * Base service that stops itself and exits the process on creation when AppBridge reports the
 * feature disabled. Each start or bind records its launch source. A start also stops the service
 * again when shouldStopSelf returns true.
 */
package com.tencent.reading.push.invokebasecomp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushAssistHelper;

/**
 * 外部唤醒拉活媒体Service的基类，具体业务Service需要自行继承此Service。
 */
public class InvokeService extends Service {

    /**
     * True when the canonical class name contains the app package from AppBridge. For example,
     * with package a.b, class a.b.push.S matches, while x.y.S does not and is stopped on start.
     */
    private boolean isNameMatched() {
        String serviceName = getClass().getCanonicalName();
        return serviceName.contains(AppBridge.getAppPackage());
    }

    @Override
    public IBinder onBind(Intent intent) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(),
                getServiceName(), intent);
        return null;
    }

    @Override
    public void onCreate() {
        boolean enabled = AppBridge.isEnabled();

        super.onCreate();

        if (!enabled) {
            stopSelf();
            PushAssistHelper.exitProcess();
            return;
        }
        getClass().getCanonicalName();
        return;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LaunchFromReporter.logLaunchFrom(getClass().getCanonicalName(),
                getServiceName(), intent);

        int ret = super.onStartCommand(intent, flags, startId);

        // When stopping, the value returned by super is replaced with 2.
        if (shouldStopSelf()) {
            stopSelf();
            ret = 2;
        }
        return ret;
    }

    protected String getServiceName() {
        return getClass().getCanonicalName();
    }

    protected boolean shouldStopSelf() {
        return !isNameMatched();
    }

}
