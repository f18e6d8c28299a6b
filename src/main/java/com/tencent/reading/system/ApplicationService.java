package com.tencent.reading.system;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.startup.boot.IApplicationService;
import com.tencent.reading.startup.boot.OnlineTimeTracker;

/**
 * Forwards to the Application singleton for its start times, and to the application proxy (which
 * the Application hands its lifecycle to) for memory trimming and the online time tracker.
 */
public class ApplicationService implements IApplicationService {

    @Override
    public long getAppStartTimeFromBootAfterMultiDex() {
        return Application.getInstance().getAppStartTimeFromBootAfterMultiDex();
    }

    @Override
    public long getDoMultidexTime() {
        return Application.getInstance().getDoMultidexTime();
    }

    @Override
    public void trimMemory() {
        AppManifest.getInstance().queryService(IApplicationProxy.class).trimMemory();
    }

    @Override
    public OnlineTimeTracker getOnlineTimeTracker() {
        return AppManifest.getInstance().queryService(IApplicationProxy.class).getOnlineTimeTracker();
    }
}
