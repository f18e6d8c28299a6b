/*
 * A channel entry of id, name and icon strings that Android can pass between components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.tencent.reading.backpop;

import android.os.Parcel;
import android.os.Parcelable;

public class PopOverItem implements Parcelable {
    public String chlid;
    public String chlname;
    public String icon;

    public PopOverItem(){

    }

    /**
     * Android looks up this static CREATOR to rebuild items. createFromParcel and newArray just
     * delegate to the two helper methods.
     */
    public static final Creator<PopOverItem> CREATOR = new Creator<PopOverItem>() {
        public PopOverItem parcelToItem(Parcel in) {
            return new PopOverItem(in);
        }

        public PopOverItem[] newItemArray(int size) {
            return new PopOverItem[size];
        }

        @Override
        public PopOverItem createFromParcel(Parcel in) {
            return parcelToItem(in);
        }

        @Override
        public PopOverItem[] newArray(int size) {
            return newItemArray(size);
        }
    };

    /**
     * Reads the strings in the order writeToParcel writes them: chlid, chlname, icon. Changing one
     * order without the other silently swaps field values.
     */
    protected PopOverItem(Parcel in){
        chlid = in.readString();
        chlname = in.readString();
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chlid);
        dest.writeString(chlname);
        dest.writeString(icon);
    }

    @Override
    public String toString() {
        return "PopOverItem{" +
                "chlid='" + chlid + '\'' +
                ", chlname='" + chlname + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
