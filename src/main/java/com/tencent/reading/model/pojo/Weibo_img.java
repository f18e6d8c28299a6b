/*
 * Declares no instance fields: writeToParcel writes nothing and the creator returns a fresh
 * instance without reading, so both sides agree on zero bytes.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 微博的一张图片
 */
public class Weibo_img implements Parcelable, Serializable {
    private static final long serialVersionUID = 33968704817553L;

    public static final Parcelable.Creator<Weibo_img> CREATOR = new Parcelable.Creator<Weibo_img>() {
        @Override
        public Weibo_img createFromParcel(Parcel source) {
            // Must stay read-free to match the empty writeToParcel; any read here would consume
            // the next value's bytes.
            return new Weibo_img();
        }

        @Override
        public Weibo_img[] newArray(int size) {
            return new Weibo_img[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
