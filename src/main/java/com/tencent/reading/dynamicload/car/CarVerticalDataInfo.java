/*
 * Response model for the car home request, filled by fastjson and able to travel through a Parcel
 * or Java serialization. Only entryModel is read elsewhere in these files; retcode and retmsg keep
 * 0 and an empty string unless the response or a parcel sets them.
 */
package com.tencent.reading.dynamicload.car;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 汽车频道数据
 */
public class CarVerticalDataInfo implements Parcelable,Serializable {

    private static final long serialVersionUID = 6055565558766492571L;

    public int retcode = 0;
    public String retmsg = "";
    /**
     * Has no setter; because it is public, the JSON parser can fill it directly. It stays null
     * when the reply has no list.
     */
    public ArrayList<HomeEntry> entryModel;

    public static final Parcelable.Creator<CarVerticalDataInfo> CREATOR = new Parcelable.Creator<CarVerticalDataInfo>() {
        public CarVerticalDataInfo[] newArray(int size) {
            return new CarVerticalDataInfo[size];
        }

        public CarVerticalDataInfo createFromParcel(Parcel source) {
            return new CarVerticalDataInfo(source);
        }
    };

    public CarVerticalDataInfo() {
    }

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public ArrayList<HomeEntry> getEntryModel() {
        return entryModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.retcode);
        dest.writeString(this.retmsg);
        // The write order must match the Parcel constructor; a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(this.entryModel);
    }

    protected CarVerticalDataInfo(Parcel in) {
        this.retcode = in.readInt();
        this.retmsg = in.readString();
        this.entryModel = in.createTypedArrayList(HomeEntry.CREATOR);
    }
}
