/*
 * Holds a live page's intro as eight public strings. Each getter passes its field through
 * StringUtils2.nullToEmpty, and each setter stores the value as given. Code that reads the fields
 * directly therefore has to handle null itself.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 图文直播的简介，比赛类(type 为 match)带主客队信息
 */
public class ImgTxtLiveIntro implements Serializable {
    private static final long serialVersionUID = 27340776313850L;

    /**
     * Compare getType() with a literal such as match, rather than calling equals on this raw
     * field, which may be null.
     */
    public String type;
    public String htName;
    public String atName;
    public String htlogo;
    public String atlogo;
    /**
     * Both scores are strings, so deciding who leads needs parsing first, and a non-numeric score
     * would make that parsing fail.
     */
    public String htScore;
    public String atScore;
    public String status;

    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHtName() {
        return StringUtils2.nullToEmpty(htName);
    }

    public void setHtName(String htName) {
        this.htName = htName;
    }

    public String getAtName() {
        return StringUtils2.nullToEmpty(atName);
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public String getHtlogo() {
        return StringUtils2.nullToEmpty(htlogo);
    }

    public void setHtlogo(String htlogo) {
        this.htlogo = htlogo;
    }

    public String getAtlogo() {
        return StringUtils2.nullToEmpty(atlogo);
    }

    public void setAtlogo(String atlogo) {
        this.atlogo = atlogo;
    }

    public String getHtScore() {
        return StringUtils2.nullToEmpty(htScore);
    }

    public void setHtScore(String htScore) {
        this.htScore = htScore;
    }

    public String getAtScore() {
        return StringUtils2.nullToEmpty(atScore);
    }

    public void setAtScore(String atScore) {
        this.atScore = atScore;
    }

    public String getStatus() {
        return StringUtils2.nullToEmpty(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
