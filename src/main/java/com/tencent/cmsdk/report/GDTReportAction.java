/*
 * Defines three download-lifecycle report events, each holding a fixed string code from "200" to
 * "202" set by its constructor.
 */
package com.tencent.cmsdk.report;

/**
 * @description: gdt上报的事件类型。
 */
public enum GDTReportAction {
    /**
     * 开始下载事件。
     */
    GDT_DOWNLOAD_START("200"),

    /**
     * 完成下载事件。
     */
    GDT_FINISH_DOWNLOAD("201"),

    /**
     * 安装事件。
     */
    GDT_INSTALLED_APP("202");

    private String action;

    GDTReportAction(String action) {
        this.action = action;
    }
}
