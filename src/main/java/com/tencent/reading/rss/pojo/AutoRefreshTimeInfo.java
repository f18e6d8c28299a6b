package com.tencent.reading.rss.pojo;

import java.io.Serializable;

/**
 * 自动刷新时段: one piece of the remote "autoRefreshFragments" setting (start-end) with the
 * shared "autoRefreshInterval". Kept as the strings the config gives; readers parse them.
 */
public class AutoRefreshTimeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String start;
    private String end;
    private String interval;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
