/*
 * Service that takes requests from other processes and forwards them to the push service through
 * PushServiceLauncher. onBind, onUnbind and onStartCommand each hand the intent to
 * IntentHelper.handleIntent first; only start requests reach onStart, which dispatches on the
 * action. A daemon-active push reports stats and starts the push service, a TBS tips request is
 * ignored, and a TBS call is forwarded as a test intent. Binding returns no binder.
 */
package com.tencent.mtt.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.browser.push.pushchannel.FirstBootFlags;
import com.tencent.mtt.params.PrefsHelper;

/**
 * 负责接收daemon push 等请求的service,启动QBPush进程中的相应的service处理
 */
public class BrowserSdkService extends Service {
	private IBinder binder;

	@Override
	public IBinder onBind(Intent intent) {
		IntentHelper.handleIntent(intent);
		return null;
	}

	@Override
	public void onDestroy() {
		if (binder != null) {
			binder = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) {
			return;
		}
		if ("com.tencent.mtt.ACTION_DAEMON_ACTIVE_PUSH".equals(intent
				.getAction())) {
			try {
				String packageName = intent.getStringExtra("packageName");
				String versionName = intent.getStringExtra("versionName");
				
				// When packageName is absent or empty, both names are replaced together from the
				// Assist extras pair.
				if (TextUtils.isEmpty(packageName)) {
					packageName = intent.getStringExtra("AssistFromAPPPackage");
					versionName = intent.getStringExtra("AssistFromAPPVersion");
				}
				
				// Daily gate: the first heartbeat of the day records the date and then reports the
				// CFXG007 event; later calls on the same day skip this block.
				if (!PrefsHelper.getInstance().isSavedToday(
						"key_push_day_first_heartbeat")) {
					PrefsHelper.getInstance().updateDailyDate(
							"key_push_day_first_heartbeat");
					
					if (!TextUtils.isEmpty(packageName)) {
						StatManager.getInstance().reportEvent("CFXG007_" + packageName);
					}
				}
				
				if (!TextUtils.isEmpty(packageName)) {
					// With a package name but no first-boot flag, the method returns before the
					// push service starts; with an empty package name the flag is not checked and
					// the service still starts.
					if (!FirstBootFlags.hasFirstBootFlag()) {
						return;
					}
					
					StatManager.getInstance().reportEvent(
							"CFXG005_" + packageName);
				}
				
				// startType 1 is the only value PushServiceLauncher acts on.
				PushServiceLauncher.startPushService(this, 1);
			} catch (Exception e) {
			}
		} else if ("com.tencent.mtt.ACTION_TBS_TIPS".equals(intent.getAction())) {
			// tips 请求不做处理
		} else if ("com.tencent.mtt.ACTION_TBS_CALL".equals(intent.getAction())) {
			PushServiceLauncher.sendPushTestIntent(this, intent);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		IntentHelper.handleIntent(intent);
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IntentHelper.handleIntent(intent);
		onStart(intent, startId);
		// Not sticky: after the process is killed the system does not restart this service with a
		// null intent.
		return Service.START_NOT_STICKY;
	}
}
