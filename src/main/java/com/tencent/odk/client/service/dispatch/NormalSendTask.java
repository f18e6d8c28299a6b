/*
 * Completion callback for an EventSendTask's HTTP request. Both outcomes record send statistics
 * with the time since startNanos and call onEventSendDone. Then compareAndSet on sendState decides
 * where the events end up. On failure, stored events (state 2) are restored and unstored ones
 * (state 1) are inserted. On success a stored copy is deleted, and EventStore is asked to flush
 * earlier events.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.iostat.StatEvent;
import com.tencent.odk.client.stat.SendStatistics;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.StreamUtils;

import org.json.JSONObject;

class NormalSendTask extends SendTask {

	final EventSendTask owner;
	
	public NormalSendTask(EventSendTask sendTask) {
		super(ResponseValidator.getAppContext(), "normal send", sendTask.eventCount);
		owner = sendTask;
	}
	
	@Override
	public void onSendError(int errorCode, String message, Throwable throwable) {
		super.onSendError(errorCode, message, throwable);
	}

	@Override
	public void onSendFailed(int errorCode) {
		int flowSize = (int) StreamUtils.nanosToMillis(System.nanoTime() - owner.startNanos);
		SendStatistics.recordFailure(context, owner.eventCount, errorCode, flowSize);
		ResponseValidator.getInstance(context).onEventSendDone();
		// From state 2 the stored copy is restored. From state 1 the state moves to 4 and the
		// events are inserted now without blocking. Any other state does nothing.
		if (owner.sendState.compareAndSet(2, 4)) {
			ErrorLogger.logDebug("send failed , event already insert but not completed , need recovery after");
			owner.eventStore.restoreEvents(owner.events);
		} else if (owner.sendState.compareAndSet(1, 4)) {
			owner.insertEvents(false);
		}
	}

	@Override
	public void onSendSuccess(JSONObject jsonObj) {
		int flowSize = (int) StreamUtils.nanosToMillis(System.nanoTime() - owner.startNanos);
		SendStatistics.recordSuccess(context, owner.eventCount, flowSize);
		ResponseValidator.getInstance(context).onEventSendDone();
		// Each success also asks EventStore to flush events stored earlier.
		EventStore.getInstance(context).flushEvents();
		StringBuilder builder = new StringBuilder(100);
		builder.append("( ");
		for(StatEvent s : owner.events){
			builder.append(s.getEventId()).append(" ");
		}
		builder.append(")");

		// From 1 nothing was stored, so only a log line is written. From 2 the timeout or crash
		// path stored the events, so the stored copy is deleted after delivery.
		if (owner.sendState.compareAndSet(1, 3)) {
			ErrorLogger.logDebug("send  idx in " + builder.toString() + " events ok");
		} else if (owner.sendState.compareAndSet(2, 3)) {
			ErrorLogger.logDebug("send  " + builder.toString() + " events ok, event alread insert , need  delete");
			owner.eventStore.deleteEvents(owner.events);
		}
	}
}
