package com.tencent.reading.system;

import com.tencent.reading.startup.boot.IApplicationService;
import com.tencent.reading.startup.boot.OnlineTimeTracker;

/**
 * Every method forwards to the Application singleton, so values and side effects are exactly those
 * of Application.getInstance().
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
        Application.getInstance().trimMemory();
    }

    @Override
    public OnlineTimeTracker getOnlineTimeTracker() {
        return Application.getInstance().getOnlineTimeTracker();
    }
}
