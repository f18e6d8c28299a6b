package com.tencent.reading.search.view;

import com.tencent.reading.model.pojo.search.SearchSingleWord;

import java.util.List;

/**
 * A result view that also shows the server's coloured "more" words.
 */
public interface ColorWordSearchView<T> extends SearchResultView<T> {
    void setMoreColorWords(List<SearchSingleWord> words);
}
