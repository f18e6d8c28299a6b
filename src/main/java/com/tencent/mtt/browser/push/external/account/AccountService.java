/*
 * Bound service that hands the account framework the binder of an AccountAuthenticator it builds
 * in onCreate.
 */
package com.tencent.mtt.browser.push.external.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {
    AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before any onBind, so authenticator is already set here.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }
}
