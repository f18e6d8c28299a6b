/*
 * Groups a comment entry's id with its RssComment and two RssExpressionInfo badges, and can be
 * passed as a nested Parcel or serialized. convertColor() forwards the server colour conversion to
 * vexpr. The Parcel write and read sides share one field order, and each nested object is stored
 * with writeParcelable, so it may be null.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 返回 comment_eqq_list 列表的信息.
 * 
 */
public class RssCommentListInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 2594001005001002977L;
    public String id;

    public RssComment comment;
    public RssExpressionInfo vexpr;
    public RssExpressionInfo vexpr2;

    public RssCommentListInfo() {

    }

    /*
     * 获取评论信息
     */
    public RssComment getComment() {
        // Returns the field as is, so the result is null when the entry carried no comment; unlike
        // the list holders, nothing is created here.
        return comment;
    }

    /*
     * 获取id
     */
    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public RssExpressionInfo getVexpr() {
        return vexpr;
    }

    public RssExpressionInfo getVexpr2() {
        return vexpr2;
    }

    public void setComment(RssComment comment) {
        this.comment = comment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVexpr(RssExpressionInfo vexpr) {
        this.vexpr = vexpr;
    }

    /**
     * 对服务器返回的特殊颜色进行转码为本地可识别系统颜色
     */
    public void convertColor() {
        // Skips the call when vexpr is absent, so entries without a badge pass through unchanged.
        if (vexpr != null) {
            vexpr.convertColor();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeParcelable(comment, flags);
        out.writeParcelable(vexpr, flags);
        out.writeParcelable(vexpr2, flags);
    }

    private RssCommentListInfo(Parcel in) {
        id = in.readString();
        // Each nested object is read with its own class loader; a null written by writeParcelable
        // comes back as null.
        comment = in.readParcelable(RssComment.class.getClassLoader());
        vexpr = in.readParcelable(RssExpressionInfo.class.getClassLoader());
        vexpr2 = in.readParcelable(RssExpressionInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RssCommentListInfo> CREATOR = new Parcelable.Creator<RssCommentListInfo>() {
        @Override
        public RssCommentListInfo createFromParcel(Parcel in) {
            return new RssCommentListInfo(in);
        }

        @Override
        public RssCommentListInfo[] newArray(int size) {
            return new RssCommentListInfo[size];
        }
    };
}
