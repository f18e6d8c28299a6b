/*
 * Serializable type with a version id only, no fields or methods.
 */
package com.tencent.reading.model.pojo.comment;

import java.io.Serializable;

/**
 * 一篇文章的评论数
 */
public class CommentCountItem implements Serializable {
    private static final long serialVersionUID = 32334403952890L;
}
