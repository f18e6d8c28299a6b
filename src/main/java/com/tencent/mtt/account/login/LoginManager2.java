/*
 * Single entry point that starts QB id login or quick login and turns their outcomes into a stored
 * account and a forwarded callback. The constructor makes this object the listener of both login
 * objects, so every success, failure and cancel from them comes back through its LoginCallback
 * methods. Failures and cancels are also posted to AccountSyncManager. A success is saved through
 * AccountStorage first and becomes a failure if saving fails. Each start posts message 10, and
 * each outcome posts message 12, to a main-thread handler.
 */
package com.tencent.mtt.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.mtt.account.login.qq.QBIdLoginHandler;
import com.tencent.mtt.account.login.wx.WxLoginProxy;

import java.lang.ref.WeakReference;

public class LoginManager2 implements DialogInterface.OnCancelListener, Handler.Callback, LoginCallback {
    private WeakReference<Activity> activityRef;
    private Handler messageHandler;
    protected QBIdLoginHandler qbIdLogin;
    private LoginCallback listener;
    protected WxLoginProxy quickLogin;

    /**
     * Holder class, so the instance is created when getInstance first touches it.
     */
    public static class SingletonHolder {
        public static LoginManager2 INSTANCE = new LoginManager2();
    }

    public static LoginManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LoginManager2() {
        this.qbIdLogin = new QBIdLoginHandler();
        this.qbIdLogin.listener = this;
        this.quickLogin = new WxLoginProxy();
        this.quickLogin.listener = this;
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // sends the message; message 12 reaches it but falls through and returns false.
        this.messageHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginFailed(int errorCode, String message) {
        this.messageHandler.sendEmptyMessage(12);
        AccountSyncManager.getInstance().postLoginFailed(message);
        if (this.listener != null) {
            this.listener.onLoginFailed(errorCode, message);
        }
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what == 10) {
            // The referenced activity is only read here; nothing else is done with it.
            if (this.activityRef != null) {
                this.activityRef.get();
            }
        }
        return false;
    }

    /**
     * Dialog cancel aborts the QB id login; abortLogin then calls back onLoginCancel here, which
     * notifies AccountSyncManager and the listener.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (this.qbIdLogin != null) {
            this.qbIdLogin.abortLogin();
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the QQ SDK result reaches the
     * QB id login.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        this.qbIdLogin.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginCancel() {
        this.messageHandler.sendEmptyMessage(12);
        AccountSyncManager.getInstance().postLoginFailed("cancel");
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    public void startQbIdLogin(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.qbIdLogin.startLogin(activity);
        this.messageHandler.sendEmptyMessage(10);
    }

    public void handleQuickLoginIntent(Intent intent) {
        this.quickLogin.handleIntent(intent);
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginSuccess(AccountInfo accountInfo) {
        // If saving fails, the listener sees failure -7643134 instead of success; message 12 is
        // sent in both cases.
        if (AccountStorage.save(accountInfo)) {
            if (this.listener != null) {
                this.listener.onLoginSuccess(accountInfo);
            }
        } else {
            AccountSyncManager.getInstance().postLoginFailed("save data failed");
            if (this.listener != null) {
                this.listener.onLoginFailed(-7643134, " save data error");
            }
        }
        this.messageHandler.sendEmptyMessage(12);
    }

    public void requestQuickLogin(AccountInfo accountInfo, WxLoginProxy.WxLoginCallback wxLoginCallback) {
        this.quickLogin.sendRefresh(accountInfo, wxLoginCallback);
    }

    public void resumeQuickLogin() {
        this.quickLogin.scheduleTimeout();
    }

    public void startQuickLogin(Activity activity) {
        this.quickLogin.startAuth(activity);
        this.messageHandler.sendEmptyMessage(10);
    }
}
