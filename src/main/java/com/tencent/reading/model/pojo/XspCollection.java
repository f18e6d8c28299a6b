/*
 * Title and description, Serializable and Parcelable, plus two transient local values that neither
 * form carries.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 视频合集
 */
public class XspCollection implements Parcelable, Serializable {
    private static final long serialVersionUID = 4809256031863L;

    public String title;
    public String desc;
    /** 本地设置的标题颜色与背景资源 */
    public transient int localColor;
    /**
     * transient skips Java serialization, and writeToParcel never writes these, so after either
     * round trip both read 0.
     */
    public transient int localBG;

    public static final Parcelable.Creator<XspCollection> CREATOR = new Parcelable.Creator<XspCollection>() {
        @Override
        public XspCollection createFromParcel(Parcel source) {
            return new XspCollection(source);
        }

        @Override
        public XspCollection[] newArray(int size) {
            return new XspCollection[size];
        }
    };

    public XspCollection() {
    }

    protected XspCollection(Parcel in) {
        // Reads title then desc, the order writeToParcel uses; localColor and localBG stay 0 on
        // the new object.
        title = in.readString();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
    }
}
