/*
 * Pairs a set of tab icons with one RoseH5Item, parsed from JSON and passed by Parcel or Java
 * serialization. Both nested objects use their own Parcelable code and are written and read in the
 * order icons, then listitem. Each getter creates and stores an empty object when its field is
 * null.
 */
package com.tencent.reading.model.pojo.rose;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RoseNewTab implements Parcelable ,Serializable{

    private static final long serialVersionUID = 5658808518277662029L;

    @JSONField
    public RoseTabIcons icons;

    @JSONField
    public RoseH5Item listitem;

    public static final Parcelable.Creator<RoseNewTab> CREATOR = new Parcelable.Creator<RoseNewTab>() {
        @Override
        public RoseNewTab createFromParcel(Parcel source) {
            return new RoseNewTab(source);
        }

        @Override
        public RoseNewTab[] newArray(int size) {
            return new RoseNewTab[size];
        }
    };

    public RoseNewTab() {

    }

    /**
     * readParcelable returns null for a nested object that was written as null, and the getters
     * fill it in later; outside its package and subclasses, the Parcel path runs through CREATOR.
     */
    protected RoseNewTab(Parcel in) {
        this.icons = in.readParcelable(RoseTabIcons.class.getClassLoader());
        this.listitem = in.readParcelable(RoseH5Item.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(icons, flags);
        dest.writeParcelable(listitem, flags);
    }

    public RoseTabIcons getIcons() {
        if (icons == null) {
            icons = new RoseTabIcons();
        }
        return icons;
    }

    public RoseH5Item getListitem() {
        if (listitem == null) {
            listitem = new RoseH5Item();
        }
        return listitem;
    }

}
