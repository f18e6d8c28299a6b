/*
 * Serializable task record whose public fields ReportTaskRequest reads in its getters and embeds
 * in the reportData JSON.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import java.io.Serializable;

/**
 * 福利任务信息
 */
public class WelfareTaskInfo implements Serializable {

    private static final long serialVersionUID = -1464013651673107667L;

    public int businessId;

    public int type;

    public String contentId;

    public long viewTime;

    public long step;
}
