/*
 * Background task that extracts a secure library through SystemUtils and then, if the agent still
 * holds an activity, posts the dialog task to that activity's UI thread.
 */
package com.tencent.connect.auth;

import android.app.Activity;

import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;

class AuthAgent$1 implements Runnable {

	final AuthAgentCore agentRef;

	final String appId;

	final IUiListener listener;

	AuthAgent$1(AuthAgentCore agent, String id, IUiListener uiListener) {
		agentRef = agent;
		appId = id;
		listener = uiListener;
	}

	public void run() {
		SystemUtils.extractSecureLib(AuthAgentCore.SECURE_LIB_FILE_NAME, AuthAgentCore.SECURE_LIB_NAME, 3);
		Activity activity = (Activity) agentRef.activityRef.get();
		// A cleared reference ends the task without showing anything.
		if(activity != null)
			activity.runOnUiThread(new AuthAgent$1$1(this, activity));
	}
}
