package com.tencent.reading.commerce.adload;

import com.tencent.reading.model.pojo.Item;

import java.util.List;

/**
 * 保存广告的数据源
 */

public interface AdItemSource {

    /**
     * @return 返回数据源的个数
     */
    int getItemCount();

    /**
     * 获取所有的item
     */
    List<Item> getItems();

    /**
     * 插入一条广告
     *
     * @param i    插入的位置
     * @param item 插入的广告数据
     */
    void insertItem(int i, Item item);
}
