/*
 * Groups one expression entry, made of its timestamp, type, id, name and url strings, with the
 * array of CommentExprUser entries attached to it. The five strings are parcelled first and the
 * user array last, and the Parcel constructor reads them back in that order. getExprFriends gives
 * callers a non-null array even when none was set or the parcel held null.
 */
package com.tencent.reading.model.pojo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommentFriendsExprItem implements Parcelable, Serializable {
    private static final long serialVersionUID = -4816372592194547636L;
    public String timestamp = "";
    public String type = "";
    public String expId = "";
    public String expr_name = "";
    public String url = "";
    public CommentExprUser[] users;

    public CommentFriendsExprItem() {
    }

    public CommentFriendsExprItem(Parcel in) {
        this.timestamp = in.readString();
        this.type = in.readString();
        this.expId = in.readString();
        this.expr_name = in.readString();
        this.url = in.readString();
        // readParcelableArray returns a Parcelable[], so the elements are copied into a typed array
        Parcelable[] parcelables = in.readParcelableArray(CommentExprUser.class.getClassLoader());
        if (parcelables != null) {
            this.users = new CommentExprUser[parcelables.length];
            // The copy into the typed array works only while every element is a CommentExprUser;
            // any other Parcelable would throw ArrayStoreException. When the parcel held null,
            // users stays null.
            System.arraycopy(parcelables, 0, this.users, 0, parcelables.length);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Replaces a null users with a zero-length array and keeps it, so later calls return that same
     * instance.
     */
    public CommentExprUser[] getExprFriends() {
        if (this.users == null) {
            this.users = new CommentExprUser[0];
        }
        return this.users;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeString(this.type);
        dest.writeString(this.expId);
        dest.writeString(this.expr_name);
        dest.writeString(this.url);
        dest.writeParcelableArray(this.users, flags);
    }

    public static final Creator<CommentFriendsExprItem> CREATOR = new Creator<CommentFriendsExprItem>() {
        public CommentFriendsExprItem createFromParcel(Parcel in) {
            return new CommentFriendsExprItem(in);
        }

        public CommentFriendsExprItem[] newArray(int size) {
            return new CommentFriendsExprItem[size];
        }
    };
}
