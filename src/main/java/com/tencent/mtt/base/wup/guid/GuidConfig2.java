package com.tencent.mtt.base.wup.guid;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.stat.StatConfigHolder;
import com.tencent.mtt.params.PrefsHelper;

import java.util.Map;

/**
 * What the GUID code reads from the app: the IMEI privacy choice, its stored values and its
 * beacon statistics.
 */
public class GuidConfig2 {
    private static final GuidConfig2 INSTANCE = new GuidConfig2();

    public static GuidConfig2 getInstance() {
        return INSTANCE;
    }

    public boolean readIMeiPrivacyGranted() {
        return StatConfigHolder.getAdapter().readIMeiPrivacyGranted();
    }

    public String getString(String key, String defaultValue) {
        return PrefsHelper.getInstance().getString2(key, defaultValue);
    }

    public void putString(String key, String value) {
        PrefsHelper.getInstance().putString(key, value);
    }

    /**
     * Hands the values to the beacon statistics, as the app's other modules do.
     */
    public void statWithBeaconRD(Map<String, String> values) {
        EventEmiter.getDefault().emit(new EventMessage(
                "com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", values));
    }
}
