/*
 * Static helpers for the push process: they build a cached device id string, decode where a
 * service start came from, start, bind, unbind and restart PushAssistService, list this app's
 * running services, and shut the process down. An AtomicBoolean records whether a bind succeeded,
 * so unbinding happens once per bind. Every start goes through startServiceSafely, which logs
 * failures instead of throwing. Shutdown is two steps: exitProcess stops the services in the
 * hooked map, then scheduleExit checks every 10 s until exit is allowed.
 */
package com.tencent.reading.push.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.reading.push.PushAssistService;
import com.tencent.reading.push.PushMainService;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.DeviceBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.ActivityThreadHook;
import com.tencent.reading.push.common.PushPrefs;
import com.tencent.reading.push.communicate.CommunicateServiceConnection;
import com.tencent.reading.push.notify.NotifySettingsOpener;
import com.tencent.reading.system.BootBroadcastReceiver;
import com.tencent.reading.system.MonitorServiceReceiver;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushAssistHelper {

    /**
     * Set only after bindService returns without throwing. compareAndSet in unbindAssistService
     * clears it, so repeated unbind calls unbind only once.
     */
    private static AtomicBoolean serviceBound = new AtomicBoolean(false);
    /**
     * Cache filled by getImeiImsi; null or empty means it has not been computed yet.
     */
    public static String imeiImsi = null;

    public static int minOf(int a, int b) {
        return a > b ? b : a;
    }

    /**
     * Synchronized so the cache is built only once. It joins the two ids with "_" and keeps at
     * most 32 characters; for example, a 20-character id, "_" and a 15-character id make 36
     * characters, cut to the first 32.
     */
    public static synchronized String getImeiImsi() {
        if (TextUtils.isEmpty(imeiImsi)) {
            String s = DeviceBridge.getImei() + "_" + DeviceBridge.getImsi();
            if (s == null || s.length() <= 0) s = "NA";
            // minOf keeps the end index inside the string, so a 10-character value is kept whole.
            imeiImsi = s.substring(0, minOf(s.length(), 32));
            PushLog.logWarn("PushProcess", "[System] Imei_Imsi is: " + imeiImsi);
        }
        return imeiImsi;
    }

    /**
     * Order of precedence: a non-empty AssistFromAPPPackage extra always gives "assist". Otherwise
     * the From extra is used, or "restart" when the intent is null or has no From. "appstart", in
     * any case, also stores the current time as the last app-open time.
     */
    public static String getStartFrom(Intent intent) {
        String from = null;

        if (intent != null) {
            from = intent.getStringExtra("From");
        }

        if (from == null) {
            from = "restart";
        }

        if (intent != null) {
            String assistFromAppPackage = intent.getStringExtra("AssistFromAPPPackage");
            if (!TextUtils.isEmpty(assistFromAppPackage)) {
                PushLog.logDebug("PushMainService", "PushMainService Start From [Assist]!");
                from = "assist";
            }
        }

        PushLog.logDebug("PushMainService", "PushMainService Start From [" + from + "]!");

        if ("appstart".equalsIgnoreCase(from)) {
            PushPrefs.setLastAppOpenTimeForPushProcess(System.currentTimeMillis());
        }

        return from;
    }

    // Sets the push receivers and services to the enabled state.
    public static void disableComponents() {

        ArrayList<Class<?>> cls = new ArrayList<Class<?>>();
        cls.add(BootBroadcastReceiver.class);
        cls.add(MonitorServiceReceiver.class);
        cls.add(PushAssistService.class);
        cls.add(PushMainService.class);

        // Each component is enabled on its own, and a failure is logged per component, so one
        // failure does not stop the rest. DONT_KILL_APP keeps the process running while the state
        // changes.
        for (Class<?> item : cls) {
            ComponentName componentName = new ComponentName(AppBridge.getApplication(), item);
            PackageManager pm = AppBridge.getApplication().getPackageManager();
            try {
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Throwable th) {
                PushLog.logError("PushUtil", "Enable Component Exception:", th);
            }
        }
    }

    public static void bindAssistService(Context context) {
        Intent intent = new Intent(context, PushAssistService.class);
        try {
            // BIND_AUTO_CREATE creates the service if it is not running. The shared
            // CommunicateServiceConnection singleton receives the connection callbacks, and unbind
            // must pass that same object.
            context.bindService(intent, CommunicateServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
            serviceBound.set(true);
        } catch (Exception e) {
            PushLog.logError("PushUtil", "Bind Service Exception:", e);
        }
    }

    /**
     * Any exception from startService is logged and swallowed, so callers never learn that a start
     * failed.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            PushLog.logError("PushUtil", "Start Service Exception:", e);
        }
    }

    public static void startAssistFrom(Context context, String from) {
        Intent intent = new Intent(context, PushAssistService.class);
        intent.putExtra("From", from);
        startServiceSafely(context, intent);
    }

    public static void startAssistFromWithExtras(Context context, String from, Bundle extras) {
        Intent intent = new Intent(context, PushAssistService.class);
        intent.putExtra("From", from);
        // putExtras runs after putExtra, so a "From" key inside extras would replace the one set
        // just before.
        intent.putExtras(extras);
        startServiceSafely(context, intent);
    }

    // Starts the assist service unless it is already among this app's running services.
    public static void ensureAssistRunning(boolean ignored) {
        // Checks against the lowercased class name because getRunningServicesString lowercases
        // names; the match is a substring test on the space-separated list. An empty result,
        // including a failed lookup, also triggers a start.
        String running = getRunningServicesString();
        if (TextUtils.isEmpty(running) || !running.contains("com.tencent.reading.push.PushAssistService".toLowerCase())) {
            startAssistFrom(AppBridge.getApplication(), "component");
        }
    }

    public static boolean isPushEnabled() {
        return SettingsBridge.isPushAllowed();
    }

    /**
     * Builds a space-separated, US-lowercased list of this package's running service class names,
     * each followed by a space, from at most 200 entries. Returns "" when ActivityManager or the
     * list is missing. If a throw happens, it returns the part collected so far.
     */
    public static String getRunningServicesString() {
        String ret = "";
        try {
            Context ctx = AppBridge.getApplication();
            String pkg = ctx.getPackageName();
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                PushLog.logWarn("PushProcess", "ActivityManager == null");
                return "";
            }

            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(200);
            if (runningServices == null || runningServices.size() <= 0) {
                PushLog.logWarn("PushProcess", "Can not Get Running Service Info!");
                return "";
            }

            for (ActivityManager.RunningServiceInfo r : runningServices) {
                if (r == null || r.service == null) {
                    continue;
                }
                ComponentName comp = r.service;
                if (comp.getPackageName().equals(pkg)) {
                    ret = ret + comp.getClassName().toLowerCase(Locale.US) + " ";
                }
            }
        } catch (Throwable th) {
            PushLog.logWarn("PushProcess", "getMyRunningServicesString Failed. ex = " + th.getMessage());
            return ret;
        }
        return ret;
    }

    /**
     * Stops every service in the hooked service map; a null map means nothing is stopped.
     */
    public static void stopAllServices() {
        Map<IBinder, Service> services = ActivityThreadHook.getServices();
        if (services == null) {
            return;
        }
        for (Service service : services.values()) {
            service.stopSelf();
        }
    }

    public static void unbindAssistService(Context context) {
        try {
            if (serviceBound.compareAndSet(true, false)) {
                context.unbindService(CommunicateServiceConnection.getInstance());
            }
        } catch (Exception e) {
            PushLog.logError("PushUtil", "UnBind Service Exception:", e);
        }
    }

    private static boolean isLastStartExpired() {
        return System.currentTimeMillis() - AppBridge.getNowMillis() > 10000L;
    }

    public static void exitProcess() {
        // Stopping services and logging sit in a try that swallows every Throwable, so
        // scheduleExit always runs afterwards.
        try {
            stopAllServices();
            // The stack trace of a new exception records, in the verbose log, which call chain
            // requested the exit.
            PushLog.logVerbose("PushExit", "exitProcess from : " + PushLog.stackTraceOf(new Exception("logException")));
        } catch (Throwable ignored) {
        }

        scheduleExit();
    }

    /**
     * Turning off is requested by starting PushAssistService with From "valueSettingOff", not by
     * stopping it.
     */
    public static void turnOffAssist(Context context) {
        Intent intent = new Intent(context, PushAssistService.class);
        intent.putExtra("From", "valueSettingOff");
        startServiceSafely(context, intent);
    }

    /**
     * Polls itself: each run calls scheduleExit, which then exits, gives up, or posts this
     * runnable again after 10000 ms.
     */
    private static Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            PushAssistHelper.scheduleExit();
        }
    };

    // Exits once more than 10s have passed and no activity is left; otherwise checks again in 10s.
    public static void scheduleExit() {
        // When notifications are not enabled, it returns without exiting and without rescheduling,
        // which ends the polling loop.
        if (!NotifySettingsOpener.isNotifyEnabled()) {
            return;
        }
        if (isLastStartExpired() && ActivityStackManager.getActivityCount() <= 0) {
            System.exit(0);
            return;
        }

        AppBridge.runDelayed(exitRunnable, 10000L);
    }

    private static Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(AppBridge.getApplication(), PushAssistService.class);
            intent.putExtra("From", "valueSettingOn");
            intent.putExtra("TestServer", "UseTestServer");
            PushAssistHelper.startServiceSafely(AppBridge.getApplication(), intent);
        }
    };

    private static Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            PushAssistHelper.startAssistFrom(AppBridge.getApplication(), "valueSettingOn");
        }
    };

    /**
     * The off request is sent first. Then restartRunnable is posted to the main thread and posted
     * again after 2000 ms, so the service receives two "valueSettingOn" starts after the
     * "valueSettingOff" one.
     */
    public static void restartAssistService(Context context) {
        PushLog.logDebug("MiPush", "Restart push process. restartPushService()");

        turnOffAssist(context);
        AppBridge.runOnMain(restartRunnable);
        AppBridge.runDelayed(restartRunnable, 2000L);
    }
}
