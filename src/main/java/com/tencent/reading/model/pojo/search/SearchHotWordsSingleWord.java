/*
 * A single hot search word with two colour values, col and colDark. It has the same fields and
 * accessors as SearchSingleWord; each getter reads its field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 搜索热词里的单个词
 */
public class SearchHotWordsSingleWord implements Serializable {
    private static final long serialVersionUID = 8204192497384887674L;
    public String col;
    public String colDark;
    public String word;

    public String getCol() {
        return StringUtils2.nullToEmpty(col);
    }

    public String getColDark() {
        return StringUtils2.nullToEmpty(colDark);
    }

    /**
     * The getter for the word field is spelled getWrod, while its setter is setWord.
     */
    public String getWrod() {
        return StringUtils2.nullToEmpty(word);
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setColDark(String colDark) {
        this.colDark = colDark;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
