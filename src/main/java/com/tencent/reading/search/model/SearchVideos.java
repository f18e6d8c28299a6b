/*
 * Video search response with an int ret, a SearchVideoData and a list of SearchSingleWord; getData
 * and getWordsList create and store an empty value on first call when the field is null.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.model.pojo.search.SearchSingleWord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchVideos implements Serializable {
    private static final long serialVersionUID = 6895005227662414745L;

    public SearchVideoData data;

    public int ret;

    public List<SearchSingleWord> words;

    public SearchVideoData getData() {
        // The new SearchVideoData is stored, so later calls return the same instance until setData
        // replaces it.
        if (this.data == null) {
            this.data = new SearchVideoData();
        }
        return this.data;
    }

    public int getRet() {
        return this.ret;
    }

    public List<SearchSingleWord> getWordsList() {
        if (this.words == null) {
            this.words = new ArrayList<>();
        }
        return this.words;
    }

    public void setData(SearchVideoData searchVideoData) {
        this.data = searchVideoData;
    }

    /**
     * Appends instead of replacing: with words [a], setList([b, c]) leaves [a, b, c]; a null or
     * empty list changes nothing, so this can't clear the words.
     */
    public void setList(List<SearchSingleWord> list) {
        if (list != null && list.size() > 0) {
            if (this.words == null) {
                this.words = new ArrayList<>();
            }
            for (int i = 0; i < list.size(); i++) {
                this.words.add(list.get(i));
            }
        }
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
