/*
 * Pairs an article id with a Specialized label of color and title, and carries both by Parcel or
 * Java serialization. In the Parcel form the id goes as a string, while the nested Specialized
 * object is written with writeSerializable. It therefore travels as a serialized blob and is cast
 * back on reading. The string getters pass their fields through StringUtils2.nullToEmpty, but
 * getSpecialized returns its field unchanged.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 一篇文章的特殊标签(颜色与文字)
 */
public class RssSpecializeListInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 10827460109015L;

    public String id;
    public Specialized specialized;

    public static final Parcelable.Creator<RssSpecializeListInfo> CREATOR = new Parcelable.Creator<RssSpecializeListInfo>() {
        @Override
        public RssSpecializeListInfo createFromParcel(Parcel source) {
            return new RssSpecializeListInfo(source);
        }

        @Override
        public RssSpecializeListInfo[] newArray(int size) {
            return new RssSpecializeListInfo[size];
        }
    };

    public RssSpecializeListInfo() {
    }

    protected RssSpecializeListInfo(Parcel in) {
        id = in.readString();
        // The cast matches what writeToParcel stored; if null was written, null comes back.
        specialized = (Specialized) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Specialized is Serializable but not Parcelable, so it is serialized inside the parcel.
        dest.writeSerializable(specialized);
    }

    /** 标签的颜色与文字 */
    public static class Specialized implements Serializable {
        private static final long serialVersionUID = 3381946571254099813L;

        public String color;
        public String title;

        public String getColor() {
            return StringUtils2.nullToEmpty(color);
        }

        public String getTitle() {
            return StringUtils2.nullToEmpty(title);
        }
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No default is substituted here, unlike the string getters, so callers must check for null.
     */
    public Specialized getSpecialized() {
        return specialized;
    }
}
