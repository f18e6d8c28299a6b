/*
 * Holds one fortune facet: a colour value, a jx string and a star rating, with accessors that pass
 * the strings through StringUtils2.nullToEmpty. It can travel through Java serialization and
 * Android Parcels; the Parcel constructor reads string, string, float in the same order that
 * writeToParcel writes them.
 */
package com.tencent.reading.minetab.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MinetabFortune implements Parcelable, Serializable {
    private static final long serialVersionUID = 1206437901242539381L;

    public String colorNum;
    public String jx;
    /**
     * Stored as a float and written with writeFloat, so a fractional rating such as 3.5 survives a
     * Parcel round trip.
     */
    public float starNum;

    public String getColorNum() {
        return StringUtils2.nullToEmpty(colorNum);
    }

    public String getJx() {
        return StringUtils2.nullToEmpty(jx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.colorNum);
        out.writeString(this.jx);
        out.writeFloat(this.starNum);
    }

    public MinetabFortune() {
    }

    protected MinetabFortune(Parcel in) {
        this.colorNum = in.readString();
        this.jx = in.readString();
        this.starNum = in.readFloat();
    }

    public static final Parcelable.Creator<MinetabFortune> CREATOR = new Parcelable.Creator<MinetabFortune>() {
        @Override
        public MinetabFortune createFromParcel(Parcel source) {
            return new MinetabFortune(source);
        }

        @Override
        public MinetabFortune[] newArray(int size) {
            return new MinetabFortune[size];
        }
    };
}
