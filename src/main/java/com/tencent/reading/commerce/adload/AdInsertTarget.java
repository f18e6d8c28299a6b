/*
 * Feed list that accepts ad insertions up to a maximum size.
 */
package com.tencent.reading.commerce.adload;

import com.tencent.reading.model.pojo.Item;

import java.util.List;

public interface AdInsertTarget {
    int getMaxSize();

    List<Item> getItems();

    void insertItem(int i, Item item);
}
