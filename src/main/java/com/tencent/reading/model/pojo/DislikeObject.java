/*
 * Serializable pair of an int counter and a long timestamp with plain accessors. Both stay zero
 * until set.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 不感兴趣的计数与最后一次时间
 */
public class DislikeObject implements Serializable {
    private static final long serialVersionUID = 11168280549257L;

    public int count;
    /**
     * Holds whatever long the caller passes; no unit is fixed by this class.
     */
    public long time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
