/*
 * Serializable holder of two short post-time strings, a has-comment flag and the comment count as
 * text.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 文章发布时间与评论数的展示文字
 */
public class ArticlePubTimeCount implements Serializable {
    private static final long serialVersionUID = 14494066169483L;

    public String shortPostTimeFirst;
    public String shortPostTimeSecond;
    public boolean hasComment;
    public String commentNum;
}
