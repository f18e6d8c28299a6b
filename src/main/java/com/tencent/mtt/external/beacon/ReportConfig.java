/*
 * Holds one flag, built via of(), that BeaconAdapter uses to gate device-identifier collection.
 */
package com.tencent.mtt.external.beacon;

public class ReportConfig {
    public boolean collectProcessInfo;

    public static ReportConfig of(boolean collectProcessInfo) {
        ReportConfig cfg = new ReportConfig();

        cfg.collectProcessInfo = collectProcessInfo;

        return cfg;
    }
}
