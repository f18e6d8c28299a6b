/*
 * Handles system and notification broadcasts for push. A dismissed notification is removed and
 * reported with its app id and message id. Shutdown clears cached settings and records the event,
 * and connecting power triggers the engine's daily report. triggerNetworkCheck lets callers resume
 * the heartbeat path after a network change even when no engine exists in the process.
 */
package com.tencent.mtt.browser.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.tencent.common.task.RoutineDaemon;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.multiproc.SharedPrefsCache;
import com.tencent.mtt.params.PrefsHelper;

public class PushStatReceiver extends BroadcastReceiver {

    public static void triggerNetworkCheck(Context context) {
        if (PushEngine.isInstanceCreated()) {
            PushEngine.getInstance().onNetworkChanged();
        }
        // Without an engine, only installs older than two weeks take action, and the stored time
        // is treated as the moment the next heartbeat is due.
        if (!PushEngine.isInstanceCreated() && PushEngine.isInstalledOverTwoWeeks(context)) {
            long nextHeartbeatTime = PushEngine.getLastHeartbeatTime(context);
            long now = System.currentTimeMillis();
            // If the heartbeat is due or overdue, NETWORKCHG is sent to PushEventReciever, which
            // hands it to the engine. Otherwise a heartbeat is scheduled for the remaining time;
            // for example, one due 300000 ms from now is scheduled with a delay of 300000.
            if (nextHeartbeatTime <= now) {
                Intent intent = new Intent(context, PushEventReciever.class);
                intent.setAction("com.tencent.mtt.service.ACTION_NETWORKCHG");
                context.sendBroadcast(intent);
            } else {
                PushEngine.scheduleHeartbeat(context, nextHeartbeatTime - now);
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadUtils.setIsMainProcess(false);
        IntentHelper.logIntent(intent);
        String action = intent.getAction();
        if ("com.tencent.mtt.ACTION_NF_CANCELLED".equals(action)) {
            try {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                // The notification URI carries the app id as its host and the message id as its
                // last path segment; if either fails to parse it becomes -1 and the broadcast is
                // ignored.
                final int appId = StringUtils.parseInt(uri.getHost(), -1);
                final int msgId = StringUtils.parseInt(uri.getLastPathSegment(), -1);
                uri.getQueryParameter("msgBoxMsgId");
                final String extraInfo = intent.getStringExtra("extraInfo");
                if (appId == -1 || msgId == -1) {
                    return;
                }
                PushNotifyManager.getInstance(context).dismiss(appId, msgId);
                // dis_push_setting takes priority over dis_webapp_ps, so at most one preference is
                // switched off.
                boolean cancelSocialSettings = intent.getBooleanExtra("dis_push_setting", false);
                if (cancelSocialSettings) {
                    PrefsHelper.getInstance().putBoolean("push_lightAppBtn", false);
                } else if (intent.getBooleanExtra("dis_webapp_ps", false)) {
                    PrefsHelper.getInstance().putBoolean("push_webAppBtn", false);
                }
                // The report is posted to RoutineDaemon instead of running inside onReceive.
                // appId, msgId and extraInfo are final so the Runnable can capture them.
                RoutineDaemon.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        PushReportManager.getInstance().reportDefault(appId, msgId, false, extraInfo);
                    }
                });

            } catch (Exception ignore) {
            }
        } else if ("android.intent.action.ACTION_SHUTDOWN".equalsIgnoreCase(action)) {
            try {
                SharedPreferences prefs = SharedPrefsCache.getPrefsSingleProc(context,
                        "push_settings", 0);
                // commit writes synchronously, so both changes are stored before shutdown handling
                // continues.
                prefs.edit().putString("pref_location", "").commit();
                prefs.edit().remove("topapps").commit();
                PushErrorLogger.recordShutDown();
            } catch (Exception ignore) {
            }
        } else if ("android.intent.action.REBOOT".equalsIgnoreCase(action)) {

        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {

        } else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
            if (PushEngine.isInstanceCreated()) {
                PushEngine.getInstance().reportDaily();
            }
        }
    }
}
