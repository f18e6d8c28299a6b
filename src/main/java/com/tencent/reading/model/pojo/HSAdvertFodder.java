/*
 * Holds one creative element of an advert: titles, text, links for each platform, ids, and images.
 * Every field starts as null and is set through Gson or the setters. Each getter wraps its field
 * with StringUtils2.nullToEmpty. getType is the value HSAdvert.getSpecFodder compares against
 * "pic" and "text".
 */
package com.tencent.reading.model.pojo;

import com.google.gson.annotations.SerializedName;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class HSAdvertFodder implements Serializable {
    private static final long serialVersionUID = 1759841769467694406L;
    private String android_url;
    private String article_id;
    /**
     * abstract is a reserved word in Java, so the JSON key "abstract" is mapped onto this
     * differently named field through Gson's SerializedName annotation.
     */
    @SerializedName("abstract")
    private String bstract;
    private String cid;
    private String icon;
    private String ios_url;
    private String oid;
    private String text;
    private String thumbnails;
    private String title;
    private String type;

    /**
     * Every getter in this class returns its field through nullToEmpty instead of the raw value,
     * which starts as null.
     */
    public String getIos_url() {
        return StringUtils2.nullToEmpty(this.ios_url);
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_url() {
        return StringUtils2.nullToEmpty(this.android_url);
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getText() {
        return StringUtils2.nullToEmpty(this.text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getArticle_id() {
        return StringUtils2.nullToEmpty(this.article_id);
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getOid() {
        return StringUtils2.nullToEmpty(this.oid);
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCid() {
        return StringUtils2.nullToEmpty(this.cid);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBstract() {
        return StringUtils2.nullToEmpty(this.bstract);
    }

    public void setBstract(String bstract) {
        this.bstract = bstract;
    }

    public String getThumbnails() {
        return StringUtils2.nullToEmpty(this.thumbnails);
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * HSAdvert.getSpecFodder calls equals on the requested string against this value, so the match
     * is exact and case-sensitive.
     */
    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(this.icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
