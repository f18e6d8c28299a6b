/*
 * Serializable context that travels with a GameInfo as its localInfo, holding the source ids and
 * codes that BossReportUtil reads for its reports.
 */
package com.tencent.reading.game.model;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    private static final long serialVersionUID = 6018034641459854070L;

    public String spreadId;
    /**
     * 作者id
     */
    public String mediaId;
    /**
     * 事件来源
     */
    public int eventSource;
    /**
     * 文章id
     */
    public String articleId;
    /**
     * 任务来源
     */
    private int taskSource;
    /**
     * 入口来源
     */
    public int from;

    public ExtraInfo(int eventSource) {
        // from is fixed to 1 here, which sends reportCardAction down its stats branch; mediaId and
        // articleId start empty and spreadId stays null.
        this("", "", eventSource, 1);
    }

    public ExtraInfo(String mediaId, String articleId, int eventSource, int from) {
        this.mediaId = mediaId;
        this.articleId = articleId;
        // taskSource starts equal to eventSource; BossReportUtil.checkTaskSource may later
        // overwrite it from an existing download task.
        this.taskSource = eventSource;
        this.eventSource = eventSource;
        this.from = from;
    }

    public int getTaskSource() {
        return taskSource;
    }

    public void setTaskSource(int taskSource) {
        this.taskSource = taskSource;
    }
}
