/*
 * Runnable that makes the position screen's backButton visible again (0 is View.VISIBLE) through
 * the zoom listener's activity.
 */
package com.tencent.reading.house.ui;

class MapZoomListener$1 implements Runnable {
	final MapZoomListener listener;

	MapZoomListener$1(MapZoomListener zoomListener) {
		this.listener = zoomListener;
	}

	@Override
	public void run() {
		this.listener.activity.backButton.setVisibility(0);
	}
}
