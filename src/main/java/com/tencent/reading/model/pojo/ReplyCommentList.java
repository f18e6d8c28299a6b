/*
 * Holds one page of replies to a comment: the original comment, a count, hot replies and ordinary
 * replies as lists of Comment arrays, and a next-page marker. The list getters create an empty
 * list on demand, so they never return null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyCommentList implements Serializable {
    private static final long serialVersionUID = 3911053183520911134L;
    public int count;

    public List<Comment[]> hot_list;
    public String bnext;
    public Comment orig;
    public List<Comment[]> reply_list;

    public ReplyCommentList() {
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Comment[]> getHotList() {
        if (this.hot_list == null) {
            this.hot_list = new ArrayList();
        }
        return this.hot_list;
    }

    public void setHotList(List<Comment[]> list) {
        this.hot_list = list;
    }

    public Comment getOrig() {
        return this.orig;
    }

    public void setOrig(Comment comment) {
        this.orig = comment;
    }

    public List<Comment[]> getReplyList() {
        if (this.reply_list == null) {
            this.reply_list = new ArrayList();
        }
        return this.reply_list;
    }

    public void setReplyList(List<Comment[]> list) {
        this.reply_list = list;
    }

    /**
     * Returns the raw bnext string, possibly null. No conversion to a boolean is done here.
     */
    public String hasNext() {
        return bnext;
    }
}
