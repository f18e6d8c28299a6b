/*
 * Serializable model of one launch page: its id, URL, title, summary, share image and a begin/end
 * pair of long values. String getters pass their fields through StringUtils.safeString, while
 * setters and the long accessors store and return values unchanged.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class LaunchPage implements Serializable {

    /**
     * Serialized copies only deserialize against this same UID.
     */
    private static final long serialVersionUID = -6782990953351583150L;
    public String id;
    public String url;
    /**
     * begin and end are primitives, so they default to 0 rather than null, and their getters
     * return them as is.
     */
    public long begin;
    public long end;
    public String title;
    public String summary;
    public String shareImage;//分享时用的图片

    /**
     * Only the getter goes through safeString; setId stores whatever it receives, including null.
     */
    public String getId() {
        return StringUtils.safeString(id);
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getUrl() {
        return StringUtils.safeString(url);
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public long getBegin() {
        return begin;
    }


    public void setBegin(long begin) {
        this.begin = begin;
    }


    public long getEnd() {
        return end;
    }


    public void setEnd(long end) {
        this.end = end;
    }


    public String getTitle() {
        return StringUtils.safeString(title);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return StringUtils.safeString(summary);
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }


    public String getShareImage() {
        return StringUtils.safeString(shareImage);
    }


    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
