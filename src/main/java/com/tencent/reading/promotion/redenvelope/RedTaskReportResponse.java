/*
 * Server reply to a task report: a return code plus a list of per-task results, each with id,
 * amounts, status and text.
 */
package com.tencent.reading.promotion.redenvelope;

import java.io.Serializable;
import java.util.List;

/**
 * 任务上报接口返回结果数据
 */

public class RedTaskReportResponse implements Serializable {

    private static final long serialVersionUID = 4360732982201748238L;

    public String ret;
    public List<TaskData> data;

    public boolean isSuccess() {
        // Only the exact string "0" counts as success; a null ret is a failure.
        return "0".equals(ret);
    }

    public String getErrorMsg() {
        return "";
    }

    public List<TaskData> getDataList() {
        return data;
    }

    public boolean isDataEmpty() {
        // A null list and an empty list are both treated as empty.
        return data == null || data.size() == 0;
    }

    public static class TaskData implements Serializable {


        private static final long serialVersionUID = 1161330917888381604L;
        public int taskid;
        public float gold_count;
        public float cash_count;
        public int status;
        public String text;
    }
}
