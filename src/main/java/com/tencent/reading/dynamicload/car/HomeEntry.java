/*
 * Describes one shortcut cell of the car grid: a display name, an icon URL or local drawable id, a
 * target URL, and share text and a share picture. Instances come from three sources: built in code
 * by CarVerticalContentView, parsed by fastjson from the server reply, or rebuilt from a Parcel.
 * The grid and the click handler read strings through getters that pass each one through
 * StringFormatUtils.nullToEmpty, while the parcel code uses the raw fields.
 */
package com.tencent.reading.dynamicload.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringFormatUtils;

import java.io.Serializable;

/**
 * 汽车首页楼梯信息
 */
public class HomeEntry implements Parcelable, Serializable {

    /**
     * Keep this unchanged while the field set stays compatible, or entries serialized earlier will
     * fail to load.
     */
    private static final long serialVersionUID = 2292496768139697986L;

    public static final Parcelable.Creator<HomeEntry> CREATOR = new Parcelable.Creator<HomeEntry>() {
        @Override
        public HomeEntry createFromParcel(Parcel source) {
            return new HomeEntry(source);
        }

        @Override
        public HomeEntry[] newArray(int size) {
            return new HomeEntry[size];
        }
    };
    public String name;
    public String ename;
    public String iconUrl;
    public String url;
    public String title;
    public String sharePic;
    public String shareContent;
    /**
     * Android drawable resource id that the adapter uses as a placeholder; 0 means none.
     */
    public int resId;

    public void setName(String name) {
        this.name = name;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        // Only the getters go through nullToEmpty; the fields themselves may hold null, and
        // writeToParcel writes them as they are.
        return StringFormatUtils.nullToEmpty(name);
    }

    public String getEname() {
        return StringFormatUtils.nullToEmpty(ename);
    }

    public String getIconUrl() {
        return StringFormatUtils.nullToEmpty(iconUrl);
    }

    public String getShareContent() {
        return StringFormatUtils.nullToEmpty(shareContent);
    }

    public String getSharePic() {
        return StringFormatUtils.nullToEmpty(sharePic);
    }

    public String getTitle() {
        return StringFormatUtils.nullToEmpty(title);
    }

    public String getUrl() {
        return StringFormatUtils.nullToEmpty(url);
    }

    public int getResId() {
        return resId;
    }


    public HomeEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor exactly; a new field must go at the
        // same position in both, or every later value shifts.
        dest.writeString(this.name);
        dest.writeString(this.ename);
        dest.writeString(this.iconUrl);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.sharePic);
        dest.writeString(this.shareContent);
        dest.writeInt(this.resId);
    }

    protected HomeEntry(Parcel in) {
        this.name = in.readString();
        this.ename = in.readString();
        this.iconUrl = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.sharePic = in.readString();
        this.shareContent = in.readString();
        this.resId = in.readInt();
    }
}
