package com.tencent.reading.kkvideo.qulityreport;

import java.io.Serializable;

/**
 * The page a quality report is about (RequestInfos.stReportPageInfo). Serialized by fastjson
 * through its public fields, so the names are the JSON keys.
 */
public class ReportPageInfo implements Serializable {

    public String strPageId = "";

    public String strPageName = "";
}
