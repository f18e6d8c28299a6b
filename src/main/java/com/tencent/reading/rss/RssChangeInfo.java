/*
 * Holds arrays of channel ids, recommendations, comment list entries, specialized list entries,
 * expression items and media ids, plus a location object and a string list. It can travel as a
 * Parcelable or a Serializable. Each getter replaces a null field with an empty array, an empty
 * list or a new object and stores it, so later calls return the same instance. Only six arrays
 * cross the parcel, written and read in one fixed order. comments, recommends, locInfo and
 * dislikelist come back null after unparceling, so their getters then supply empty values.
 */
package com.tencent.reading.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.model.pojo.rss.RssRecommend;
import com.tencent.reading.model.pojo.rss.RssSpecializeListInfo;
import com.tencent.reading.rss.pojo.LocInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssChangeInfo implements Parcelable, Serializable {

    /**
     * The creator forwards to create and createArray, which rebuild each instance through the
     * parcel constructor and allocate a null-filled array.
     */
    public static final Parcelable.Creator<RssChangeInfo> CREATOR = new Parcelable.Creator<RssChangeInfo>() {

        public RssChangeInfo create(Parcel parcel) {
            return new RssChangeInfo(parcel);
        }

        @Override
        public RssChangeInfo createFromParcel(Parcel source) {
            return this.create(source);
        }

        public RssChangeInfo[] createArray(int size) {
            return new RssChangeInfo[size];
        }

        @Override
        public RssChangeInfo[] newArray(int size) {
            return this.createArray(size);
        }
    };
    /**
     * A fixed id means Java serialization does not compute a new one when the class changes, so
     * older streams are not rejected on that ground.
     */
    private static final long serialVersionUID = 1310501047379356636L;
    public ChannelId[] comments;
    public ChannelId[] subIdComments;
    public RssRecommend[] recommends;
    public RssCommentListInfo[] commentList;
    public RssSpecializeListInfo[] specializedList;
    public LocInfo locInfo;
    public Vexpr[] exprList;
    public RssMediaId[] videoHits;
    public RssMediaId[] albumsHits;
    public List<String> dislikelist;

    public RssChangeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: exprList, subIdComments, videoHits,
     * albumsHits, commentList, specializedList. Adding or reordering a field on only one side
     * misreads every later array.
     */
    public RssChangeInfo(Parcel parcel) {
        this.exprList = parcel.createTypedArray(Vexpr.CREATOR);
        this.subIdComments = parcel.createTypedArray(ChannelId.CREATOR);
        this.videoHits = parcel.createTypedArray(RssMediaId.CREATOR);
        this.albumsHits = parcel.createTypedArray(RssMediaId.CREATOR);
        this.commentList = parcel.createTypedArray(RssCommentListInfo.CREATOR);
        this.specializedList = parcel.createTypedArray(RssSpecializeListInfo.CREATOR);
    }

    /**
     * Skips a null array and null entries, and asks each remaining comment list entry to convert
     * its own colors.
     */
    public void convertColor() {
        if (commentList != null) {
            for (RssCommentListInfo commentInfo : commentList) {
                if (commentInfo != null) {
                    commentInfo.convertColor();
                }
            }
        }
    }

    public RssMediaId[] getAlbumsHits() {
        // Assigns an empty array on first access so that callers can iterate without a null check;
        // the getters below do the same with empty arrays, a new LocInfo or an empty ArrayList.
        if (null == albumsHits) {
            albumsHits = new RssMediaId[0];
        }
        return albumsHits;
    }

    public RssCommentListInfo[] getCommentList() {
        if (commentList == null) {
            commentList = new RssCommentListInfo[0];
        }
        return commentList;
    }

    public ChannelId[] getComments() {
        if (comments == null) {
            comments = new ChannelId[0];
        }
        return comments;
    }

    public Vexpr[] getExprList() {
        if (exprList == null) {
            exprList = new Vexpr[0];
        }
        return exprList;
    }

    public LocInfo getLocInfo() {
        if (locInfo == null) {
            locInfo = new LocInfo();
        }
        return locInfo;
    }

    /**
     * Reads dislikelist and creates it when it is null; setNoDislikelist writes the same field.
     */
    public List<String> getNoDislikelist() {
        if (dislikelist == null) {
            dislikelist = new ArrayList<>();
        }
        return dislikelist;
    }

    public RssSpecializeListInfo[] getSpecializedList() {
        if (specializedList == null) {
            specializedList = new RssSpecializeListInfo[0];
        }
        return specializedList;
    }

    public ChannelId[] getSubIdComments() {
        if (subIdComments == null) {
            subIdComments = new ChannelId[0];
        }
        return subIdComments;
    }

    public RssMediaId[] getVideoHits() {
        if (videoHits == null) {
            videoHits = new RssMediaId[0];
        }
        return videoHits;
    }

    public void setAlbumsHits(RssMediaId[] albumsHits) {
        this.albumsHits = albumsHits;
    }

    public void setCommentList(RssCommentListInfo[] commentList) {
        this.commentList = commentList;
    }

    public void setComments(ChannelId[] comments) {
        this.comments = comments;
    }

    public void setExprList(Vexpr[] exprList) {
        this.exprList = exprList;
    }

    public void setLocInfo(LocInfo locInfo) {
        this.locInfo = locInfo;
    }

    public void setNoDislikelist(List<String> dislikelist) {
        this.dislikelist = dislikelist;
    }

    public void setSpecializedList(RssSpecializeListInfo[] specializedList) {
        this.specializedList = specializedList;
    }

    public void setSubIdComments(ChannelId[] subIdComments) {
        this.subIdComments = subIdComments;
    }

    public void setVideoHits(RssMediaId[] videoHits) {
        this.videoHits = videoHits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeTypedArray accepts a null array, and createTypedArray reads it back as null.
        dest.writeTypedArray(exprList, i);
        dest.writeTypedArray(subIdComments, i);
        dest.writeTypedArray(videoHits, i);
        dest.writeTypedArray(albumsHits, i);
        dest.writeTypedArray(commentList, i);
        dest.writeTypedArray(specializedList, i);
    }
}
