/*
 * Serializable tab record holding a wording, a flag, an int n and an integer-keyed ReportItem map.
 * The empty constructor leaves every field null or zero.
 */
package com.tencent.reading.rmp.pojo;

import com.tencent.reading.rmp.ReportItem;

import java.io.Serializable;
import java.util.Map;

public class RmpSourceTab implements Serializable {
    public static final long serialVersionUID = 8295566735599664387L;
    public String tabFlag;
    public int n;
    public String tabWording;
    public Map<Integer, ReportItem> reportUrl;

    public RmpSourceTab() {
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * reportUrl.
     */
    public RmpSourceTab(final String tabWording, final String tabFlag, final int n,
                        final Map<Integer, ReportItem> reportUrl) {
        this.tabWording = tabWording;
        this.tabFlag = tabFlag;
        this.n = n;
        this.reportUrl = reportUrl;
    }
}
