/*
 * Holds a list of named tables for a page-detail debug response and lets it travel as an Android
 * Parcelable or through Java serialization. The parcel form writes the list with writeTypedList
 * and rebuilds it with createTypedArrayList and TableBean.CREATOR, so both sides rely on
 * TableBean's own field order.
 */
package com.tencent.reading.webview.debug;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PageDetailInfo implements Parcelable, Serializable {

    public static final Parcelable.Creator<PageDetailInfo> CREATOR = new Parcelable.Creator<PageDetailInfo>() {
        @Override
        public PageDetailInfo createFromParcel(Parcel source) {
            return new PageDetailInfo(source);
        }

        @Override
        public PageDetailInfo[] newArray(int size) {
            return new PageDetailInfo[size];
        }
    };

    private static final long serialVersionUID = -691391866341460026L;

    /**
     * Null after the no-argument constructor until setTable runs. writeTypedList records a null
     * list, and createTypedArrayList reads it back as null.
     */
    private List<TableBean> table;

    public PageDetailInfo() {
    }

    protected PageDetailInfo(Parcel in) {
        this.table = in.createTypedArrayList(TableBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<TableBean> getTable() {
        return table;
    }

    public void setTable(List<TableBean> table) {
        this.table = table;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(table);
    }
}
