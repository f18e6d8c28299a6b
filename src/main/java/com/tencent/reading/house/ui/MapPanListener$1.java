/*
 * Runnable that makes the position screen's backButton visible again (0 is View.VISIBLE) through
 * the pan listener's activity.
 */
package com.tencent.reading.house.ui;

class MapPanListener$1 implements Runnable {
	final MapPanListener listener;

	MapPanListener$1(MapPanListener panListener) {
		this.listener = panListener;
	}

	@Override
	public void run() {
		this.listener.activity.backButton.setVisibility(0);
	}
}
