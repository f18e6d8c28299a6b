/*
 * Serves account queries and listener registration to other processes by forwarding each call to
 * the LoginManager2 singleton. Callbacks pass through a CallbackCache keyed by the caller's
 * signature, so unregistering hands LoginManager2 the same listener object that registration
 * added.
 */
package com.tencent.mtt.account.multipro;

import android.os.RemoteException;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.manager.LoginManager2;
import com.tencent.mtt.ipc.AccountCallback;
import com.tencent.mtt.ipc.IAccountService;

public class AccountBinder extends IAccountService.AccountServiceStub {
    /** key: Callback的签名. value: Callback */
    private CallbackCache callbackCache = new CallbackCache();

    @Override
    public AccountInfo getAccountInfo() throws RemoteException {
        return LoginManager2.getInstance().getCurrentAccountInfo();
    }

    @Override
    public void registerCallback(String signture, AccountCallback callback) throws RemoteException {
        // register returns the stored callback when the signature repeats, and null for an empty
        // signature or a null callback; that value is what addListener receives.
        LoginManager2.getInstance().addListener(callbackCache.register(signture, callback));
    }

    @Override
    public void unregisterCallback(String signature, AccountCallback callback) throws RemoteException {
        LoginManager2.getInstance().unregisterListener(callbackCache.remove(signature));
    }

    @Override
    public void cancelCallback(String signature, AccountCallback callback) throws RemoteException {
        LoginManager2.getInstance().unregisterListener(callbackCache.remove(signature));
    }

    @Override
    public boolean isLoggedIn() throws RemoteException {
        return LoginManager2.getInstance().isLogined2();
    }
}
