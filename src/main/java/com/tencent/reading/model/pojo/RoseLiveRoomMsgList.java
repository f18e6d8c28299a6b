/*
 * Holds two grids of comments, pinned top rows and new rows, plus a more-pages flag. It turns them
 * into a flat list of CommentRowItem entries. convert and getNewNum are synchronized on the
 * instance and read the arrays through the lazy getters, which replace null with an empty array.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseComment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class RoseLiveRoomMsgList implements Serializable {
    private static final long serialVersionUID = -5174566135656300302L;
    private String bnext;

    /**
     * new is a Java keyword, so the Gson annotation maps the JSON key "new" onto this field.
     */
    @SerializedName("new")
    private RoseComment[][] _new;
    private RoseComment[][] top;

    public boolean hasNext() {
        // Only null and "0" mean there is no next page. Any other value, even an empty string,
        // returns true.
        return (this.bnext == null || this.bnext.equals("0")) ? false : true;
    }

    public void setBnext(String bnext) {
        this.bnext = bnext;
    }

    public RoseComment[][] getTop() {
        if (this.top == null) {
            // Array.newInstance with dimensions 0, 0 builds an empty RoseComment[][], so the
            // for-each loops in convert and getNewNum run zero times.
            this.top = (RoseComment[][]) Array.newInstance(RoseComment.class, 0, 0);
        }
        return this.top;
    }

    public void setTop(RoseComment[][] roseCommentArr) {
        this.top = roseCommentArr;
    }

    public RoseComment[][] get_new() {
        if (this._new == null) {
            this._new = (RoseComment[][]) Array.newInstance(RoseComment.class, 0, 0);
        }
        return this._new;
    }

    public void set_new(RoseComment[][] roseCommentArr) {
        this._new = roseCommentArr;
    }

    public synchronized List<IRoseMsgBase> convert(boolean z) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // With z true, the top rows come first and the new rows follow. With z false, only the new
        // rows are listed.
        if (z) {
            for (RoseComment[] roseCommentArr : getTop()) {
                arrayList.add(new CommentRowItem(roseCommentArr));
            }
        }
        for (RoseComment[] roseCommentArr2 : get_new()) {
            arrayList.add(new CommentRowItem(roseCommentArr2));
        }
        return arrayList;
    }

    // Counts the valid new entries that come before the one whose last comment has the given id
    public synchronized int getNewNum(String str) {
        int i;
        i = 0;
        // A null or empty id returns 0. An id that matches no row returns the count of all rows
        // whose last comment is non-null. For example, rows [A], [null], [B, C] looked up by C's
        // id give 1, because the middle row is skipped.
        if (str != null) {
            if (str.length() != 0) {
                for (RoseComment[] roseCommentArr : get_new()) {
                    if (roseCommentArr != null && roseCommentArr.length >= 1 && roseCommentArr[roseCommentArr.length - 1] != null) {
                        if (str.equals(roseCommentArr[roseCommentArr.length - 1].getRose_data().getId())) {
                            return i;
                        }
                        i++;
                    }
                }
            }
        }
        return i;
    }
}
