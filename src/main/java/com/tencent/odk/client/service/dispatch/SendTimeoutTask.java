/*
 * Scheduled 3000 ms after an EventSendTask sends. If no result has moved sendState off 1, it sets
 * 2 and stores the events with a blocking insert.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.utils.ErrorLogger;

/**
 * 发送超时任务：若事件尚未得到发送结果，则将其保存到本地，防止丢失。
 */
class SendTimeoutTask implements Runnable {

	final EventSendTask owner;

	SendTimeoutTask(EventSendTask watchdog) {
		owner=watchdog;
	}

	@Override
	public void run() {
		if (owner.sendState.compareAndSet(1, 2)) {
			owner.insertEvents(true);
			ErrorLogger.logDebug("send " + owner.eventCount + " event timeout");
		}
	}
}
