/*
 * Serializable holder of show settings and report data, carried in RmpPostData as ui_ctrl_info.
 */
package com.tencent.reading.rmp.pojo;

import com.tencent.reading.rmp.ReportItem;

import java.io.Serializable;
import java.util.Map;

public final class AdsOperateControlCommonInfo implements Serializable {
    private static final long serialVersionUID = -6431260651684645551L;
    public int show_interval;
    public int show_num;
    public int show_second;
    /**
     * Starts empty, not null, while stat_url has no default.
     */
    public String stat_comm_info = "";
    public Map<Integer, ReportItem> stat_url;
}
