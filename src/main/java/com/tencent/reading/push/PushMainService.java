/*
 * A bound service that returns one lazily created Messenger binder routing messages to
 * CommunicateServiceConnection.IncomingMessageHandler. On create it publishes itself as the static
 * instance and queues a badge trigger, and on destroy it sends a BACKGROUND action, clears the
 * foreground flag, releases wake resources and clears the instance. Each start command is logged
 * to AssistPushTracker and always forwarded to the superclass unchanged.
 */
package com.tencent.reading.push;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Messenger;

import com.tencent.reading.push.alive.foreground.ForegroundServiceHelper;
import com.tencent.reading.push.assist.log.AssistPushTracker;
import com.tencent.reading.push.badger.active.ActiveBadgerTrigger;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.communicate.CommunicateServiceConnection;
import com.tencent.reading.push.invokebasecomp.InvokeService;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.wake.WakeManager;

public class PushMainService extends InvokeService {
    public static PushMainService instance = null;

    /**
     * Nothing in this class assigns it, so dispatchForegroundAction acts only if it is set.
     */
    private ForegroundServiceHelper foregroundHelper;

    private Binder binder;

    private void scheduleBadgerTrigger() {
        AppBridge.runDelayed(new Runnable() {
            @Override
            public void run() {
                ActiveBadgerTrigger.trigger();
            }
        }, 0L);
    }

    private void dispatchForegroundAction(String action) {
        if (this.foregroundHelper != null) {
            this.foregroundHelper.handleAction(action);
        }
    }

    private void releaseWakeResources() {
        // Exceptions are printed and swallowed so onDestroy still reaches super.onDestroy.
        try {
            WakeManager.getInstance().releaseAll();
            WakeManager.getInstance().stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        if (this.binder == null) {
            this.binder = (Binder) new Messenger(new CommunicateServiceConnection.IncomingMessageHandler()).getBinder();
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        scheduleBadgerTrigger();
    }

    @Override
    public void onDestroy() {
        PushLog.logDebug("PushMainService", "PushMainService onDestroy");
        dispatchForegroundAction("com.tencent.news.service.BACKGROUND");
        ForegroundServiceHelper.foregroundActive = false;
        releaseWakeResources();
        // Cleared before super.onDestroy, so readers of instance see null once teardown begins.
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            AssistPushTracker.onAssistStart(intent);
        } catch (Exception e) {
            PushLog.logError("PushMainService", "onStartCommand Encounter Exception!", e);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
