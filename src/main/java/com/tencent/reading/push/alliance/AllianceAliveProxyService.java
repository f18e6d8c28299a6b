package com.tencent.reading.push.alliance;

import android.content.Intent;

import com.tencent.alliance.alive.holder.AllianceAliveService;

/**
 * Reports the caller before handing over to {@link AllianceAliveService}.
 */
public class AllianceAliveProxyService extends AllianceAliveService {
    /**
     * Reports the caller from the start intent, then delegates to the parent service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            CallerReporter.reportCallerFromIntent(intent);
            return super.onStartCommand(intent, flags, startId);
        } catch (Throwable throwable){
            // START_NOT_STICKY tells the system not to recreate the service after it is killed
            // when startup failed.
            return START_NOT_STICKY;
        }
    }
}
