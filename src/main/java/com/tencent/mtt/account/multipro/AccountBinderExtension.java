/*
 * Each getBinder call builds a fresh AccountBinder, which starts with an empty callback cache.
 */
package com.tencent.mtt.account.multipro;

import android.os.IBinder;

import com.tencent.common.bridge.ISDKIBinderExtention;

public class AccountBinderExtension implements ISDKIBinderExtention {

    @Override
    public IBinder getBinder() {
        return new AccountBinder();
    }
}
