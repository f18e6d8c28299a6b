/*
 * Runnable that restarts the house search at page one for the ZoomChangeListener's activity.
 */
package com.tencent.reading.house.ui;

class ZoomResetTask implements Runnable {

	final ZoomChangeListener listener;

	ZoomResetTask(ZoomChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.currentPage = 1;
		listener.activity.requestHouses();
	}
}
