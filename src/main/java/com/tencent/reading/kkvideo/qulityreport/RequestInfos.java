/*
 * Serializable holder for one quality report: a page descriptor, a sub-command number and the list
 * of timing points. The report helper turns it into JSON with fastjson, which reads the public
 * getters.
 */
package com.tencent.reading.kkvideo.qulityreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestInfos implements Serializable {

    /**
     * The default sub-command sent with every report unless setSubCmd replaces it.
     */
    private int subCmd = 60866;

    public ReportPageInfo stReportPageInfo = new ReportPageInfo();

    public List<PagePointInfo> vecPointList = new ArrayList<PagePointInfo>();


    public ReportPageInfo getStReportPageInfo() {
        return stReportPageInfo;
    }

    public int getSubCmd() {
        return subCmd;
    }

    public List<PagePointInfo> getVecPointList() {
        return vecPointList;
    }


    /**
     * 设置页面信息
     */
    public void setPageInfo(String pageId){
        stReportPageInfo.strPageId = pageId;
        stReportPageInfo.strPageName = pageId + "video_detail";
    }

    public void setStReportPageInfo(ReportPageInfo stReportPageInfo) {
        this.stReportPageInfo = stReportPageInfo;
    }

    public void setSubCmd(int subCmd) {
        this.subCmd = subCmd;
    }

    public void setVecPointList(List<PagePointInfo> vecPointList) {
        this.vecPointList = vecPointList;
    }
}
