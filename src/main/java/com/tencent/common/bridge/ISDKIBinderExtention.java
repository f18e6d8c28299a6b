package com.tencent.common.bridge;

import android.os.IBinder;

/**
 * Supplies the binder for the bridge. A null return means the service is treated as unavailable.
 */
public interface ISDKIBinderExtention { 
    IBinder getBinder();
}
