/*
 * Holds a skin configuration response: a status string ret, a version string and a list of
 * AppSkinInfo entries. It can be passed on through an Android Parcel or through Java
 * serialization.
 */
package com.tencent.reading.rss.titlebar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AppSkinData implements Parcelable, Serializable {
    private static final long serialVersionUID = -5115187309424096466L;
    public static final Creator<AppSkinData> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return newInstanceFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newInstanceArray(i);
        }

        public AppSkinData newInstanceFromParcel(Parcel parcel) {
            return new AppSkinData(parcel);
        }

        public AppSkinData[] newInstanceArray(int i) {
            return new AppSkinData[i];
        }
    };
    public List<AppSkinInfo> pics;
    public String ret;
    public String version;

    public int describeContents() {
        return 0;
    }

    public AppSkinData() {
    }

    /**
     * Reads in the order writeToParcel writes: ret, version, then the typed list rebuilt through
     * AppSkinInfo.CREATOR.
     */
    protected AppSkinData(Parcel parcel) {
        this.ret = parcel.readString();
        this.version = parcel.readString();
        this.pics = parcel.createTypedArrayList(AppSkinInfo.CREATOR);
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ret);
        parcel.writeString(this.version);
        parcel.writeTypedList(this.pics);
    }

    /**
     * Only a ret of exactly "0" counts as valid; null, empty or any other code such as "1" returns
     * false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(this.ret) && "0".equals(this.ret);
    }
}
