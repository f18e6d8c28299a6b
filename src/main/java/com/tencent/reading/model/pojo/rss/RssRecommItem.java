/*
 * Describes one recommendation category: id, name, icon, a count and an array of RssCatListItem
 * channels, parcelled in a fixed order. Getters give nullToEmpty strings and an empty channel
 * array for null, and CREATOR builds instances through two helper methods.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils;

/**
 * Implements only Parcelable, not Serializable as several neighbouring types do.
 */
public class RssRecommItem implements Parcelable{
    public String catId;        // 分类ID
    public String catName;      // 分类名字
    public String icon;         // 图标
    public int count;
    public RssCatListItem[] channels;

    public RssRecommItem(){

    }

    public String getCatId() {
        return StringUtils.nullToEmpty(catId);
    }

    public String getCatName() {
        return StringUtils.nullToEmpty(catName);
    }

    /**
     * A null array, left by JSON without the field or by a Parcel that held null, is replaced once
     * by a stored empty array.
     */
    public RssCatListItem[] getChannels() {
        if (channels == null) {
            channels = new RssCatListItem[0];
        }
        return channels;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return StringUtils.nullToEmpty(icon);
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChannels(RssCatListItem[] channels) {
        this.channels = channels;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads catId, catName, icon, count, channels in the order writeToParcel writes them;
     * createTypedArray returns null when a null array was written.
     */
    public RssRecommItem(Parcel in) {
        catId = in.readString();
        catName = in.readString();
        icon = in.readString();
        count = in.readInt();
        channels = in.createTypedArray(RssCatListItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catId);
        dest.writeString(catName);
        dest.writeString(icon);
        dest.writeInt(count);
        // Passes flags 0 to each channel's writeToParcel instead of the caller's flags.
        dest.writeTypedArray(channels, 0);
    }


    /**
     * parseParcel and allocArray only wrap the constructor and the array allocation.
     */
    @SuppressWarnings("unused")
    public static final Creator<RssRecommItem> CREATOR = new Creator<RssRecommItem>() {
        @Override
        public RssRecommItem createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public RssRecommItem[] newArray(int size) {
            return allocArray(size);
        }

        public RssRecommItem parseParcel(Parcel in) {
            return new RssRecommItem(in);
        }

        public RssRecommItem[] allocArray(int size) {
            return new RssRecommItem[size];
        }
    };
}
