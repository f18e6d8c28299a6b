/*
 * Plain holder for a keyword, its source and a selected flag.
 */
package com.tencent.reading.search.model;

public class SearchKeywordInfo {
    public String keyword = "";
    public boolean selected;
    public String source = "";
}
