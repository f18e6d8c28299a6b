/*
 * Parcelable result carrying a return code, a message and a list of StarItem entries. It is
 * rebuilt from a Parcel by reading the fields in the same order that writeToParcel writes them.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class AllStarItem implements Parcelable {
    public static final Creator<AllStarItem> CREATOR = new AllStarItemCreator();
    private List<StarItem> info;
    private String msg;
    private String ret;

    public AllStarItem() {
    }

    /**
     * Returns an empty string rather than null when no code was set.
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public List<StarItem> getInfo() {
        return this.info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order ret, msg, info must match the Parcel constructor. Changing the order on only
        // one side makes every field read back wrong.
        parcel.writeString(this.ret);
        parcel.writeString(this.msg);
        parcel.writeTypedList(this.info);
    }

    public AllStarItem(Parcel parcel) {
        this.ret = parcel.readString();
        this.msg = parcel.readString();
        this.info = parcel.createTypedArrayList(StarItem.CREATOR);
    }
}
