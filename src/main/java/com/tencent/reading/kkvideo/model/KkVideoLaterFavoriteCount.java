/*
 * Plain serializable holder for a count answer: an error code, a number and a time interval. Each
 * is an int that is 0 until set.
 */
package com.tencent.reading.kkvideo.model;

import java.io.Serializable;

public class KkVideoLaterFavoriteCount implements Serializable {

    private int errorCode;

    private int num;

    private int timeInterval;

    public int getErrorCode() {
        return errorCode;
    }

    public int getNum() {
        return num;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
