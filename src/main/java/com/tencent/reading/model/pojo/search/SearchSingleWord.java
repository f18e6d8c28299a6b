/*
 * A single hot search word with two colour values, col and colDark. Each getter reads its field
 * through StringUtils2.nullToEmpty, and each setter stores its argument unchanged.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 搜索热词里的单个词
 */
public class SearchSingleWord implements Serializable {
    private static final long serialVersionUID = -8679680493421662924L;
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
