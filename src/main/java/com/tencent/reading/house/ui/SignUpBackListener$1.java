/*
 * Runnable that sets the sign-up screen's result to 0, which is RESULT_CANCELED, then calls
 * quitActivity, so the caller sees a cancel.
 */
package com.tencent.reading.house.ui;

class SignUpBackListener$1 implements Runnable {
	final SignUpBackListener listener;

	SignUpBackListener$1(SignUpBackListener backListener) {
		this.listener = backListener;
	}

	@Override
	public void run() {
		this.listener.activity.setResult(0);
		this.listener.activity.quitActivity();
	}
}
