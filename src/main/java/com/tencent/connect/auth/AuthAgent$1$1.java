/*
 * Runs on the UI thread and shows a login dialog built from the parent task's app id, listener and
 * agent token.
 */
package com.tencent.connect.auth;

import android.app.Activity;

class AuthAgent$1$1 implements Runnable {

	final Activity activity;

	final AuthAgent$1 parent;

	AuthAgent$1$1(AuthAgent$1 parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	public void run() {
		AuthDialog dialog = new AuthDialog(activity, "action_login", parent.appId, parent.listener, parent.agentRef.mToken);
		// The dialog is built first but shown only if the activity still exists and is not
		// finishing.
		if( (activity == null) || (activity.isFinishing()) )
			return;
		else
			dialog.show();
	}
}
