/*
 * Holds three values fixed by the constructor; toString prints mPoped and mPopTime but leaves out
 * index.
 */
package com.tencent.reading.model.pojo;

public class PopLoginFreqItem {
    public int index;
    public int mPoped;
    public long mPopTime;

    public PopLoginFreqItem(int mPoped, long mPopTime, int index) {
        this.mPoped = mPoped;
        this.mPopTime = mPopTime;
        this.index = index;
    }

    public String toString() {
        return "PopLoginFreqItem{mPoped=" + this.mPoped + ", mPopTime=" + this.mPopTime + '}';
    }
}
