/*
 * Passes a report URL unchanged to ReportUtil.sendReport, as one shared entry point.
 */
package com.tencent.reading.module.home.main;

import com.tencent.reading.rmp.ReportUtil;

public class ReportHelper {
    public static void reportUrl(String surl) {
        ReportUtil.sendReport(surl);
    }
}
