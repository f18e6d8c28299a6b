package com.tencent.reading.rose.data;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Most string getters return "" for null, but getIcon and getChlname return the raw field.
 */
public class RoseLiveCommentItem implements Serializable {
    String chlname;
    String content;
    String fare;
    String icon;
    String insert_time;
    String newsid;
    private String ret;
    /**
     * Used when no score is set.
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

    public void setCommented(boolean z) {
        this.isCommented = z;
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

    public void setTitle(String str) {
        this.title = str;
    }

    public String getContent() {
        return StringUtils2.nullToEmpty(this.content);
    }

    public void setContent(String str) {
        this.content = str;
    }

    public String getInsert_time() {
        return StringUtils2.nullToEmpty(this.insert_time);
    }

    public void setInsert_time(String str) {
        this.insert_time = str;
    }

    /**
     * May return null, unlike the other string getters.
     */
    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String str) {
        this.icon = str;
    }

    public String getChlname() {
        return this.chlname;
    }

    public void setChlname(String str) {
        this.chlname = str;
    }

    public String getNewsid() {
        return StringUtils2.nullToEmpty(this.newsid);
    }

    public void setNewsid(String str) {
        this.newsid = str;
    }

    public String getFare() {
        return StringUtils2.nullToEmpty(this.fare);
    }

    public void setFare(String str) {
        this.fare = str;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String str) {
        this.ret = str;
    }
}
