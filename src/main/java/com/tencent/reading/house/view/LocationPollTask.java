/*
 * Polls LocationInfo for the view reached through a PositiveButtonListener. The first three runs
 * store the location and post 260 when it is usable; the fourth cancels itself and the view's
 * timer.
 */
package com.tencent.reading.house.view;

import com.tencent.reading.map.LocationInfo;

import java.util.TimerTask;

/**
 * 位置定时器
 */
class LocationPollTask extends TimerTask {

	final PositiveButtonListener listener;

	/**
	 * 定时器次数
	 */
	int count = 3;

	LocationPollTask(PositiveButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (count > 0) {
			count--;
			listener.view.currentLocation = LocationInfo
					.getInstance().getLocation();
			if (listener.view.currentLocation != null
					&& listener.view.currentLocation
							.isAvailable()) {
				listener.view.uiHandler.sendEmptyMessage(260);
			}
		} else {
			cancel();
			listener.view.locationTimer.cancel();
			listener.view.locationTimer = null;
		}
	}
}
