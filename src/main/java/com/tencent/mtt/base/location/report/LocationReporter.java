package com.tencent.mtt.base.location.report;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports one wifi or cell scan of the location collector: its kind ("wifi"/"cell"), the count,
 * the result ("1" found, "0" failed), the time it took (ms), the radio kind found and the error
 * message, as a stat event named after the kind.
 */
public class LocationReporter {

    public static void report(String type, int count, String result, long costMs, String extra, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("count", String.valueOf(count));
        params.put("result", result);
        params.put("cost", String.valueOf(costMs));
        params.put("extra", extra == null ? "" : extra);
        params.put("msg", message == null ? "" : message);
        StatManager.getInstance().reportMapEvent("location_scan_" + type, params);
    }
}
