package com.tencent.reading.miniapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the mini-program runtime warm; the host stops it when the app process
 * exits (IMiniAppService.stopActionWarm).
 */
public class MiniAppWarmService extends Service {

    public static void stopWarm(Context context) {
        if (context == null) {
            return;
        }
        context.stopService(new Intent(context, MiniAppWarmService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
