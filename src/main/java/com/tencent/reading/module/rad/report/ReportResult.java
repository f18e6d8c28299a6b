package com.tencent.reading.module.rad.report;

/**
 * 数据回流服务器返回的结果
 * Returned by server when parsing response
 */
public class ReportResult {

    public String retCode;

    public String info;

    /**
     * Only a retCode of exactly "0" succeeds; null or "" fails.
     */
    public boolean isSuccess() {
        return "0".equals(this.retCode);
    }
}
