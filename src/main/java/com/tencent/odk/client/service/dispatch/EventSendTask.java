/*
 * Sends one or more StatEvents as a JSON array through HttpSender. It coordinates with
 * SendTimeoutTask and the NormalSendTask callback through the shared sendState, so the events are
 * either delivered or kept in EventStore. Without network it stores the events and calls
 * onEventSendDone. After a crash it stores them first (state 2) and still sends. Otherwise it
 * schedules a timeout that stores them if no result arrives within 3000 ms.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.iostat.StatEvent;
import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.HttpSender;
import com.tencent.odk.client.utils.ListBoundary;
import com.tencent.odk.client.utils.ResultCallback;
import com.tencent.odk.client.utils.StreamUtils;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发送事件任务类。<br/>
 * 网络可用时发送事件；曾发生崩溃或发送超时时，先将事件保存到本地。网络不可用时直接将事件保存到本地。
 */
public class EventSendTask implements Runnable {

	/**
	 * Receives the HTTP result and reads events, eventCount, startNanos, sendState and eventStore
	 * from this task.
	 */
	private ResultCallback sendCallback= new NormalSendTask(this);

	/**
	 * Read by NormalSendTask and SendTimeoutTask as well as by this task.
	 */
	volatile List<StatEvent> events = null;
	
	/**
	 * The timeout task and the send callback change this only with compareAndSet, so they settle
	 * on one outcome. The timeout moves 1 to 2, success moves 1 or 2 to 3, and failure moves 1 or
	 * 2 to 4.
	 */
	AtomicInteger sendState = new AtomicInteger(1); // 1-初始;2-已保存到本地;3-发送成功;4-发送失败
	/**
	 * Stays 1 for the single-event constructor; the list constructor sets it to the list size. It
	 * is used for the request file name.
	 */
	int eventCount = 1;
	
	/**
	 * Set just before the request is built. The callbacks subtract it from System.nanoTime() to
	 * get the send time.
	 */
	long startNanos = 0;
	
	private Context context;
	EventStore eventStore;
	
	/**
	 * Constructor with a single event
	 * 
	 * @param context
	 *            the {@link Context} of the application
	 * @param event
	 *            the event to be sent
	 * @param boundary
	 *            not used
	 */
	public EventSendTask(Context context, StatEvent event, ListBoundary boundary) {
		List<StatEvent> evs = new ArrayList<StatEvent>(1);
		evs.add(event);
		this.events = evs;
		this.context = context;
		eventStore = EventStore.getInstance(context);
	}
	
	/**
	 * Constructor with self-defined event list
	 * 
	 * @param context
	 *            the {@link Context} of the application
	 * @param newEvents
	 *            the events to be sent
	 * @param boundary
	 *            not used
	 */
	public EventSendTask(Context context, List<StatEvent> newEvents, ListBoundary boundary) {
		this.context = context;
		eventStore = EventStore.getInstance(context);
		this.events = newEvents;
		eventCount = newEvents.size();
	}

	@Override
	public void run() {
		try {
			if(NetworkMonitor.getInstance(context).isNetworkAvailable()){
				// The crashed flag is set by CrashHandler. The events are stored with a blocking
				// insert and the state becomes 2, so a later success deletes the stored copy and a
				// failure restores it.
				if(ResponseValidator.getInstance(context).crashed){
					ErrorLogger.logDebug("need save first");
					sendState.set(2);
					insertEvents(true);
				}else {
					// If no result arrives within 3000 ms, SendTimeoutTask moves the state from 1
					// to 2 and stores the events.
					TaskExecutor.scheduler.schedule(new SendTimeoutTask(this), 3000, TimeUnit.MILLISECONDS);
				}
				// Recorded after the save or the scheduling, so the measured time covers building
				// and sending the request.
				startNanos = System.nanoTime();
				persistEvents();
			}else{
				insertEvents(false);
				// Nothing is sent without network, so the validator is told at once that this send
				// is finished.
				ResponseValidator.getInstance(context).onEventSendDone();
			}
		} catch (Throwable e) {
			ErrorLogger.logError("handleEvent", e);
			ErrorReporter.getInstance(context).report(e, 8001, "handleEvent " + e.toString());
			// Also signalled on error, so the validator hears that this send ended even when it
			// failed before the request went out.
			ResponseValidator.getInstance(context).onEventSendDone();
		}
	}

	/**
	 * 将事件拼成JSON数组并发送
	 */
	public void persistEvents() {
		StringBuilder builder = new StringBuilder(1000);
		builder.append("[");
		// Each event's JSON is encoded by StreamUtils.encodeEvent and followed by a comma. With
		// events a and b the builder holds "[a,b," before the last comma is removed and "]" is
		// appended.
		for (StatEvent ev : events) {
			builder.append((StreamUtils.encodeEvent(ev.toJson(), 0)));
			builder.append(',');
		}

		// 去除最后一个事件的逗号
		builder.deleteCharAt(builder.length() - 1);

		builder.append("]");
		byte[] content = StreamUtils.toBytes(builder.toString());
		String filePath = StreamUtils.buildFileName(context,eventCount);

		HttpSender.send(filePath, content, sendCallback);
	}
	
	/** 
	 * 持久化事件至本地
	 */
	final void insertEvents(boolean block){
		try {
			// block is true on the crash path and in SendTimeoutTask, and false when there is no
			// network or after a failed send.
			eventStore.insert(events, block);
		} catch (Throwable e) {
			// On failure the state goes back from 2 to 1. A later result is then handled as if
			// nothing was stored: a failure inserts again and a success deletes nothing.
			ErrorLogger.logError("insert event", e);
			ErrorReporter.getInstance(context).report(e, 8001, "insert event " + e.toString());
			//执行失败重置操作状态
			sendState.compareAndSet(2, 1);
		}
	}
}
