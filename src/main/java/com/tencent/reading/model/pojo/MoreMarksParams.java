/*
 * Carries the parameters for the marks page: texts, ids, three path strings and two int offsets,
 * each with a getter and setter. String getters pass through StringUtils2.nullToEmpty, while the
 * offsets are returned raw and default to 0.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 更多标注页的参数
 */
public class MoreMarksParams implements Serializable {
    private static final long serialVersionUID = 19441336228012L;

    public String textP;
    public String newsId;
    public String commentId;
    public String pPath;
    public String sPath;
    public String ePath;
    /**
     * The offsets are not checked against each other or against the text, so an end before the
     * start is stored as given.
     */
    public int sOffset;
    public int eOffset;
    public String text;

    public String getTextP() {
        return StringUtils2.nullToEmpty(textP);
    }

    public void setTextP(String textP) {
        this.textP = textP;
    }

    public String getNewsId() {
        return StringUtils2.nullToEmpty(newsId);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCommentId() {
        return StringUtils2.nullToEmpty(commentId);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Getter names keep a lowercase letter after get (getpPath, getsOffset) while setters use
     * uppercase (setPPath, setSOffset), so callers must use these exact spellings.
     */
    public String getpPath() {
        return StringUtils2.nullToEmpty(pPath);
    }

    public void setPPath(String pPath) {
        this.pPath = pPath;
    }

    public String getsPath() {
        return StringUtils2.nullToEmpty(sPath);
    }

    public void setSPath(String sPath) {
        this.sPath = sPath;
    }

    public String getePath() {
        return StringUtils2.nullToEmpty(ePath);
    }

    public void setEPath(String ePath) {
        this.ePath = ePath;
    }

    public int getsOffset() {
        return sOffset;
    }

    public void setSOffset(int sOffset) {
        this.sOffset = sOffset;
    }

    public int geteOffset() {
        return eOffset;
    }

    public void setEOffset(int eOffset) {
        this.eOffset = eOffset;
    }

    public String getText() {
        return StringUtils2.nullToEmpty(text);
    }

    public void setText(String text) {
        this.text = text;
    }
}
