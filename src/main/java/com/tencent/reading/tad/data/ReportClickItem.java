/*
 * Holds one click-report URL with a report-type code (1 API, 2 SDK) and a click-type code (1 MP, 2
 * LP). toString renders the codes as readable labels.
 */
package com.tencent.reading.tad.data;

import java.io.Serializable;

/**
 * 广告上报数据
 */
public class ReportClickItem implements Serializable {

    private static final long serialVersionUID = 6687233265038780146L;

    // 上报类型：1 API，2 SDK
    private int mReportType = 1;

    // 点击类型：1 MP，2 LP
    private int mClickType;

    private String mUrl;

    /**
     * Leaves the report type at its field default of 1 and the click type at 0, which toString
     * shows as "NP".
     */
    public ReportClickItem() {
    }

    public ReportClickItem(String url, int reportType, int clickType) {
        mUrl = url;
        mReportType = reportType;
        mClickType = clickType;
    }

    public void setClickType(int clickType) {
        this.mClickType = clickType;
    }

    public int getClickType() {
        return mClickType;
    }

    public void setReportType(int reportType) {
        this.mReportType = reportType;
    }

    public int getReportType() {
        return mReportType;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // Renders codes as labels. For example, new ReportClickItem("u", 2, 0) gives
        // "ReportClickItem[SDK-NP->u", and an unknown report type is shown as "U".
        StringBuilder sBuilder = new StringBuilder("ReportClickItem[");
        if (mReportType == 1) {
            sBuilder.append("API");
        } else if (mReportType == 2) {
            sBuilder.append("SDK");
        } else {
            sBuilder.append("U");
        }
        sBuilder.append("-");
        if (mClickType == 1) {
            sBuilder.append("MP");
        } else if (mClickType == 2) {
            sBuilder.append("LP");
        } else {
            sBuilder.append("NP");
        }
        sBuilder.append("->").append(mUrl);
        return sBuilder.toString();
    }
}
