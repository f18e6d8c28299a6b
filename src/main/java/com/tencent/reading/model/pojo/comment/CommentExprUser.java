/*
 * Represents a user in comment expression data by uin, nickname and head string, parcelled as
 * those three strings in that order. Each defaults to an empty string when the no-arg constructor
 * is used. A null written to the parcel reads back as null, so the empty default does not survive
 * a null round trip.
 */
package com.tencent.reading.model.pojo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentExprUser implements Parcelable, Serializable {
    private static final long serialVersionUID = -7839699392605999116L;
    public String uin = "";
    public String nick = "";
    public String head = "";

    public CommentExprUser() {
    }

    public CommentExprUser(Parcel in) {
        this.uin = in.readString();
        this.nick = in.readString();
        this.head = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uin);
        dest.writeString(this.nick);
        dest.writeString(this.head);
    }

    public static final Creator<CommentExprUser> CREATOR = new Creator<CommentExprUser>() {
        public CommentExprUser createFromParcel(Parcel in) {
            return new CommentExprUser(in);
        }

        public CommentExprUser[] newArray(int size) {
            return new CommentExprUser[size];
        }
    };
}
