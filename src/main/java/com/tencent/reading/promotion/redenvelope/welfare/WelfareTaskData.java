/*
 * Serializable task-center record with public fields. shouldRemind is true only when needRemind is
 * 6 or 7.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import java.io.Serializable;

/**
 * 任务中心，任务数据
 */
public class WelfareTaskData implements Serializable {

    private static final long serialVersionUID = -496785315626156895L;
    public String taskName;
    public int needRemind;
    public int total;
    public String businessId;
    public int taskType;
    public int completed;
    public boolean taskAccept;
    public WelfareRmpData rmpData;
    public WelfareExtraInfo extraInfo;

    /**
     * 当前任务是否需要提醒
     */
    public boolean shouldRemind() {
        // Any other needRemind value, including the default 0, yields false.
        return needRemind == 6 || needRemind == 7;
    }
}
