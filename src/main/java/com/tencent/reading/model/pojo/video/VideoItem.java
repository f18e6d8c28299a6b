/*
 * Groups a list of video news items with search context (query id, keyword, title, paging flag and
 * media hits) so it can be shown as one search result and passed between components as a
 * Parcelable. Only position, videolist, specialTitle, secHasMore and videoHits go through the
 * parcel, in that order on both sides. On a rebuilt copy, queryId, videoKeyword, isBottom and
 * isHead come back null or false. The String getters wrap their fields with
 * StringUtils2.nullToEmpty, and getVideolist creates the list on demand, so callers of a rebuilt
 * copy get the normalised values rather than the raw fields.
 */
package com.tencent.reading.model.pojo.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class VideoItem implements Parcelable, SearchResultItemBase, Serializable {

    private static final long serialVersionUID = 3832343905618904891L;

    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return createVideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return newVideoItemArray(size);
        }

        public VideoItem createVideoItem(Parcel source) {
            return new VideoItem(source);
        }

        public VideoItem[] newVideoItemArray(int size) {
            return new VideoItem[size];
        }
    };

    public List<Item> videolist;// 视频集合
    public int position;// 索引位
    public String queryId;// 当前搜索的query标识
    public String specialTitle;// 标题
    public String videoKeyword;// 相关搜索关键字
    public int secHasMore;// 是否有下一页
    public RssMediaId[] videoHits;

    public boolean isBottom;// 本地数据，是否位于底部
    public boolean isHead;// 本地数据，是否位于顶部

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setIsHead(boolean isHead) {
        this.isHead = isHead;
    }

    public VideoItem() {
    }

    /**
     * Reads in the same order writeToParcel writes. A list or array written as null is read back
     * as null.
     */
    public VideoItem(Parcel parcel) {
        this.position = parcel.readInt();
        this.videolist = parcel.createTypedArrayList(Item.CREATOR);
        this.specialTitle = parcel.readString();
        this.secHasMore = parcel.readInt();
        this.videoHits = parcel.createTypedArray(RssMediaId.CREATOR);
    }

    public String getQueryId() {
        return StringUtils2.nullToEmpty(queryId);
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getVideoKeyword() {
        return StringUtils2.nullToEmpty(videoKeyword);
    }

    public void setVideoKeyword(String videoKeyword) {
        this.videoKeyword = videoKeyword;
    }

    public int getSecHasMore() {
        return secHasMore;
    }

    public void setSecHasMore(int secHasMore) {
        this.secHasMore = secHasMore;
    }

    public String getSpecialTitle() {
        return StringUtils2.nullToEmpty(specialTitle);
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public List<Item> getVideolist() {
        // The new list is stored in the field, so items added through the returned reference stay
        // on this object and are written to the parcel.
        if (videolist == null) {
            videolist = new ArrayList<>();
        }
        return videolist;
    }

    public void setVideolist(List<Item> videolist) {
        this.videolist = videolist;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSearchResultItemType() {
        return 159;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeTypedList(this.videolist);
        dest.writeString(this.specialTitle);
        dest.writeInt(this.secHasMore);
        // flags are passed through to each RssMediaId in the array.
        dest.writeTypedArray(this.videoHits, flags);
    }

    public RssMediaId[] getVideoHits() {
        return videoHits;
    }


}
