/*
 * A parcelable and serializable name/value pair. The parcel form writes name then value, and the
 * parcel constructor reads them back in that same order.
 */
package com.tencent.reading.webview.debug;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One name/value row of a debug table (TableBean), as the page detail info response lists it.
 */
public class DataBean implements Parcelable, Serializable {

    /**
     * Rebuilds beans through the protected parcel constructor.
     */
    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public DataBean() {
    }

    /**
     * The read order must match writeToParcel; swapping the two reads would exchange name and
     * value.
     */
    protected DataBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }
}
