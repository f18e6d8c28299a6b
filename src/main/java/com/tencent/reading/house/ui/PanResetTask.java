/*
 * Runnable that restarts the house search at page one for the PanChangeListener's activity.
 */
package com.tencent.reading.house.ui;

class PanResetTask implements Runnable {

	final PanChangeListener listener;

	PanResetTask(PanChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.currentPage = 1;
		listener.activity.requestHouses();
	}
}
