/*
 * Plain holder for one recommended subscription entry: a selection flag, subscriber count, tag
 * text and type code, with no logic of its own.
 */
package com.tencent.reading.model.pojo;

public class SubRecommendItem {
    public boolean select;
    public long subCount;
    public String tag;
    public int type;

    public SubRecommendItem(int type) {
        this.type = type;
    }

    public SubRecommendItem(boolean select, long subCount, String tag, int type) {
        this.select = select;
        this.subCount = subCount;
        this.tag = tag;
        this.type = type;
    }
}
