/*
 * Holds the video part of a search response: count and has-more text, a list of Item videos, an
 * array of RssMediaId hits, a KKVideoInfo and a VideoTag array. It crosses Android components as a
 * Parcelable, but only four fields travel that way: kankaninfo and tags are dropped, so getTags on
 * a parcelled copy returns an empty array. getTags and getVideoList create an empty value on first
 * call when their field is null, so neither returns null.
 */
package com.tencent.reading.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.model.pojo.video.VideoTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索返回数据中的视频data对象
 */
public class SearchVideoData implements Parcelable, Serializable {
    private static final long serialVersionUID = 360803994719721557L;
    public static final Parcelable.Creator<SearchVideoData> CREATOR = new Parcelable.Creator<SearchVideoData>() {

        public SearchVideoData[] newVideoDataArray(int i) {
            return new SearchVideoData[i];
        }

        public SearchVideoData parseVideoDataFromParcel(Parcel parcel) {
            return new SearchVideoData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SearchVideoData[] newArray(int i) {
            return newVideoDataArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public SearchVideoData createFromParcel(Parcel parcel) {
            return parseVideoDataFromParcel(parcel);
        }
    };

    /**
     * Not parcelled, so it is null after createFromParcel.
     */
    public KkVideoDetailData.KKVideoInfo kankaninfo;
    public String secHasMore;
    public RssMediaId[] videoHits;
    public String videoCount;
    public List<Item> videolist;
    public VideoTag[] tags;

    /**
     * Protected: only code in this package, such as SearchVideos.getData, or a subclass can create
     * an empty one.
     */
    protected SearchVideoData() {
    }

    protected SearchVideoData(Parcel parcel) {
        this.videoCount = parcel.readString();
        this.secHasMore = parcel.readString();
        // Item.CREATOR rebuilds each element; this read must stay in step with writeTypedList
        // below.
        this.videolist = parcel.createTypedArrayList(Item.CREATOR);
        this.videoHits = parcel.createTypedArray(RssMediaId.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public KkVideoDetailData.KKVideoInfo getKankaninfo() {
        return this.kankaninfo;
    }

    public String getSecHasMore() {
        return this.secHasMore;
    }

    public VideoTag[] getTags() {
        // The empty array is stored, so later calls return the same object until setTags replaces
        // it.
        if (this.tags == null) {
            this.tags = new VideoTag[0];
        }
        return this.tags;
    }

    public String getVideoCount() {
        return this.videoCount;
    }

    public RssMediaId[] getVideoHits() {
        return this.videoHits;
    }

    public List<Item> getVideoList() {
        // The created list is stored, so items added to the returned list stay in this object.
        if (this.videolist == null) {
            this.videolist = new ArrayList<>();
        }
        return this.videolist;
    }

    public void setKankaninfo(KkVideoDetailData.KKVideoInfo kKVideoInfo) {
        this.kankaninfo = kKVideoInfo;
    }

    public void setTags(VideoTag[] videoTagArr) {
        this.tags = videoTagArr;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.videoCount);
        parcel.writeString(this.secHasMore);
        // The order count, has-more, list, hits must match the constructor; the flags in i are
        // passed on for each hit.
        parcel.writeTypedList(this.videolist);
        parcel.writeTypedArray(this.videoHits, i);
    }
}
