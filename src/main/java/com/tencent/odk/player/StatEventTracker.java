/*
 * Offers entry points for reporting a custom key-value event and an exception. trackCustomKVEvent
 * checks the event id, optionally applies per-call values to the global StatConfig settings,
 * records the id, and then hands the event to the EventTrackService singleton. reportException
 * passes the error to the ExceptionReporter singleton. Both methods turn an
 * IllegalArgumentException from the singleton lookup into a warning about a null context instead
 * of propagating it.
 */
package com.tencent.odk.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.client.event.StatEventRecorder;
import com.tencent.odk.player.client.exception.ExceptionReporter;
import com.tencent.odk.player.client.utils.StatLogger;
import com.tencent.odk.player.client.service.impl.EventTrackService;

import java.util.Properties;

/**
 * 统计数据上报实现类。
 */
public class StatEventTracker {
	public static void trackCustomKVEvent(Context context, String event_id, Properties prop, StatSpecifyReportedInfo statSpecifyReportedInfo) {
		if (TextUtils.isEmpty(event_id)) {
			StatLogger.warn("trackCustomEndEvent event_id can not be null!");
			return;
		}
		// These values go through StatConfig's checking setters, so an empty appKey or a channel
		// over 128 characters is skipped and the earlier setting stays; the version is stored as
		// the custom attribute.
		if (statSpecifyReportedInfo != null) {
			StatConfig.setAppKey(statSpecifyReportedInfo.getAppKey());
			StatConfig.setInstallChannel(statSpecifyReportedInfo.getInstallChannel());
			StatConfig.setCustomAttribute(statSpecifyReportedInfo.getVersion());
		}

		// Recording happens before the service lookup, so the id is recorded even when that lookup
		// then fails.
		StatEventRecorder.record(context, event_id);

		EventTrackService service;
		try {
			service = EventTrackService.getInstance(context);
		} catch (IllegalArgumentException e) {
			StatLogger.warn("trackCustomKVEvent The Context can not be null!");
			return;
		}
		service.trackEvent(context, event_id, null, prop);
	}

	/**
	 * 
	 * @exclude 上报异常
	 * 
	 * @param context context对象
	 * @param description 异常描述
	 * @param err  异常信息
	 * @param errorLevel 异常级别
	 */
	public static void reportException(Context context, String description, Throwable err, int errorLevel) {
		try {
			ExceptionReporter.getInstance(context).report(err, errorLevel, description);
		} catch (IllegalArgumentException e) {
			StatLogger.warn("reportException The Context can not be null!");
		} catch (Throwable e) {
			StatLogger.error("reportException", e);
		}
	}
}
