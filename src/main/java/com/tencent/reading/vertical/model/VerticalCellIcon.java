/*
 * Serializable data holder for one icon entry of a vertical cell: display texts, image URL, link
 * target, channel id, a news Item and an int type that matches the TYPE_ constants.
 */
package com.tencent.reading.vertical.model;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class VerticalCellIcon implements Serializable {
    /**
     * H5链接类型
     */
    public static final int TYPE_NORMAL_H5 = 1;
    /**
     * 普通频道类型
     */
    public static final int TYPE_NORMAL_CHANNEL = 2;
    /**
     * 专题频道类型
     */
    public static final int TYPE_ZHUANTI_CHANNEL = 3;
    /**
     * 专题新闻列表类型
     */
    public static final int TYPE_ZHUANTI_NEWS_LIST = 4;

    /**
     * Explicit serial version, so deserialization does not rely on a compiler-computed value.
     */
    private static final long serialVersionUID = -7232422519645682899L;
    public String title;
    public String iconUrl;
    public String desc;
    public String linkTitle;
    public String linkUrl;
    public String chlid;
    public Item newslist;
    public int type;
}
