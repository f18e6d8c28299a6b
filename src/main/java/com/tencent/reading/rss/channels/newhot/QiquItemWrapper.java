/*
 * A Serializable pair of an Item and its position in a list.
 */
package com.tencent.reading.rss.channels.newhot;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

/**
 * 封装 item, 同时包含了 item 在列表中的位置信息
 */

public class QiquItemWrapper implements Serializable {

    private static final long serialVersionUID = 5599325032587128321L;

    /**
     * 实际数据
     */
    public Item item;

    /**
     * 在列表中的位置
     */
    public int position;
}
