/*
 * Lazily creates one shared reporter that registers the Beacon tunnel once, then forwards each
 * ReportEvent with its parameters to BeaconAdapter.
 */
package com.tencent.mtt.weapp.report;

import com.tencent.mtt.weapp.util.AppletLog;

import java.util.Map;

public class ReportManager {

    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile ReportManager instance;

    private static final String MS_APPKEY = "YOUR_BEACON_APP_KEY";

    private ReportManager() {
        // Registration runs only on the first getInstance call. If the SDK is missing,
        // BeaconAdapter ignores it.
        BeaconAdapter.registerTunnel(MS_APPKEY, "1.0", "");
        AppletLog.logInfo("MSReportManager", "new MSReportManager, BuildConfig.DEBUG:false");
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }

        return instance;
    }

    public void reportEvent(ReportEvent eventType, Map<String, String> paramMap) {
        // The enum constant's name is the event code, so renaming a constant changes the code that
        // gets reported.
        String event = eventType.name();
        AppletLog.logInfo("MSReportManager", "uploadToBeacon, event:" + event + ", params:" + paramMap);
        // Both flags are false: the event is not marked automatic or real-time.
        BeaconAdapter.reportUserAction(MS_APPKEY, event, paramMap, false, false);
    }

}
