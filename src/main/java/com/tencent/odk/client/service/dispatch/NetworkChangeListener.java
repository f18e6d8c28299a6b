/*
 * Reacts to network type changes by queueing a NetworkFlowTask on the validator's executor to
 * update the traffic counters. Under the INSTANT report strategy it also flushes stored events
 * whenever the new type is not 3.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.odk.StatConfig;
import com.tencent.odk.client.iostat.EventStore;

/**
 * 一个负责处理网络状态变化的listener，流量统计交由NetworkFlowTask执行。
 */
class NetworkChangeListener implements NetworkObserver {

	final ResponseValidator owner;

	NetworkChangeListener(ResponseValidator validator) {
		owner = validator;
	}

	@Override
	public void onNetworkChanged(int oldNetworkType, int newNetworkType) {
		owner.executor.execute(new NetworkFlowTask(this, oldNetworkType, newNetworkType));
		if (StatConfig.getReportStrategy(ResponseValidator.appContext) == OdkStatReportStrategy.INSTANT
				&& newNetworkType != 3) {
			EventStore.getInstance(ResponseValidator.appContext).flushEvents();
		}
	}
}
