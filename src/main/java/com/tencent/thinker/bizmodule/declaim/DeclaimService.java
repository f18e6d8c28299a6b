/*
 * Foreground service for the read-aloud notification; on creation it hands itself to the
 * singleton's declaimView, and it refuses binding.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 播报通知栏的前台服务：启动后与播报栏绑定，由播报栏把通知设为前台通知。
 */
public class DeclaimService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        DeclaimManager.getInstance().declaimView.attachService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
