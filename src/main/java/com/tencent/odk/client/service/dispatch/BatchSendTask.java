/*
 * Handles the result of sending a batch of stored events. On success it records batch statistics
 * and deletes the events from EventStore. On failure it records the error code and hands the
 * events back through restoreEvents. Both paths pass the elapsed milliseconds since the object was
 * created.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.iostat.StatEvent;
import com.tencent.odk.client.stat.SendStatistics;
import com.tencent.odk.client.utils.StreamUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * A task to send a batch of cached events.
 */
public class BatchSendTask extends SendTask {

	private List<StatEvent> events;
	/**
	 * Captured when the object is created. Both callbacks subtract it from System.nanoTime() and
	 * convert the result to milliseconds.
	 */
	private long startTime = System.nanoTime();

	public BatchSendTask(Context context, List<StatEvent> eventList) {
		super(context, "bath send", eventList.size());
		this.events = eventList;
	}

	@Override
	public void onSendSuccess(JSONObject jsonObject) {
		int flowSize = (int) StreamUtils.nanosToMillis(System.nanoTime() - startTime);
		SendStatistics.recordBatchSuccess(context, events.size(), flowSize);
		EventStore.getInstance(context).deleteEvents(events);
	}

	@Override
	public void onSendFailed(int errorCode) {
		int useTime = (int) StreamUtils.nanosToMillis(System.nanoTime() - startTime);
		SendStatistics.recordBatchFailure(context, events.size(), errorCode, useTime);
		EventStore.getInstance(context).restoreEvents(events);
	}
}
