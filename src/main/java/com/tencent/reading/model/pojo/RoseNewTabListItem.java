/*
 * Describes the tab's target entry by article type, title and URL, and reports whether all three
 * are present.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseNewTabListItem implements Serializable {
    private static final long serialVersionUID = -7103690581762203746L;
    private String articletype;
    private String title;
    private String url;

    public String getTitle() {
        // The title is passed through StringUtils2.ellipsizeByWidth with width 5 on every read,
        // while the stored field keeps the full text.
        return StringUtils2.ellipsizeByWidth(StringUtils2.nullToEmpty(this.title), 5);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticletype() {
        return StringUtils2.nullToEmpty(this.articletype);
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAvailable() {
        // Checks the title as returned by getTitle, after ellipsizeByWidth, rather than the raw
        // field.
        return getArticletype().length() > 0 && getTitle().length() > 0 && getUrl().length() > 0;
    }
}
