package com.tencent.reading.promotion.redenvelope;

/**
 * 上报红包任务时每个任务的一条信息（RedTaskReportRequest 以 JSON 数组放进 taskInfo 参数）。
 * The aid and read time are the same for every task of one report.
 */
public class RedTaskInfo {
    public int taskid;
    public String aid;
    public long readTime;

    public RedTaskInfo(int taskid, String aid, long readTime) {
        this.taskid = taskid;
        this.aid = aid;
        this.readTime = readTime;
    }
}
