/*
 * Converts a Mark to and from a database row. One constructor reads a Cursor by fixed column
 * positions, the other copies fields from a Mark, and getContentValues writes them back keyed by
 * column name. It adds commentId, which the copy constructor leaves null. praise is copied from a
 * Mark but is neither read from the cursor nor written to the row.
 */
package com.tencent.reading.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.reading.model.pojo.Mark;
import com.tencent.reading.utils.StringUtils;

/**
 * 标记在数据库中的Item
 */
public class MarkDBItem extends Mark {

    private String commentId;

    /**
     * Columns are read by index, so the query must return them in this order: tid, type, comment,
     * user, text, sPath, ePath, pPath, url, sOffset, eOffset, commentId, icon, xpos, ypos,
     * section.
     */
    public MarkDBItem(Cursor c) {
        tid = c.getString(0);
        type = c.getInt(1);
        comment = c.getString(2);
        user = c.getString(3);
        text = c.getString(4);
        sPath = c.getString(5);
        ePath = c.getString(6);
        pPath = c.getString(7);
        url = c.getString(8);
        sOffset = c.getInt(9);
        eOffset = c.getInt(10);
        commentId = c.getString(11);
        icon = c.getString(12);
        xpos = c.getFloat(13);
        ypos = c.getFloat(14);
        section = c.getInt(15);
    }

    /**
     * commentId is not copied here, so getContentValues stores a null commentId unless
     * setCommentId is called first.
     */
    public MarkDBItem(Mark mark) {
        tid = mark.getTid();
        type = mark.getType();
        comment = mark.getComment();
        user = mark.getUser();
        text = mark.getText();
        sPath = mark.getsPath();
        ePath = mark.getePath();
        pPath = mark.getpPath();
        url = mark.getUrl();
        sOffset = mark.getsOffset();
        eOffset = mark.geteOffset();
        icon = mark.getIcon();
        xpos = mark.getXpos();
        ypos = mark.getYpos();
        section = mark.getSection();
        praise = mark.getPraise();
    }

    /**
     * Keys are column names, so the put order here does not need to match the positional order the
     * Cursor constructor relies on.
     */
    public ContentValues getContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("tid", tid);
        cv.put("type", type);
        cv.put("comment", comment);
        cv.put("user", user);
        cv.put("ePath", ePath);
        cv.put("sPath", sPath);
        cv.put("pPath", pPath);
        cv.put("url", url);
        cv.put("sOffset", sOffset);
        cv.put("eOffset", eOffset);
        cv.put("text", text);
        cv.put("commentId", commentId);
        cv.put("icon", icon);
        cv.put("xpos", xpos);
        cv.put("ypos", ypos);
        cv.put("section", section);
        return cv;
    }

    public String getCommentId() {
        // A missing commentId is passed through StringUtils.nullToEmpty rather than returned as
        // null.
        return StringUtils.nullToEmpty(commentId);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

}
