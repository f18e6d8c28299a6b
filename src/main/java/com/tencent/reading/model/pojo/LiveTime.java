/*
 * Holds three time values as strings whose getters go through StringUtils2.nullToEmpty. isEmpty
 * checks all three getters together.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 直播的开始、结束与服务器当前时间
 */
public class LiveTime implements Serializable {
    private static final long serialVersionUID = 14911728412412L;

    public String timeStart;
    public String timeEnd;
    public String timeCurr;

    /**
     * True only when all three getter results have zero length. A single non-empty time, such as
     * only a start, makes it false.
     */
    public boolean isEmpty() {
        return getTimeStart().length() == 0 && getTimeEnd().length() == 0 && getTimeCurr().length() == 0;
    }

    public String getTimeStart() {
        return StringUtils2.nullToEmpty(timeStart);
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return StringUtils2.nullToEmpty(timeEnd);
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeCurr() {
        return StringUtils2.nullToEmpty(timeCurr);
    }

    public void setTimeCurr(String timeCurr) {
        this.timeCurr = timeCurr;
    }
}
