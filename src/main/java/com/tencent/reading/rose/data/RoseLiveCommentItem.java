/*
 * Serializable holder for one live comment item: title, content, thumbnails, insert time, news id,
 * fare, channel name, icon, ret, score and an isCommented flag. Setters store values as given. The
 * getters for thumbnails, title, content, insert time, news id, fare and ret pass through
 * StringUtils2.nullToEmpty, while getIcon and getChlname return the stored value unchanged.
 */
package com.tencent.reading.rose.data;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseLiveCommentItem implements Serializable {
    String chlname;
    String content;
    String fare;
    String icon;
    String insert_time;
    String newsid;
    private String ret;
    /**
     * Starts at 3 for every new item and stays there until setScore changes it.
     */
    int score = 3;
    String thumbnails;
    String title;
    boolean isCommented;

    public RoseLiveCommentItem() {
    }

    public boolean isCommented() {
        return this.isCommented;
    }

    public void setCommented(boolean isCommented) {
        this.isCommented = isCommented;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int i) {
        this.score = i;
    }

    public String getThumbnails() {
        return StringUtils2.nullToEmpty(this.thumbnails);
    }

    public void setThumbnails(String sStr) {
        this.thumbnails = sStr;
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return StringUtils2.nullToEmpty(this.content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInsert_time() {
        return StringUtils2.nullToEmpty(this.insert_time);
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Unlike most getters here, this can return null when no icon was set.
     */
    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Can also return null; no null-to-empty conversion is applied.
     */
    public String getChlname() {
        return this.chlname;
    }

    public void setChlname(String chlname) {
        this.chlname = chlname;
    }

    public String getNewsid() {
        return StringUtils2.nullToEmpty(this.newsid);
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getFare() {
        return StringUtils2.nullToEmpty(this.fare);
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
