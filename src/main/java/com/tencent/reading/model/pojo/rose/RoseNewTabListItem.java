/*
 * Describes one entry in a tab list by title, article type and URL. The getters normalize through
 * StringUtils.nullToEmpty, and getTitle also passes the title to StringUtils.truncate with 5.
 * isAvailable accepts the item only when all three getter results are non-empty.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class RoseNewTabListItem implements Serializable {
    private static final long serialVersionUID = -7103690581762203746L;
    public String title;
    public String articletype;
    public String url;

    public RoseNewTabListItem() {
    }

    /**
     * The parameters come in the order title, url, articletype, which differs from the order the
     * fields are declared in.
     */
    public RoseNewTabListItem(String title, String url, String articletype) {
        this.title = title;
        this.url = url;
        this.articletype = articletype;
    }

    public String getTitle() {
        return StringUtils.truncate(StringUtils.nullToEmpty(title), 5);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticletype() {
        return StringUtils.nullToEmpty(articletype);
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getUrl() {
        return StringUtils.nullToEmpty(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAvailable() {
        return getArticletype().length() > 0 && getTitle().length() > 0 && getUrl().length() > 0;
    }
}
