/*
 * Holds a comment's extra label data (title, color and type) and carries it between components as
 * a Parcelable or Serializable. The Parcel constructor reads title, color and type in the same
 * order writeToParcel writes them.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class CommentExtInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 4594253075177239806L;

    public static final Parcelable.Creator<CommentExtInfo> CREATOR = new Parcelable.Creator<CommentExtInfo>() {

        @Override
        public CommentExtInfo[] newArray(int size) {
            return new CommentExtInfo[size];
        }

        @Override
        public CommentExtInfo createFromParcel(android.os.Parcel source) {
            return new CommentExtInfo(source);
        }
    };

    public String title;
    public int color;
    public String type;

    public CommentExtInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.color);
        dest.writeString(this.type);
    }

    public CommentExtInfo(android.os.Parcel in) {
        this.title = in.readString();
        this.color = in.readInt();
        this.type = in.readString();
    }

    /**
     * Returns type passed through StringUtils2.nullToEmpty instead of the raw field, so reading
     * through this getter differs from reading the public field directly.
     */
    public String getType() {
        return StringUtils2.nullToEmpty(type);
    }
}
