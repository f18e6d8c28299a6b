/*
 * Holds a possibly null special report; hasReport tests for it, and getText always returns an
 * empty string.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.model.pojo.SpecialReport;

public class SpecialReportWrapper {
    public SpecialReport report;

    public SpecialReportWrapper(SpecialReport report){
        this.report = report;
    }

    public String getText(){
        return "";
    }

    public boolean hasReport(){
        return report != null;
    }
}
