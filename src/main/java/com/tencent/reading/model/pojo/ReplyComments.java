/*
 * Wraps a reply-comments response: a return code, info text, sort options and the
 * ReplyCommentList.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.comment.CommentSectionTitleItem;

import java.io.Serializable;
import java.util.List;

public class ReplyComments implements Serializable {
    private static final long serialVersionUID = -1931041947327373105L;
    public ReplyCommentList comments;
    public String info;
    public String ret;
    public List<CommentSectionTitleItem> sort;

    /**
     * Creates an empty ReplyCommentList when none is set, so chained calls such as
     * getComments().getReplyList() never hit a null.
     */
    public ReplyCommentList getComments() {
        if (this.comments == null) {
            this.comments = new ReplyCommentList();
        }
        return this.comments;
    }

    public String getInfo() {
        return this.info;
    }

    public String getRet() {
        return this.ret;
    }

    public List<CommentSectionTitleItem> getSortList() {
        return this.sort;
    }
}
