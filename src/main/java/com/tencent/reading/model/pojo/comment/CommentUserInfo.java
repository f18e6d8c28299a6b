/*
 * Keeps the crown image url and the name colour for a comment author. The parcel holds name_color
 * before crown_url, the reverse of the declaration order, and the Parcel constructor reads them
 * back in that sequence. Both fields default to empty strings unless a null is parcelled.
 */
package com.tencent.reading.model.pojo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentUserInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -8133455531534298206L;
    public String crown_url = "";
    public String name_color = "";

    public CommentUserInfo() {
    }

    public CommentUserInfo(Parcel in) {
        this.name_color = in.readString();
        this.crown_url = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name_color);
        dest.writeString(this.crown_url);
    }

    public static final Creator<CommentUserInfo> CREATOR = new Creator<CommentUserInfo>() {
        public CommentUserInfo createFromParcel(Parcel in) {
            return new CommentUserInfo(in);
        }

        public CommentUserInfo[] newArray(int size) {
            return new CommentUserInfo[size];
        }
    };
}
