/*
 * Serializable holder for a list of Keyword entries.
 */
package com.tencent.reading.house.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryKeyword implements Serializable {
    private static final long serialVersionUID = -7813098301969722527L;
    private List<Keyword> keywordList;

    public List<Keyword> getKeywordList() {
        // Creates and keeps an empty ArrayList when none is set, so items added through the
        // returned list stay in this object and are serialized with it.
        if (this.keywordList == null) {
            this.keywordList = new ArrayList();
        }
        return this.keywordList;
    }

    public void setKeywordList(List<Keyword> keywordList) {
        this.keywordList = keywordList;
    }
}
