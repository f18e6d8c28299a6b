package com.tencent.reading.search.util;

import com.tencent.reading.model.pojo.Item;

import java.util.Iterator;
import java.util.List;

public final class SearchWordUtils {
    /**
     * Sets search_word on every item in place. A null list is ignored, and a null searchWord is stored as
     * it is.
     */
    public static void setSearchWord(List<? extends Item> list, String searchWord) {
        if (list == null) {
            return;
        }
        Iterator<? extends Item> it = list.iterator();
        while (it.hasNext()) {
            it.next().search_word = searchWord;
        }
    }
}
