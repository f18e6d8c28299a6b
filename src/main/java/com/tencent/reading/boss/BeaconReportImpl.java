/*
 * Singleton adapter for the BeaconReport interface that forwards each call straight to
 * BeaconReportUtil. Normal reports go through trackCustomEvent, while reportEventImmediately uses
 * the NoCheck variant.
 */
package com.tencent.reading.boss;

import com.tencent.reading.BeaconReport;
import com.tencent.reading.beacon.BeaconReportUtil;

import java.util.Properties;

public class BeaconReportImpl implements BeaconReport {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BeaconReportImpl instance = new BeaconReportImpl();

    private BeaconReportImpl() {
    }

    public static BeaconReportImpl getInstance() {
        return instance;
    }

    @Override
    public void reportEvent(String eventCode, Properties properties) {
        BeaconReportUtil.trackCustomEvent(eventCode, properties);
    }

    @Override
    public void reportEventImmediately(String eventCode, Properties properties) {
        BeaconReportUtil.trackCustomEventNoCheck(eventCode, properties);
    }
}
