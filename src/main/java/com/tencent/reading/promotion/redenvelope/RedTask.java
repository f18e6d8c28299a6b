/*
 * Event that carries one reading-reward task: its key, code, type, reward amounts, server status
 * and welfare-centre extras. Its predicates sort it into a task kind by code or type string, and
 * into reward and finished states by status.
 */
package com.tencent.reading.promotion.redenvelope;

import com.tencent.reading.promotion.redenvelope.pendant.PendantTask;
import com.tencent.reading.promotion.redenvelope.welfare.WelfareRmpData;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 描述该次阅读任务的类，用于帮助阅读任务完成后需要的一些信息传送
 */

public class RedTask extends BaseEvent2 {

    public String key;

    public int code;                 //任务标识

    public int mode;

    public String text;              //任务名称，默认使用接口返回值，如返回值为空，使用本地定义值

    public float goldCount;

    public float cashCount;

    public boolean showText;          //是否显示提示语

    public WelfareRmpData.RmpControlInfo rmpControlInfo;//福利中心单次上报配置信息

    public PendantTask pendant;      //福利中心小挂件任务

    /**
     * Compared against "type_read" and "type_share" by isReadTask and isShareTask.
     */
    public String type;

    /**
     * The server's state of the task. 1 and 2 are the states in which the report pays the reward
     * (RedTaskReportManager posts it), 1 and 3 those in which the task is finished and not
     * reported again.
     */
    public int status;

    /**
     * Leaves mode at 0, so a task built here alone is not pinned; the public constructor sets mode
     * after calling it.
     */
    private RedTask(String prefix, int code, String text, boolean showText, float cashCount, float goldCount) {
        this.code = code;
        this.text = text;
        this.showText = showText;
        this.cashCount = cashCount;
        this.goldCount = goldCount;
        this.key = prefix;
    }

    public RedTask(String prefix, int code, String text, boolean showText, float cashCount, float goldCount, int mode) {
        this(prefix, code, text, showText, cashCount, goldCount);
        this.mode = mode;
    }

    /**
     * Any one of the three matches is enough; a task with the "type_read" type counts as a read
     * task whatever its code.
     */
    public boolean isReadTask() {
        return code == 4 || "type_read".equals(type) || code == 2100;
    }

    public boolean isShareTask() {
        return "type_share".equals(type) || code == 2400;
    }

    /**
     * Only mode 1 is pinned.
     */
    public boolean isPinned() {
        return mode == 1;
    }

    public boolean isCommentTask() {
        return code == 28 || code == 2700;
    }

    public boolean isVideoTask() {
        return code == 2200;
    }

    /**
     * Status 1 is both received and completed; 2 is received only, 3 is completed only.
     */
    public boolean isReceived() {
        return status == 1 || status == 2;
    }

    public boolean isCompleted() {
        return status == 1 || status == 3;
    }
}
