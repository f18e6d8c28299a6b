/*
 * Broadcasts update progress and failure messages to registered callbacks through a lazily created
 * process-wide singleton; fire calls each listener's onFire on the calling thread in the order
 * added, and does nothing until a listener exists.
 */
package com.tencent.mtt.hippy.qb.update;

import java.util.ArrayList;
import java.util.List;

public class HippyUpdateMonitor {

    private static volatile HippyUpdateMonitor INSTANCE;

    /**
     * Created on the first addListener; duplicates are kept, and removeListener drops only the
     * first match.
     */
    List<HippyUpdateMonitorCallback> mMonitors;

    public interface HippyUpdateMonitorCallback {
        void onFire(String msg);
    }

    public static HippyUpdateMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (HippyUpdateMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HippyUpdateMonitor();
                }
            }
        }
        return INSTANCE;
    }

    public void addListener(HippyUpdateMonitorCallback callback) {
        if (mMonitors == null) {
            mMonitors = new ArrayList<HippyUpdateMonitorCallback>();
        }
        mMonitors.add(callback);
    }

    public void fire(String msg) {
        if (mMonitors != null) {
            for (HippyUpdateMonitorCallback c : mMonitors) {
                c.onFire(msg);
            }
        }
    }

    public void removeListener(HippyUpdateMonitorCallback callback) {
        if (mMonitors != null) {
            mMonitors.remove(callback);
        }
    }
}
