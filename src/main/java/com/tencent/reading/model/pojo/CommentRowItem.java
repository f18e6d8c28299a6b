/*
 * Wraps a RoseComment array as one serializable row. The no-argument constructor leaves the array
 * null, and the array is stored and returned as the same reference.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseComment;

import java.io.Serializable;

/**
 * 评论列表的一行：一组评论(主评论及其回复)
 */
public class CommentRowItem implements Serializable {
    private static final long serialVersionUID = 33575553851455L;

    public RoseComment[] comments;

    public CommentRowItem() {
    }

    public CommentRowItem(RoseComment[] comments) {
        // The caller's array is kept by reference, not copied, so later edits to it show in this
        // row.
        this.comments = comments;
    }

    public RoseComment[] getComments() {
        return comments;
    }

    public void setComments(RoseComment[] comments) {
        this.comments = comments;
    }
}
