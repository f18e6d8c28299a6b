/*
 * Runnable that dismisses the given OrderByDialog only if it is still showing, so a delayed run
 * after it has closed does nothing.
 */
package com.tencent.reading.house.view;

class SingleConditionWheelViewDismissTask implements Runnable {
	final OrderByDialog dialog;

	SingleConditionWheelViewDismissTask(OrderByDialog dialog2) {
		this.dialog = dialog2;
	}

	public void run() {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
