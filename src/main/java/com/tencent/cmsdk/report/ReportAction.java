/*
 * Maps report event kinds, such as click, exposure and download stages, to int codes, and valof
 * turns a code back into its constant.
 */
package com.tencent.cmsdk.report;

/**
 * @description: 上报事件枚举类。
 */
public enum ReportAction {

    /**
     * 点击事件上报。
     */
    REPORT_CLICK_ACTION(0),

    /**
     * 曝光事件上报。
     */
    REPORT_EXPOSURE_ACTION(1),

    /**
     * 下载开始事件上报。
     */
    REPORT_START_DOWNLOAD_ACTION(6),

    /**
     * 下载完成事件上报。
     */
    REPORT_FINISH_DOWNLOAD_ACTION(7),

    /**
     * 暂停下载事件上报。
     */
    REPORT_PAUSE_DOWNLOAD_ACTION(40),

    /**
     * 继续下载事件上报。
     */
    REPORT_CONTINUE_DOWNLOAD_ACTION(41),

    /**
     * 打开应用市场事件上报。
     */
    REPORT_OPEN_APP_ACTION(57),

    /**
     * 下载安装事件上报。
     */
    REPORT_INSTALLED_APP_ACTION(31);

    private int action;

    ReportAction(int action) {
        this.action = action;
    }

    /**
     * 根据上报事件的值获得上报事件。
     *
     * @param value 上报事件的值。
     * @return 对应的上报事件。
     */
    public static ReportAction valof(int value) {
        // Scans the constants in declaration order and returns the first whose code equals value;
        // for example, valof(31) passes seven constants before it matches
        // REPORT_INSTALLED_APP_ACTION.
        for (ReportAction action : ReportAction.values()) {
            if (value == action.getAction()) {
                return action;
            }
        }
        // Any undeclared code, such as 2, ends here with IllegalArgumentException instead of a
        // null return.
        throw new IllegalArgumentException("can not match action:" + String.valueOf(value));
    }

    public int getAction() {
        return this.action;
    }
}
