/*
 * Implements ILoginHolder by forwarding each call to a static start method on either the float
 * dialog login activity or the full login activity, and returning that method's Observable of
 * UserInfoEvent unchanged; it keeps no state of its own.
 */
package com.tencent.reading.login.activity;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.login.ILoginHolder;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;

import io.reactivex.Observable;

public class LoginProxy implements ILoginHolder {

    @Override
    public Observable<UserInfoEvent> startFloatLoginActivity(Context context, boolean hideCloseBtn, int loginFrom) {
        return LoginFloatDialogActivity.startLoginActivity(context, hideCloseBtn, loginFrom);
    }

    @Override
    public Observable<UserInfoEvent> startNormalLoginActivity(Context context, Bundle bundle) {
        // The Bundle overloads name the activity class to launch explicitly, while the boolean
        // overloads use shorter static forms without it.
        return LoginActivity.startLoginActivity(context, bundle, LoginActivity.class);
    }

    @Override
    public Observable<UserInfoEvent> startNormalLoginActivity(Context context, boolean hideCloseBtn) {
        return LoginActivity.startLoginActivity(context, hideCloseBtn);
    }

    @Override
    public Observable<UserInfoEvent> startFloatLoginActivity(Context context, Bundle bundle) {
        return LoginFloatDialogActivity.startLoginActivity(context, bundle, LoginFloatDialogActivity.class);
    }

    @Override
    public Observable<UserInfoEvent> startFloatLoginActivityForResult(Context context, Bundle bundle, int requestCode) {
        // Only this method passes a requestCode, forwarding it to the for-result start variant.
        return LoginFloatDialogActivity.startLoginActivityForResult(context, bundle, LoginFloatDialogActivity.class, requestCode);
    }

}
