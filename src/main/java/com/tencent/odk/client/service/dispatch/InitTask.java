/*
 * Sets up the SDK state held by ResponseValidator in a fixed order. It opens the private
 * SharedPreferences and, when enabled, decides whether this user is sampled for statistics. It
 * registers the network listener and snapshots the starting wifi and mobile traffic totals. It
 * initializes AppInfo, DeviceProfile and StatReportRepository, runs afterInit and updates the
 * session. Only then does it set ready, which the event tasks check before doing anything. Any
 * exception logs a warning, reports code 1001 and sets ready to false.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.odk.StatConfig;
import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.repository.DeviceProfile;
import com.tencent.odk.client.repository.StatReportRepository;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.StreamUtils;

import java.util.Random;

class InitTask implements Runnable {
	
	final ResponseValidator owner;
	
	InitTask(ResponseValidator validator){owner=validator;}

	@Override
	public void run() {
		try {
			String dbPrefix = DeviceProfile.getDbPrefix(ResponseValidator.appContext);
			// Must come before the sampling check, which reads and writes the "stat" key in this
			// preference file.
			owner.prefs = ResponseValidator.appContext.getSharedPreferences(dbPrefix + "odk_pri_pre_db",
					Context.MODE_PRIVATE);

			// 判断本用户是否被统计，需等到prefs初始化完成后调用
			if (StatConfig.isStatisticsEventReportEnabled()) {
				// When the statistics switch is off, userStatEnabled is left unchanged.
				owner.userStatEnabled = isUserStatisticsEnabled();
			}

			// 确保EventStore实例可用
			EventStore.getInstance(ResponseValidator.appContext);

			// 注册网络监测，并记录启动时的总流量
			NetworkMonitor nmon = NetworkMonitor.getInstance(ResponseValidator.appContext);
			// From here on, network changes reach NetworkChangeListener. Its NetworkFlowTask
			// measures usage against the start totals recorded next.
			nmon.addListener(owner.networkListener);
			owner.wifiFlowStart = StreamUtils.getWifiFlow(ResponseValidator.appContext);
			owner.mobileFlowStart = StreamUtils.getMobileFlow(ResponseValidator.appContext);
			ErrorLogger.logDebug("app start total mobile flow is " + owner.mobileFlowStart + " wififlow is "
					+ owner.wifiFlowStart);

			// 准备AppInfo
			AppInfo.init(ResponseValidator.appContext);
			// 准备DeviceProfile
			DeviceProfile.init(ResponseValidator.appContext);
			StatReportRepository.init(ResponseValidator.appContext);
			// Runs after the repositories are initialized but before ready is set.
			owner.afterInit.run();
			owner.sessionManager.update(false, System.currentTimeMillis());
			ErrorLogger.logInfo("init completed, appkey is " + AppInfo.getAppKey(ResponseValidator.appContext)
					+ " channel is " + AppInfo.getChannel(ResponseValidator.appContext)
					+ " , sdk version is 5.1.9.010 report strategy : "
					+ StatConfig.getReportStrategy(ResponseValidator.appContext));

			// Reached only when every step above succeeded.
			owner.ready.set(true);
			if (nmon.isNetworkAvailable()
					&& StatConfig.getReportStrategy(ResponseValidator.appContext) == OdkStatReportStrategy.APP_LAUNCH) {
				// Stored events are flushed at startup only under the APP_LAUNCH strategy and only
				// when the network is available.
				EventStore.getInstance(ResponseValidator.appContext).flushEvents();
			}
		} catch (Exception e) {
			ErrorLogger.logError("init", e);
			ErrorLogger.logWarn("init failed, odk will be disabled");
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 1001, "init " + e.toString());
			// While ready is false the begin, end and exception tasks return at once.
			owner.ready.set(false);
		}

	}

	/**
	 * 判断本用户的统计事件上报是否已开启。<br/>
	 * 此方法应在owner.prefs初始化后调用。
	 */
	private boolean isUserStatisticsEnabled() {
		try {
			// When the user id is fixed, any stored decision is ignored and sampling runs again.
			if (!owner.isUserIdFixed()) {
				int stat = owner.prefs.getInt("stat", -1);
				// -1 means no stored decision yet. A stored 1 enables reporting; any other stored
				// value disables it.
				if (stat != -1) {
					if (stat == 1) {
						ErrorLogger.logDebug("this user can statistics event report");
						return true;
					} else {
						ErrorLogger.logDebug("this user can not statistics event report");
						return false;
					}
				}
			}

			// 否则，重新进行采样判断
			return decideDailySampling();
		} catch (Exception e) {
			ErrorLogger.logError("isThisUserEnableStatistics", e);
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001,
					"isThisUserEnableStatistics error : " + e.toString());
			// An error counts as not sampled.
			return false;
		}
	}
	
	/**
	 * 执行采样判断，并记录本用户是否开启统计事件上报。
	 */
	public boolean decideDailySampling() {
		Random rand = new Random();
		// nextInt(10000) yields 0 to 9999. With a statistics scale of 2500, draws 0 to 2499 enable
		// reporting, about a quarter of users.
		int randInt = rand.nextInt(10000);
		int stat;
		if (randInt < StatConfig.getStatisticsScale()) {
			stat = 1;
			ErrorLogger.logDebug("a new day, rand is " + randInt + " this user can statistics event report");
		} else {
			stat = 0;
			ErrorLogger.logDebug("a new day, rand is " + randInt + " this user can not statistics event report");
		}

		// 记录用户是否被统计到
		owner.prefs.edit().putInt("stat", stat).commit();

		return stat == 1;
	}
}
