/*
 * Pairs each LoginRequest with one AccountCallback.LoginListener that forwards login success and
 * failure back to that request. Lookup follows LoginRequest equality in a HashMap, so an equal
 * request gets the cached listener instead of a new one. remove drops the pair and returns the
 * listener so the caller can unregister it.
 */
package com.tencent.mtt.account.multipro;

import android.os.RemoteException;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.login.LoginRequest;
import com.tencent.mtt.ipc.AccountCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginCallbackMap {
    private static final Object LOCK = new Object();

    /** key为LoginRequest;值为Callback。 */
    private Map<LoginRequest, AccountCallback> callbacks = new HashMap<LoginRequest, AccountCallback>();

    /**
     * 获取与LoginRequest对应的Callback.
     * 
     * @return Callback.
     */
    public AccountCallback getOrCreateCallback(LoginRequest request) {
        if (request == null) {
            return null;
        }
        synchronized (LOCK) {
            if (callbacks.containsKey(request)) {
                return callbacks.get(request);
            }
            // The listener captures the request and calls straight into it, so the request stays
            // reachable for as long as the map, or anyone holding the listener, keeps it.
            AccountCallback callback = new AccountCallback.LoginListener() {

                @Override
                public void onLoginSuccess(AccountInfo accountInfo) throws RemoteException {
                    request.handleLoginSuccess(accountInfo);
                }

                @Override
                public void onLoginFailed(int errorCode, String message) throws RemoteException {
                    request.handleLoginFailed(errorCode, message);
                }
            };
            callbacks.put(request, callback);
            return callback;
        }
    }

    public AccountCallback remove(LoginRequest request) {
        if (request == null) {
            return null;
        }
        synchronized (LOCK) {
            if (!callbacks.containsKey(request)) {
                // Same result as for a null request, so callers cannot tell "never mapped" from
                // "already removed".
                return null;
            }
            AccountCallback callback = callbacks.get(request);
            callbacks.remove(request);
            return callback;
        }
    }
}
