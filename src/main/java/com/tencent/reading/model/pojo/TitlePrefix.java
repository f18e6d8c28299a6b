/*
 * Carries a share string, a show string and an array of excluded entries, moved between components
 * either by Java serialization or by Parcel. The Parcel constructor reads share, show and then the
 * string array, in exactly the order writeToParcel writes them; changing one side alone would
 * shift every value. Getters guard against null values.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TitlePrefix implements Parcelable, Serializable {
    /**
     * Raw Creator: the Object-returning overrides delegate to typed helpers, so unparcelling still
     * yields TitlePrefix instances and TitlePrefix arrays.
     */
    public static final Creator<TitlePrefix> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public TitlePrefix createFromParcelTyped(Parcel in) {
            return new TitlePrefix(in);
        }

        public TitlePrefix[] newArrayTyped(int size) {
            return new TitlePrefix[size];
        }
    };
    private static final long serialVersionUID = 6079225123386208384L;
    public String share = "";
    public String show = "";
    public String[] show_exclude_chlids;

    public TitlePrefix() {
    }

    public TitlePrefix(Parcel in) {
        this.share = in.readString();
        this.show = in.readString();
        this.show_exclude_chlids = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShare() {
        return StringUtils2.nullToEmpty(this.share);
    }

    public String getShow() {
        return StringUtils2.nullToEmpty(this.show);
    }

    /**
     * Stores the empty array back into the field, so later calls and a later writeToParcel see a
     * zero-length array instead of null.
     */
    public String[] getShowExcludeChlids() {
        if (this.show_exclude_chlids == null) {
            this.show_exclude_chlids = new String[0];
        }
        return this.show_exclude_chlids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.share);
        dest.writeString(this.show);
        dest.writeStringArray(this.show_exclude_chlids);
    }
}
