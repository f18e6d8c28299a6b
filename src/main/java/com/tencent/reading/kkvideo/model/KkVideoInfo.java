/*
 * Holds one page of a video feed answer: error code, end-of-list flag, paging context, tag list
 * and videos, plus related items and change info. The Parcel carries only errorCode, isOver,
 * pageContext, chanList and videos, in that order, and both parcel methods must keep it.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;

import java.io.Serializable;
import java.util.List;

public class KkVideoInfo implements Parcelable, Serializable {

    private int errorCode;
    private boolean isOver;
    private List<VideosEntity> videos;
    private String pageContext;
    private List<KkTag> chanList;
    /**
     * Items of a "more like this" answer and the counts to merge into them (read by
     * VideoListItemBaseView); not parcelled.
     */
    private List<Item> newslist;
    private RssChangeInfo changeInfo;

    public KkVideoInfo() {
    }

    /**
     * isOver is rebuilt from a single byte, where any nonzero value is true. The lists are
     * recreated through the KkTag and VideosEntity creators in the order they were written.
     */
    protected KkVideoInfo(Parcel in) {
        errorCode = in.readInt();
        isOver = in.readByte() != 0;
        pageContext = in.readString();
        chanList = in.createTypedArrayList(KkTag.CREATOR);
        videos = in.createTypedArrayList(VideosEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KkVideoInfo> CREATOR = new Creator<KkVideoInfo>() {
        @Override
        public KkVideoInfo createFromParcel(Parcel in) {
            return new KkVideoInfo(in);
        }

        @Override
        public KkVideoInfo[] newArray(int size) {
            return new KkVideoInfo[size];
        }
    };

    public List<KkTag> getChanList() {
        return chanList;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean getIsOver() {
        return this.isOver;
    }

    public String getPageContext() {
        return pageContext;
    }

    public List<Item> getNewslist() {
        return newslist;
    }

    public RssChangeInfo getChangeInfo() {
        return changeInfo;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    public void setChanList(List<KkTag> chanList) {
        this.chanList = chanList;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public void setNewslist(List<Item> newslist) {
        this.newslist = newslist;
    }

    public void setChangeInfo(RssChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        // The flag is written as byte 1 or 0, which matches the != 0 check on read.
        dest.writeByte((byte) (isOver ? 1 : 0));
        dest.writeString(pageContext);
        // chanList goes out before videos, so the reader must create chanList first, as it does.
        dest.writeTypedList(chanList);
        dest.writeTypedList(videos);
    }
}
