package com.tencent.mtt.account;

import android.os.IBinder;

import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.bridge.InnerUserLoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the result of a login started through LoginProxyActivity to the listeners registered
 * before it. It listens on AccountSyncManager, and each listener hears one result and is then
 * dropped. The listener type is named in full, because AccountCallback's own nested LoginListener
 * would otherwise be meant.
 */
public class AccountLoginDispatcher implements InnerUserLoginListener {
    private static final AccountLoginDispatcher instance = new AccountLoginDispatcher();

    private final List<com.tencent.mtt.account.login.callback.LoginListener> listeners = new ArrayList<>();

    public static AccountLoginDispatcher getInstance() {
        return instance;
    }

    private AccountLoginDispatcher() {
    }

    public void addListener(com.tencent.mtt.account.login.callback.LoginListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        AccountSyncManager.getInstance().addListener(this);
    }

    private List<com.tencent.mtt.account.login.callback.LoginListener> takeListeners() {
        synchronized (listeners) {
            List<com.tencent.mtt.account.login.callback.LoginListener> taken = new ArrayList<>(listeners);
            listeners.clear();
            return taken;
        }
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        for (com.tencent.mtt.account.login.callback.LoginListener listener : takeListeners()) {
            listener.onLoginSuccess(accountInfo);
        }
    }

    @Override
    public void onLoginFailed(int errorCode, String message) {
        for (com.tencent.mtt.account.login.callback.LoginListener listener : takeListeners()) {
            listener.onLoginFailure(errorCode, message);
        }
    }

    /**
     * No binder backs this listener, as with LoginProxyActivity.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }
}
