/*
 * Holds the result of a task report, which ReportTaskRequest's parser builds from the response
 * body.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import java.io.Serializable;
import java.util.List;

/**
 * 激励任务上报响应
 */
public class WelfareTaskReportResponse implements Serializable {

    private static final long serialVersionUID = -3692859417269215261L;

    public String ret;

    public String msg;

    public List<WelfareTaskData> tasks;

    /**
     * 上报是否成功
     *
     * @return true-成功，false-失败
     */
    public boolean isSuccess() {
        // The string comparison means a null ret, or any text other than exactly "0", counts as
        // failure.
        return "0".equals(ret);
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息，当前总是空字符串
     */
    public String getErrorMsg() {
        return "";
    }

    public List<WelfareTaskData> getTasks() {
        return tasks;
    }

    public boolean isDataEmpty() {
        // A null list and an empty list are both reported as empty.
        return tasks == null || tasks.size() == 0;
    }
}
