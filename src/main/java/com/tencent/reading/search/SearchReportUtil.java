package com.tencent.reading.search;

import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;

/**
 * Element infos of the search reports.
 */
public class SearchReportUtil {

    /**
     * The hot words shown in the search box, "|"-joined, with their count in the position slot.
     */
    public static ElementInfoWrapper buildKeywordParams(String keywords, int keywordNum) {
        return ElementInfoFactory.searchWordElement(keywords, String.valueOf(keywordNum), null);
    }
}
