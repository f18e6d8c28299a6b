/*
 * Carries a tag id and name between Android components as a Parcelable, rebuilt through CREATOR.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public class TagListInfo implements Parcelable {
    public static final Parcelable.Creator<TagListInfo> CREATOR = new Parcelable.Creator<TagListInfo>() {
        @Override
        public TagListInfo createFromParcel(Parcel parcel) {
            return new TagListInfo(parcel);
        }

        @Override
        public TagListInfo[] newArray(int size) {
            return new TagListInfo[size];
        }
    };
    public String tagid = "";
    public String tagname = "";

    private TagListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads from a Parcel can put null into the fields despite the "" defaults, so the getters
     * return empty text instead.
     */
    public String getTagid() {
        return StringUtils2.nullToEmpty(this.tagid);
    }

    public String getTagname() {
        return StringUtils2.nullToEmpty(this.tagname);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tagid);
        parcel.writeString(this.tagname);
    }

    protected TagListInfo(Parcel parcel) {
        this.tagid = parcel.readString();
        this.tagname = parcel.readString();
    }
}
