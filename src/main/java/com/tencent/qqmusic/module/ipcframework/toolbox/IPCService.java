/*
 * Android service whose onBind returns the client singleton's transactor as its binder, and whose
 * onUnbind resets the client's proxy before deferring to the default behaviour.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IPCService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        IpcLogger.info("IPCService", "[onBind]");
        return IpcClient.getInstance().transactor;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        IpcLogger.info("IPCService", "[onUnbind]");
        IpcClient.getInstance().resetProxy();
        return super.onUnbind(intent);
    }
}
