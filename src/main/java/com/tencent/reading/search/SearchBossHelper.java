package com.tencent.reading.search;

import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

/**
 * Element infos of the search pages' visit reports.
 */
public class SearchBossHelper {

    /**
     * The search word a page was opened with (the box's hint, or the query) and its position.
     */
    public static ElementInfoWrapper getHintElementInfo(String word, int position) {
        return ElementInfoFactory.searchWordElement(word, String.valueOf(position), null);
    }
}
