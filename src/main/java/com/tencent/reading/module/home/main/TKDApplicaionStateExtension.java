/*
 * Forwards app background and foreground notices to ApplicationStateMonitor as state changes;
 * isStartUp is not used, so a start-up foreground looks the same as any later one.
 */
package com.tencent.reading.module.home.main;

import com.tencent.reading.system.IApplicationStateExtension;
import com.tencent.supplier.application.ApplicationStateMonitor;
import com.tencent.supplier.application.OnApplicationStateListener;

public class TKDApplicaionStateExtension implements IApplicationStateExtension {

    @Override
    public void onBackground() {
        ApplicationStateMonitor.getInstance().notifyStateChanged(OnApplicationStateListener.State.background);
    }

    @Override
    public void onForeground(boolean isStartUp) {
        ApplicationStateMonitor.getInstance().notifyStateChanged(OnApplicationStateListener.State.foreground);
    }
}
