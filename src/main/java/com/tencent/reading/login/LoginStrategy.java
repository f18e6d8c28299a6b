/*
 * Base for login flows, generic over the LoginCallback subtype T; subclasses must handle activity
 * results and the login outcome.
 */
package com.tencent.reading.login;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.login.manager.ILoginManager;

import java.lang.ref.WeakReference;

public abstract class LoginStrategy<T extends ILoginManager.LoginCallback> {
    /**
     * Held weakly, so get() may return null once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onLoginResult(boolean success);
}
