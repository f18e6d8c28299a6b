/*
 * Sets search_word on every item of a list to the given word, overwriting old values; a null list
 * does nothing.
 */
package com.tencent.reading.search.util;

import com.tencent.reading.model.pojo.Item;

import java.util.List;

public final class SearchWordUtil {
    public static void setSearchWord(List<? extends Item> dataList, String searchWord) {
        if (dataList == null) {
            return;
        }
        for (Item item : dataList) {
            item.search_word = searchWord;
        }
    }
}
