/*
 * Holds one media category and a paged list of its channels, and can be moved as a Parcel or by
 * Java serialization. The beNext string drives isHasMore, and updatePage steps or resets the page
 * counter stored beside it. writeToParcel and the Parcel constructor handle catId, catName,
 * beNext, page and channels in the same order. getChannels creates the list on first use, so
 * callers can add to it without a null check.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 媒体分类下的一类及其媒体
 */
public class RssCatListCat implements Parcelable, Serializable {
    private static final long serialVersionUID = 23101859712499L;

    public String catId;
    public String catName;
    public String beNext;
    public int page;
    public ArrayList<RssCatListItem> channels;

    public static final Parcelable.Creator<RssCatListCat> CREATOR = new Parcelable.Creator<RssCatListCat>() {
        @Override
        public RssCatListCat createFromParcel(Parcel source) {
            return new RssCatListCat(source);
        }

        @Override
        public RssCatListCat[] newArray(int size) {
            return new RssCatListCat[size];
        }
    };

    public RssCatListCat() {
    }

    protected RssCatListCat(Parcel in) {
        catId = in.readString();
        catName = in.readString();
        beNext = in.readString();
        page = in.readInt();
        // Rebuilds each element with RssCatListItem.CREATOR, mirroring the writeTypedList call in
        // writeToParcel.
        channels = in.createTypedArrayList(RssCatListItem.CREATOR);
    }

    /** beNext 为 "1" 时还有下一页 */
    public boolean isHasMore() {
        // The constant comes first, so a null beNext gives false and no exception; only the exact
        // text "1" counts, not " 1" or "true".
        return "1".equals(beNext);
    }

    /** 翻到下一页，reset 时回到第一页 */
    public void updatePage(boolean reset) {
        // Example: page 2 with reset false becomes 3, while reset true sets 0 whatever the current
        // page. No upper bound is applied.
        page = reset ? 0 : page + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catId);
        dest.writeString(catName);
        dest.writeString(beNext);
        dest.writeInt(page);
        // A null list is accepted here, and createTypedArrayList then gives null on the reading
        // side.
        dest.writeTypedList(channels);
    }

    public String getCatId() {
        return StringUtils2.nullToEmpty(catId);
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return StringUtils2.nullToEmpty(catName);
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getBeNext() {
        return StringUtils2.nullToEmpty(beNext);
    }

    public void setBeNext(String beNext) {
        this.beNext = beNext;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<RssCatListItem> getChannels() {
        // A null list is replaced with a new empty list and stored, so later calls return the same
        // mutable list.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        return channels;
    }

    public void setChannels(ArrayList<RssCatListItem> channels) {
        this.channels = channels;
    }
}
