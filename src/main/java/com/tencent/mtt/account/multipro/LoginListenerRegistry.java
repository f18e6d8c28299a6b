package com.tencent.mtt.account.multipro;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.mtt.ipc.AccountCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one binder callback per app listener, so that the account service can call it across
 * processes and the same listener can later be unregistered through the same callback.
 */
public class LoginListenerRegistry {
    private final Map<LoginCallback, AccountCallback> wrappers = new HashMap<LoginCallback, AccountCallback>();

    public synchronized AccountCallback wrapListener(final LoginCallback listener) {
        if (listener == null) {
            return null;
        }
        AccountCallback wrapper = wrappers.get(listener);
        if (wrapper == null) {
            wrapper = new AccountCallback.LoginListener() {
                @Override
                public void onLoginSuccess(AccountInfo accountInfo) {
                    listener.onLoginSuccess(accountInfo);
                }

                @Override
                public void onLoginFailed(int errorCode, String message) {
                    listener.onLoginFailed(errorCode, message);
                }
            };
            wrappers.put(listener, wrapper);
        }
        return wrapper;
    }

    public synchronized AccountCallback unwrapListener(LoginCallback listener) {
        if (listener == null) {
            return null;
        }
        return wrappers.remove(listener);
    }
}
