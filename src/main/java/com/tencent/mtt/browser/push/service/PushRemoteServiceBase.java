/*
 * Hosts the push engine in its own service. Creation starts the engine and publishes the instance
 * through getInstance. Binding hands out the engine's binder, and each start intent is routed to
 * the engine by its action.
 */
package com.tencent.mtt.browser.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.common.utils.ThreadUtils;

public class PushRemoteServiceBase extends Service {

    /**
     * Set at the end of onCreate and cleared in onDestroy, so getInstance returns null before
     * creation and after destruction.
     */
    private static PushRemoteServiceBase sInstance;
    public static int sInstanceId = -1;

    public static PushRemoteServiceBase getInstance() {
        return sInstance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return PushEngine.getInstance().binder;
    }

    @Override
    public void onCreate() {
        // The process is marked as non-main before any service setup runs.
        ThreadUtils.setIsMainProcess(false);
        super.onCreate();

        PushEngine.getInstance().onPushStarted();
        sInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null) {
            return;
        }
        // Every non-null start intent clears the engine's disconnected flag before dispatch.
        PushEngine.getInstance().disconnected = false;
        String action = intent.getAction();
        if ("com.tencent.mtt.service.ACTION_HEARTBEAT".equals(action)) {
            PushEngine.getInstance().onServiceStartIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_NETWORKCHG".equals(action)) {
            PushEngine.getInstance().onPowerIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_PUSH_TEST".equals(action)) {
            PushEngine.getInstance().handleTestIntent(intent);
        }

        if ("com.tencent.mtt.service.ACTION_PUSH_ACTIVATED_BY_DAEMON".equals(action)) {
            PushEngine.getInstance().onUserIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_DEFAULT".equals(action)) {
            PushEngine.getInstance().handleConfigIntent(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // a new start request arrives; onStart already ignores null intents.
        return START_NOT_STICKY;
    }
}
