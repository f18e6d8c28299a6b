/*
 * An Android service that, when bound, returns one Messenger-backed binder feeding
 * CommunicateServiceConnection.IncomingMessageHandler. On create it publishes itself as a static
 * instance and in ForegroundServiceHelper.foregroundService, then builds a foreground helper. Each
 * start command triggers the badge, asks the helper whether the start source may use foreground
 * mode, and picks a sticky or non-sticky restart mode from that answer. A "valueSettingOff" source
 * tears everything down and schedules the process exit.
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
import com.tencent.reading.push.callback.AssistPushReporter;
import com.tencent.reading.push.communicate.CommunicateServiceConnection;
import com.tencent.reading.push.invokebasecomp.InvokeService;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.wake.WakeManager;

import java.lang.ref.WeakReference;

public class PushAssistService extends InvokeService {
    public static PushAssistService instance = null;

    private ForegroundServiceHelper foregroundHelper;

    private Binder binder;

    /**
     * Set only by stopAssistService and never reset, so every later handleStartIntent call returns
     * false.
     */
    private boolean stopped;

    private AssistPushReporter pushReporter;

    private void scheduleBadgerTrigger() {
        // A 0 ms delay still runs the badge trigger through AppBridge's queue rather than inline
        // inside onCreate.
        AppBridge.runDelayed(new Runnable() {
            @Override
            public void run() {
                ActiveBadgerTrigger.trigger();
            }
        }, 0L);
    }

    // Returns true when the foreground helper accepts this start source.
    private boolean handleStartIntent(Intent intent) {
        boolean accepted;
        // Example: startFrom "valueSettingOff" first runs stopAssistService, which sets stopped,
        // so the method returns false even if the helper would accept that source.
        String startFrom = PushAssistHelper.getStartFrom(intent);
        ActiveBadgerTrigger.trigger();
        if ("valueSettingOff".equals(startFrom)) {
            stopAssistService();
        }
        if (this.stopped || this.foregroundHelper == null || !this.foregroundHelper.canUseForeground(startFrom)) {
            accepted = false;
        } else {
            accepted = true;
        }
        return accepted;
    }

    private void stopAssistService() {
        // Setting the flag first makes any start command that arrives during teardown get
        // rejected.
        this.stopped = true;
        PushLog.logDebug("PushMainService", "Stop PushMainService!");
        releaseWakeResources();
        stopSelf();
        ForegroundServiceHelper.stopService();
        PushAssistHelper.stopAllServices();
        exitProcess();
    }

    private void releaseWakeResources() {
        // Failures from WakeManager are caught and printed so that stopping or destroying
        // continues.
        try {
            WakeManager.getInstance().releaseAll();
            WakeManager.getInstance().stopAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitProcess() {
        PushLog.logDebug("PushMainService", "PushMainService Process Exit! System.exit(0)");
        PushAssistHelper.scheduleExit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        // The binder is built on the first bind and then reused, so every client talks to the same
        // handler.
        if (this.binder == null) {
            this.binder = (Binder) new Messenger(new CommunicateServiceConnection.IncomingMessageHandler()).getBinder();
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // The helper exists only after onCreate, which is why handleStartIntent and
        // dispatchForegroundAction null-check it.
        this.foregroundHelper = new ForegroundServiceHelper(this);
        ForegroundServiceHelper.foregroundService = new WeakReference<>(this);
        scheduleBadgerTrigger();
    }

    @Override
    public void onDestroy() {
        PushLog.logDebug("PushMainService", "PushMainService onDestroy");
        // The BACKGROUND action is handed to the helper before the shared foregroundActive flag is
        // cleared.
        dispatchForegroundAction("com.tencent.news.service.BACKGROUND");
        ForegroundServiceHelper.foregroundActive = false;
        releaseWakeResources();
        this.pushReporter = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            boolean handledByForeground = handleStartIntent(intent);
            AssistPushTracker.onAssistStart(intent);
            int startMode;
            // Accepted by the foreground helper gives START_NOT_STICKY; rejected, stopped or
            // missing helper gives START_STICKY.
            if (!handledByForeground) {
                startMode = START_STICKY;
            } else {
                startMode = START_NOT_STICKY;
            }
            // A null intent returns the mode directly and skips the superclass handling.
            if (intent == null) {
                return startMode;
            }
            // The chosen mode is passed to super in place of the incoming flags.
            return super.onStartCommand(intent, startMode, startId);
        } catch (Exception e) {
            PushLog.logError("PushMainService", "onStartCommand Encounter Exception!", e);
            // On any exception the original flags are forwarded to super unchanged.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public void dispatchForegroundAction(String action) {
        if (this.foregroundHelper != null) {
            this.foregroundHelper.handleAction(action);
        }
    }
}
