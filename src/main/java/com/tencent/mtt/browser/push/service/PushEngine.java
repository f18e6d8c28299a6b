package com.tencent.mtt.browser.push.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.PrefsHelper;

import java.util.List;

/**
 * The push process's engine, as the push service, its receivers and the ip-list manager drive it.
 * The push server's own protocol (its message types and their encoding) is not part of the source,
 * so the engine opens no connection: it keeps its state and preferences, serves the binder that
 * ServiceManager binds to (reports go to PushReportManager, cancels to the notification manager,
 * listeners are kept for delivery) and records the regid that is to be uploaded.
 */
public class PushEngine {

    private static volatile PushEngine instance;

    /**
     * Set by the service on each start intent; the engine sets it when it gives up a connection.
     */
    public volatile boolean disconnected;

    public final IPushService.PushServiceStub binder = new PushBinder();

    private final Context context;
    private volatile boolean started;
    private volatile boolean connectionReady;
    private volatile PushMessageListener listener;
    private volatile byte[] guid;
    private volatile int browserState;

    private PushEngine(Context context) {
        this.context = context;
    }

    public static PushEngine getInstance() {
        if (instance == null) {
            synchronized (PushEngine.class) {
                if (instance == null) {
                    instance = new PushEngine(ContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Before the engine exists the regid is only stored; the engine reports it once it is up.
     */
    public static void uploadToken(String regId) {
        getPrefsOf(ContextHolder.getAppContext()).edit().putString("push_reg_id", regId).apply();
    }

    public void reportRegId(String regId) {
        uploadToken(regId);
        OperationLogger.log("PushSdk", "上传token", "regid recorded", "regid: " + regId, "sdk_dev", 1);
    }

    public SharedPreferences getPrefs() {
        return getPrefsOf(context);
    }

    private static SharedPreferences getPrefsOf(Context context) {
        return context.getSharedPreferences("push_engine", Context.MODE_PRIVATE);
    }

    /**
     * Called when the push service is created; a second call does nothing.
     */
    public void onPushStarted() {
        if (started) {
            return;
        }
        started = true;
        disconnected = false;
        getPrefs().edit().putLong("push_started_at", System.currentTimeMillis()).apply();
        requestReconnect();
    }

    /**
     * Heartbeat alarm.
     */
    public void onServiceStartIntent(Intent intent) {
        onPushStarted();
        if (!connectionReady) {
            requestReconnect();
        }
    }

    /**
     * Network or power change: the ip list is per network, so it is looked up again.
     */
    public void onPowerIntent(Intent intent) {
        connectionReady = false;
        requestReconnect();
    }

    public void handleTestIntent(Intent intent) {
        onPushStarted();
    }

    /**
     * Started by the daemon on the user's behalf.
     */
    public void onUserIntent(Intent intent) {
        onPushStarted();
    }

    public void handleConfigIntent(Intent intent) {
        onPushStarted();
    }

    /**
     * The network changed: handled as a power change, the connection is looked up again.
     */
    public void onNetworkChanged() {
        onPowerIntent(null);
    }

    /**
     * Once a day (checked when power is connected) the reports that wait are sent.
     */
    public void reportDaily() {
        if (!PrefsHelper.getInstance().isSavedToday("push_daily_report")) {
            PrefsHelper.getInstance().updateDailyDate("push_daily_report");
            PushReportManager.getInstance().reportCachedMsgs();
        }
    }

    /**
     * False when the install time can't be read.
     */
    public static boolean isInstalledOverTwoWeeks(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed > 14L * 24 * 60 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When the next heartbeat is due, as scheduleHeartbeat stored it; 0 when none is.
     */
    public static long getLastHeartbeatTime(Context context) {
        return getPrefsOf(context).getLong("push_heartbeat_due", 0L);
    }

    /**
     * Stores the due time and sets an alarm that sends the heartbeat to PushEventReciever then.
     */
    public static void scheduleHeartbeat(Context context, long delayMillis) {
        long due = System.currentTimeMillis() + delayMillis;
        getPrefsOf(context).edit().putLong("push_heartbeat_due", due).apply();
        Intent intent = new Intent(context, PushEventReciever.class).setAction("com.tencent.mtt.service.ACTION_HEARTBEAT");
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.set(AlarmManager.RTC_WAKEUP, due, pending);
        }
    }

    /**
     * Hands one message to the registered listener; false when there is none, it is not ready or it
     * declines, so the caller keeps the message.
     */
    public boolean dispatchRawPush(RawPushData data) {
        PushMessageListener target = listener;
        try {
            return target != null && target.isReady() && target.onPush(data);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * As dispatchRawPush, for a batch of one message type.
     */
    public boolean dispatchRawPushList(int type, List<RawPushData> list) {
        PushMessageListener target = listener;
        try {
            return target != null && target.isReady() && target.onPushList(type, list);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isConnectionReady() {
        return connectionReady;
    }

    /**
     * There is no server protocol to connect with, so the attempt ends at once as not connected.
     */
    public void requestReconnect() {
        connectionReady = false;
        disconnected = true;
        OperationLogger.log("Push(connect)", "reconnect", "no push protocol in this build", "", "pushowner", 1, 1);
    }

    /**
     * A sync needs the connection; without one it only flushes the reports that wait.
     */
    public void requestSync() {
        PushReportManager.getInstance().reportCachedMsgs();
    }

    private class PushBinder extends IPushService.PushServiceStub {

        @Override
        public void report(int appId, int msgId, int showStatus, int clickPosition, int clickStatus, byte openType,
                String openEvents, boolean firstEnter, String extraInfo) throws RemoteException {
            PushReportManager.getInstance().recordPushStat(appId, msgId, showStatus, clickPosition, clickStatus,
                    openType, openEvents, firstEnter, extraInfo);
        }

        @Override
        public void reportEvent(int appId, int msgId, byte openType, String openEvents) throws RemoteException {
            PushReportManager.getInstance().recordPushStat(appId, msgId, -1, -1, -1, openType, openEvents, false, null);
        }

        @Override
        public void cancelId(int id) throws RemoteException {
            cancelNotification(id);
        }

        /**
         * ServiceManager sends the browser's state here (0 in front, 1 and 2 in the background, as
         * the app lifecycle passes it).
         */
        @Override
        public void cancelMessage(int state, boolean fromBrowser) throws RemoteException {
            browserState = state;
        }

        @Override
        public void setGuid(byte[] value) throws RemoteException {
            guid = value;
        }

        @Override
        public void sendClipboard(String text) throws RemoteException {
            getPrefs().edit().putString("push_clipboard", text).apply();
        }

        @Override
        public void sync() throws RemoteException {
            requestSync();
        }

        @Override
        public void registerListener(PushMessageListener value) throws RemoteException {
            listener = value;
        }

        private void cancelNotification(int id) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(id);
            }
        }
    }
}
