/*
 * Pairs a comment id with a nested RssComment and a nested RssExpressionInfo, and carries all
 * three across Android Parcels and Java serialization. convertColor forwards to the expression
 * object, which rewrites its color strings in place.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssCommentListInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 2594001005001002977L;
    public static final Parcelable.Creator<RssCommentListInfo> CREATOR = new RssCommentListInfoCreator();

    public RssCommentListInfo() {
        super();
    }

    RssCommentListInfo(Parcel in) {
        this.id = in.readString();
        // Each nested object is read with its own class's loader. This matches writeParcelable,
        // which records the concrete class before the contents, and a null written there reads
        // back as null.
        this.comment = in.readParcelable(RssComment.class.getClassLoader());
        this.vexpr = in.readParcelable(RssExpressionInfo.class.getClassLoader());
    }

    private String id;//评论Id
    private RssComment comment;
    private RssExpressionInfo vexpr;//表情信息

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The comment is returned as stored, without the null conversion applied to id, so callers
     * must check for null.
     */
    public RssComment getComment() {
        return comment;
    }

    public void setComment(RssComment comment) {
        this.comment = comment;
    }

    public RssExpressionInfo getVexpr() {
        return vexpr;
    }

    public void setVexpr(RssExpressionInfo vexpr) {
        this.vexpr = vexpr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void convertColor() {
        if (null != this.vexpr) {
            this.vexpr.convertColor();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.comment, flags);
        dest.writeParcelable(this.vexpr, flags);
    }

}
