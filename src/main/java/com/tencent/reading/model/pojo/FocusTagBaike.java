/*
 * Search-result entry with title, text, picture and link strings plus head and footer flags. The
 * string getters pass values through StringUtils2.nullToEmpty, and the entry reports a fixed type
 * code through SearchResultItemBase.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 标签搜索结果里的百科
 */
public class FocusTagBaike implements SearchResultItemBase, Serializable {
    private static final long serialVersionUID = 13968397651672L;

    public String title;
    public String text;
    public String picUrl;
    public String link;
    public boolean isHead;
    public boolean footer;

    @Override
    public int getSearchResultItemType() {
        // Every instance returns the same code, regardless of its field values.
        return 155;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return StringUtils2.nullToEmpty(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPicUrl() {
        return StringUtils2.nullToEmpty(picUrl);
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLink() {
        return StringUtils2.nullToEmpty(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the isHead field; the setter for it is named setIsHead.
     */
    public boolean isHead() {
        return isHead;
    }

    public void setIsHead(boolean isHead) {
        this.isHead = isHead;
    }

    /**
     * The field here is named footer, without the is prefix used by isHead.
     */
    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }
}
