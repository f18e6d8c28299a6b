/*
 * Hosts a login flow chosen by the intent extra quick_login_bundle: 1 starts QB id login and 2
 * starts quick login, both through LoginManager2. The activity registers with AccountSyncManager
 * before the login starts and finishes itself on that listener's success or failure. It
 * unregisters when finishing or destroyed. Activity results are passed on to LoginManager2, and
 * touch and configuration events are reported to EventCollector.
 */
package com.tencent.mtt.account.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.bridge.InnerUserLoginListener;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class LoginProxyActivity extends Activity implements InnerUserLoginListener {
    private boolean pendingRelogin;
    private int resumeCount;

    @Override
    public IBinder asBinder() {
        return null;
    }

    public LoginProxyActivity() {
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition.
        overridePendingTransition(0, 0);
        AccountSyncManager.getInstance().unregisterListener(this);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        LoginManager2.getInstance().handleActivityResult(i, i2, intent);
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() == null) {
            finish();
            return;
        }
        int intExtra = getIntent().getIntExtra("quick_login_bundle", 0);
        // A missing extra reads as 0, so the activity closes at once, as it does for any value
        // other than 1 or 2.
        if (intExtra != 1 && intExtra != 2) {
            finish();
            return;
        }
        getWindow().addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0);
        }
        AccountSyncManager.getInstance().addListener(this);
        if (intExtra == 1) {
            LoginManager2.getInstance().startQbIdLogin(this);
            return;
        }
        // Only quick login arms the resume check in onResume.
        this.pendingRelogin = true;
        LoginManager2.getInstance().startQuickLogin(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        AccountSyncManager.getInstance().unregisterListener(this);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key codes 4 and 82 close the activity; the event still goes on to the superclass.
        if (i == 4 || i == 82) {
            finish();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override // com.tencent.mtt.bridge.InnerUserLoginListener
    public void onLoginFailed(int i, String str) {
        finish();
    }

    @Override // com.tencent.mtt.bridge.InnerUserLoginListener
    public void onLoginSuccess(AccountInfo accountInfo) {
        finish();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, so a count of 2 or more means the activity has
        // returned to the foreground. Trace: create, resume 1 with no action, another screen on
        // top, then resume 2 calls resumeQuickLogin.
        int i = this.resumeCount + 1;
        this.resumeCount = i;
        if (this.pendingRelogin && i >= 2) {
            LoginManager2.getInstance().resumeQuickLogin();
        }
    }
}
