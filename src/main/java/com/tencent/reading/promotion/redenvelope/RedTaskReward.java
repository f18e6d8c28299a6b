/*
 * Event carrying the result of one reward task for an article: task id, display text, validity
 * flag, gold and cash amounts, and either a task-type string or an integer mode, depending on the
 * constructor used. The predicates classify the task by matching numeric ids or the
 * IRedTaskReportManager type strings. Pendant and control info are attached later through setters.
 */
package com.tencent.reading.promotion.redenvelope;

import com.tencent.reading.promotion.redenvelope.pendant.PendantTask;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareRmpData;
import com.tencent.thinker.framework.base.event.BaseEvent;

public class RedTaskReward extends BaseEvent {

    public PendantTask pendantTask;

    public WelfareRmpData.RmpControlInfo rmpControlInfo;

    public int taskId;

    public String text;

    public boolean valid;

    public float goldCount;

    public float cashCount;

    public String aid;

    public int mode;

    public String taskType;

    /**
     * Shared core of the public constructors. Each of them sets exactly one of taskType or mode,
     * leaving the other at null or 0.
     */
    private RedTaskReward(String aid, int taskId, String text, boolean isValid, float goldCount, float cashCount) {
        this.taskId = taskId;
        this.text = text;
        this.valid = isValid;
        this.goldCount = goldCount;
        this.cashCount = cashCount;
        this.aid = aid;
    }

    public RedTaskReward(String aid, int taskId, String text, boolean isValid, float goldCount, float cashCount, String taskType) {
        this(aid, taskId, text, isValid, goldCount, cashCount);
        this.taskType = taskType;
    }

    public RedTaskReward(String aid, int taskId, String text, boolean isValid, float goldCount, float cashCount, int mode) {
        this(aid, taskId, text, isValid, goldCount, cashCount);
        this.mode = mode;
    }

    public void setRmpControlInfo(WelfareRmpData.RmpControlInfo controlInfo) {
        this.rmpControlInfo = controlInfo;
    }

    public boolean isReadTask() {
        // This matches id 4, id 2100 or type "type_read". For example, taskId 7 with type
        // "type_read" still counts as a read task.
        return this.taskId == 4 || "type_read".equals(this.taskType) || this.taskId == 2100;
    }

    public boolean isShareTask() {
        return "type_share".equals(this.taskType) || this.taskId == 2400;
    }

    public boolean isCommentTask() {
        // Only ids 28 and 2700 count; taskType is ignored. A reward built with "type_comment" and
        // any other id returns false.
        int id = this.taskId;
        return id == 28 || id == 2700;
    }

    public boolean isTaskId2200() {
        return this.taskId == 2200;
    }

    public boolean isModeOne() {
        // mode stays 0 when the taskType constructor was used, so this is false for those rewards.
        return this.mode == 1;
    }

    public void setPendantTask(PendantTask task) {
        this.pendantTask = task;
    }
}
