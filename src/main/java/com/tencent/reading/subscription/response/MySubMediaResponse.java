/*
 * Carries one page of a media subscription list (status code, message, a paging cursor in base, a
 * more-pages flag and the items) and passes it between components as a Parcel or as a Java
 * serialized object. The writer and the Parcel constructor follow the same field order: ret, info,
 * base, has_more, list.
 */
package com.tencent.reading.subscription.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySubMediaResponse implements Parcelable, Serializable {
    public static final Parcelable.Creator<MySubMediaResponse> CREATOR = new Parcelable.Creator<MySubMediaResponse>() {
        @Override // android.os.Parcelable.Creator
        public MySubMediaResponse createFromParcel(Parcel source) {
            return new MySubMediaResponse(source);
        }

        @Override // android.os.Parcelable.Creator
        public MySubMediaResponse[] newArray(int size) {
            return new MySubMediaResponse[size];
        }
    };
    private static final long serialVersionUID = 641244821573590507L;
    public String base;
    public int has_more;
    public String info;
    /**
     * Starts as an empty list, so a response that has never been filled has a list to check before
     * any data arrives.
     */
    public List<RssCatListItem> list = new ArrayList<>();
    public int ret;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        dest.writeString(this.base);
        dest.writeInt(this.has_more);
        // The typed list is written last, so the constructor can rebuild it with
        // RssCatListItem.CREATOR after reading the scalar fields.
        dest.writeTypedList(this.list);
    }

    public MySubMediaResponse() {
    }

    protected MySubMediaResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.base = in.readString();
        this.has_more = in.readInt();
        // Builds a new ArrayList from the Parcel; a null list written earlier reads back as null,
        // not as an empty list.
        this.list = in.createTypedArrayList(RssCatListItem.CREATOR);
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(this.list);
    }

    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getBase() {
        return this.base;
    }

    /**
     * Only the value 1 means more pages; 0, 2 or any other value reads as no more.
     */
    public boolean hasMore() {
        return this.has_more == 1;
    }
}
