/*
 * One named table of DataBean rows inside PageDetailInfo, carried between components as a
 * Parcelable or through Java serialization.
 */
package com.tencent.reading.webview.debug;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<TableBean> CREATOR = new Parcelable.Creator<TableBean>() {
        @Override
        public TableBean createFromParcel(Parcel source) {
            return new TableBean(source);
        }

        @Override
        public TableBean[] newArray(int size) {
            return new TableBean[size];
        }
    };

    private static final long serialVersionUID = 71049819683682764L;

    private String name;
    private List<DataBean> data;

    public TableBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, name first and then the list. If the
     * two orders drift apart, every field after the change shifts.
     */
    protected TableBean(Parcel in) {
        this.name = in.readString();
        // readList fills a list that the caller supplies, so a fresh list is created before
        // reading.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeList writes each element through writeValue, so every DataBean has to be a type
        // that Parcel can write.
        dest.writeList(this.data);
    }
}
