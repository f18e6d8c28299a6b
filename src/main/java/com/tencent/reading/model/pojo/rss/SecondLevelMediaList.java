/*
 * Holds a titled list of media with numeric type and hasMore values.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;

/**
 * 媒体的二级列表(矩阵或相关媒体)
 */
public class SecondLevelMediaList implements Serializable {
    private static final long serialVersionUID = 32013396874405L;

    public String title;
    public int type;
    public int hasMore;
    public RssCatListItem[] medialist;

    public RssCatListItem[] getSecondLevelMedias() {
        // A null array is replaced with a zero-length one and stored, so callers can loop without
        // a null check.
        if (medialist == null) {
            medialist = new RssCatListItem[0];
        }
        return medialist;
    }
}
