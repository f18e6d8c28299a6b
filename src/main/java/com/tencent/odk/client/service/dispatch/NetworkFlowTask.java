/*
 * Updates the validator's traffic counters when the network type changes. Following the existing
 * comments, type 2 is mobile and type 1 is wifi. Entering a type snapshots the device-wide total
 * into its start field. Leaving it adds the difference from that snapshot to the app's accumulated
 * usage. Above KITKAT a snapshot is taken only while the start value is 0, and nothing is
 * accumulated.
 */
package com.tencent.odk.client.service.dispatch;

import android.os.Build;

import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.StreamUtils;

class NetworkFlowTask implements Runnable {

	final NetworkChangeListener listener;
	final int oldNetworkType;
	final int newNetworkType;

	NetworkFlowTask(NetworkChangeListener listener, int oldNetworkType, int newNetworkType) {
		this.listener = listener;
		this.oldNetworkType = oldNetworkType;
		this.newNetworkType = newNetworkType;
	}

	@Override
	public void run() {

		// 切换到mobile网络时，记录当前mobile总流量
		if (oldNetworkType != 2 && newNetworkType == 2
				&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT || listener.owner.mobileFlowStart == 0)) {
			// Above KITKAT this runs only while mobileFlowStart is still 0, so an existing
			// snapshot is kept.
			listener.owner.mobileFlowStart = StreamUtils.getMobileFlow(ResponseValidator.appContext);
			ErrorLogger.logDebug("network change to mobile, current total flow " + listener.owner.mobileFlowStart);
		}

		// 离开mobile网络时，累加本应用使用的mobile流量
		if (oldNetworkType == 2 && newNetworkType != 2
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			// A snapshot of 1000 and a current total of 1500 add 500 to appMobileFlow. The start
			// value is not reset here; it is retaken on the next switch to mobile.
			long MobileFlow = StreamUtils.getMobileFlow(ResponseValidator.appContext);
			synchronized (listener.owner) {
				// Usage is added up only at API 19 and below. The difference from the start snapshot is
				// added under the owner's lock.
				listener.owner.appMobileFlow += (MobileFlow - listener.owner.mobileFlowStart);
			}
			ErrorLogger.logDebug("network changed update app use mobile flow is " + listener.owner.appMobileFlow);
		}

		// 切换到wifi网络时，记录当前wifi总流量
		if (oldNetworkType != 1 && newNetworkType == 1
				&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT || listener.owner.wifiFlowStart == 0)) {
			// Above KITKAT this runs only while wifiFlowStart is still 0.
			listener.owner.wifiFlowStart = StreamUtils.getWifiFlow(ResponseValidator.appContext);
			ErrorLogger.logDebug("network change to wifi, current total flow " + listener.owner.wifiFlowStart);
		}

		// 离开wifi网络时，累加本应用使用的wifi流量
		if (oldNetworkType == 1 && newNetworkType != 1
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			long wifiFlow = StreamUtils.getWifiFlow(ResponseValidator.appContext);
			// Same rule as the mobile branch: the difference is added while holding the owner's
			// monitor.
			synchronized (listener.owner) {
				listener.owner.appWifiFlow += (wifiFlow - listener.owner.wifiFlowStart);
			}
			ErrorLogger.logDebug("network changed update app use wifi flow is " + listener.owner.appWifiFlow);
		}

		// 网络类型变为3时，保存当前统计的流量数据
		if (newNetworkType == 3) {
			// Runs last, after any amounts from leaving a network have been added to the owner's
			// counters.
			listener.owner.saveFlow();
		}
	}
}
