package com.tencent.reading.promotion.redenvelope;

import com.tencent.reading.promotion.redenvelope.pendant.PendantTask;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareRmpData;
import com.tencent.thinker.framework.base.event.BaseEvent;

/**
 * Event posted when a task is rewarded. The report path sets taskType and the other public
 * constructor sets mode, so an instance carries only one of them.
 */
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

    private RedTaskReward(String aid2, int taskId2, String text2, boolean isValid, float goldCount2, float cashCount2) {
        this.taskId = taskId2;
        this.text = text2;
        this.valid = isValid;
        this.goldCount = goldCount2;
        this.cashCount = cashCount2;
        this.aid = aid2;
    }

    public RedTaskReward(String aid2, int taskId2, String text2, boolean isValid, float goldCount2, float cashCount2, String taskType2) {
        this(aid2, taskId2, text2, isValid, goldCount2, cashCount2);
        this.taskType = taskType2;
    }

    public RedTaskReward(String aid2, int taskId2, String text2, boolean isValid, float goldCount2, float cashCount2, int mode2) {
        this(aid2, taskId2, text2, isValid, goldCount2, cashCount2);
        this.mode = mode2;
    }

    public void setRmpControlInfo(WelfareRmpData.RmpControlInfo controlInfo) {
        this.rmpControlInfo = controlInfo;
    }

    /**
     * Counts as reading by id 4, by id 2100 or by type_read, so rewards identified either by id or
     * by type match.
     */
    public boolean isReadTask() {
        return this.taskId == 4 || "type_read".equals(this.taskType) || this.taskId == 2100;
    }

    public boolean isShareTask() {
        return "type_share".equals(this.taskType) || this.taskId == 2400;
    }

    /**
     * Matches on id only; taskType is not consulted.
     */
    public boolean isCommentTask() {
        int id = this.taskId;
        return id == 28 || id == 2700;
    }

    public boolean isTaskId2200() {
        return this.taskId == 2200;
    }

    public boolean isModeOne() {
        return this.mode == 1;
    }

    public void setPendantTask(PendantTask task) {
        this.pendantTask = task;
    }
}
