/*
 * Extra data attached to an item (its list position, click source, guest flag and a start-from
 * value) that can be serialized, or parceled in declaration order.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 附加信息，用于实现某些功能
 */
public class ExtraInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -8131470286478993295L;
    public int index;//item 在list里的位置
    public String from;//设置从哪里点击跳转到详情页
    public boolean isFromGuest;//是否为游客
    public String startFrom;

    /**
     * Only from gets a starting value; startFrom stays null.
     */
    public ExtraInfo() {
        from = "";
    }

    /**
     * Turns a null or empty from into an empty string and stores it back. Callers get a non-null
     * value here even after a Parcel read restored null.
     */
    public String getFrom() {
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        return from;
    }

    protected ExtraInfo(Parcel in) {
        index = in.readInt();
        from = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isFromGuest = in.readByte() != 0;
        startFrom = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(from);
        dest.writeByte((byte) (isFromGuest ? 1 : 0));
        dest.writeString(startFrom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel in) {
            return new ExtraInfo(in);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };
}
