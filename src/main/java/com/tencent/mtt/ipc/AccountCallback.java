package com.tencent.mtt.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.mtt.account.AccountInfo;

/**
 * Binder interface through which the account service tells a listener how a login ended.
 */
public interface AccountCallback extends IInterface {

    void onLoginSuccess(AccountInfo accountInfo) throws RemoteException;

    void onLoginFailed(int errorCode, String message) throws RemoteException;

    /**
     * The local side of the callback, for listeners that live in the account service's process.
     */
    abstract class LoginListener extends Binder implements AccountCallback {
        private static final String DESCRIPTOR = "com.tencent.mtt.ipc.AccountCallback";

        public LoginListener() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
