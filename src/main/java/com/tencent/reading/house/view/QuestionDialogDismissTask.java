/*
 * Runnable that dismisses the given QuestionDialog only if it is still showing, so running it late
 * does nothing.
 */
package com.tencent.reading.house.view;

class QuestionDialogDismissTask implements Runnable {
	final QuestionDialog dialog;

	QuestionDialogDismissTask(QuestionDialog dialog2) {
		this.dialog = dialog2;
	}

	public void run() {
		if (this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
