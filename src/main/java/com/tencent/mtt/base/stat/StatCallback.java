/*
 * Declares the callbacks an implementer must provide: start and stop hooks, notifications for
 * status, single events and keyed counts, a flush request, and byte-array hooks for payload,
 * result, error, ack and timeout.
 */
package com.tencent.mtt.base.stat;

import com.tencent.mtt.base.stat.MTT.StatEvent;

public interface StatCallback {
	public void onStart();
	public void onStatus(int count);
	public void onItem(StatEvent item);
	public void onCount(String key,int count,String rn);
	public void onCountDetail(String key,int count,boolean isSum,int protocol,String rn);
	public void onFlush(boolean atOnce);
	public void onPayload(byte[] payload);
	public void onStop();
	public void onResult(byte[] data);
	public void onError(byte[] data);
	public void onAck(byte[] data);
	public void onTimeout(byte[] data);
}
