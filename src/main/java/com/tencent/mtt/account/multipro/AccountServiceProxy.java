/*
 * Client-side access to the account service in another process. One shared instance binds lazily
 * through the base class whenever mBinderService is null, casts it to IAccountService and forwards
 * calls. Callbacks are keyed by String.valueOf(callback.hashCode()), so registering and cancelling
 * the same object send the same signature to the remote cache. RemoteException is swallowed, and
 * account lookups fall back to an empty AccountInfo.
 */
package com.tencent.mtt.account.multipro;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.common.bridge.BinderServiceProxyBase;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.ipc.AccountCallback;
import com.tencent.mtt.ipc.IAccountService;

public class AccountServiceProxy extends BinderServiceProxyBase {

    private static AccountServiceProxy instance;

    private final String serviceName = "AccountServicePorxy";

    @Override
    public IInterface asBindler(IBinder binder) {
        return asAccountService(binder);
    }

    public AccountServiceProxy() {

    }

    public IAccountService asAccountService(IBinder binder) {
        return IAccountService.AccountServiceStub.fromBinder(binder);
    }

    /**
     * Synchronized so that concurrent first calls create only one shared proxy.
     */
    public static synchronized AccountServiceProxy getInstance() {
        if (instance == null) {
            instance = new AccountServiceProxy();
        }
        return instance;
    }

    public void registerCallback(AccountCallback callback) {
        if (null == mBinderService) bindQBService();
        try {
            // A failed bind leaves mBinderService null, and then the call is silently skipped,
            // just as for a null callback.
            if (null != mBinderService && null != callback) {
                ((IAccountService) mBinderService).registerCallback(String.valueOf(callback.hashCode()), callback);
            }
        }
        catch (RemoteException re) {

        }
    }

    public void unregisterCallback(AccountCallback callback) {
        if (null == mBinderService) bindQBService();
        try {
            // Goes through cancelCallback, which on the binder side removes the cached listener by
            // the same code path as unregisterCallback.
            if (null != mBinderService && null != callback) {
                ((IAccountService) mBinderService).cancelCallback(String.valueOf(callback.hashCode()), callback);
            }
        }
        catch (RemoteException re) {
        }
    }

    public AccountInfo getAccountInfo() {
        if (null == mBinderService) bindQBService();
        // Binding can still fail here, so a new AccountInfo is returned instead of null when no
        // service is available.
        if (null == mBinderService) return new AccountInfo();
        try {
            return ((IAccountService) mBinderService).getAccountInfo();
        }
        catch (RemoteException re) {
            return new AccountInfo();
        }
    }

    @Override
    protected String getBridgeExtenstionFilter() {
        return "account_login";
    }
}
