package com.tencent.mtt.base.wup;

import android.os.IBinder;

import com.tencent.common.bridge.ISDKIBinderExtention;

/**
 * The "guid_fetch" bridge: hands GuidFetcher the binder whose requests fetch the GUID.
 */
public class GuidBinderExtension implements ISDKIBinderExtention {

    @Override
    public IBinder getBinder() {
        return new WupCallbackBinder();
    }
}
