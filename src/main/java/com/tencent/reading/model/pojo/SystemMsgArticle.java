/*
 * Serializable article reference; its string getters go through StringUtils2.nullToEmpty, and
 * picShowType and imgShowNum are reached only as public fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 系统消息里的文章
 */
public class SystemMsgArticle implements Serializable {
    private static final long serialVersionUID = 1443167524308L;

    public String article_id;
    public String article_title;
    public String article_imgurl;
    public String is_video;
    public String picShowType;
    public int imgShowNum;

    public boolean isVideoArticle() {
        // Only the exact string "1" counts as video: null, "0" or " 1" give false, and calling
        // equals on the literal keeps a null is_video from throwing.
        return "1".equals(is_video);
    }

    public String getArticle_id() {
        return StringUtils2.nullToEmpty(article_id);
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return StringUtils2.nullToEmpty(article_title);
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_imgurl() {
        return StringUtils2.nullToEmpty(article_imgurl);
    }

    public void setArticle_imgurl(String article_imgurl) {
        this.article_imgurl = article_imgurl;
    }
}
