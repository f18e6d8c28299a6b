/*
 * Extends the search result view contract with one extra callback that receives a list of colored
 * search words.
 */
package com.tencent.reading.search.view;

import com.tencent.reading.model.pojo.search.SearchSingleWord;

import java.util.List;

public interface SearchColorWordsView<T> extends SearchResultView<T> {
    void setMoreColorWords(List<SearchSingleWord> words);
}
