/*
 * Holds one ReportInfo, created at class load, that every caller of getReportInfo shares.
 */
package com.tencent.moduleupdate;

/**
 * 模块升级上报的唯一实例
 */
public class ReportInfoFactory {
    private static final ReportInfo REPORT_INFO = new ReportInfo();

    public static ReportInfo getReportInfo() {
        return REPORT_INFO;
    }
}
