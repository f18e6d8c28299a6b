/*
 * Holds three category id strings and builds them from an Item.
 */
package com.tencent.reading.webview.jsapi;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 描述类别的三个 ID 标识符。
 */
public class CategoryIds implements Serializable {

    // 一级 ID
    public String categoryId1;
    // 二级 ID
    public String categoryId2;
    // 三级 ID
    public String categoryId3;

    public CategoryIds(String id1, String id2, String id3) {
        this.categoryId1 = id1;
        this.categoryId2 = id2;
        this.categoryId3 = id3;
    }

    /**
     * A null item yields three empty strings. Otherwise the item's three ids are copied in order,
     * each passed through nullToEmpty.
     */
    public static CategoryIds fromListItem(Item item) {
        return item == null ? new CategoryIds("", "", "") : new CategoryIds(
                StringUtils2.nullToEmpty(item.categoryId1),
                StringUtils2.nullToEmpty(item.categoryId2),
                StringUtils2.nullToEmpty(item.categoryId3));
    }
}
