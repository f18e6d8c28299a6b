/*
 * Holds a commenter's nick and reply_content and can travel both as a Java Serializable and as an
 * Android Parcelable. writeToParcel writes nick then reply_content, and the Parcel constructor
 * reads them back in that same order; the two must stay in step, since Parcel strings are read
 * back by position.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class PhotoCommentUserInfo implements Parcelable, Serializable {
    /**
     * Android looks up a static field named exactly CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PhotoCommentUserInfo> CREATOR = new PhotoCommentUserInfoCreator();
    private static final long serialVersionUID = 7042766883165949224L;
    public String nick;
    public String reply_content;

    public PhotoCommentUserInfo() {
    }

    public PhotoCommentUserInfo(Parcel parcel) {
        this.nick = parcel.readString();
        this.reply_content = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.nick);
        parcel.writeString(this.reply_content);
    }

    public String getNick() {
        return StringUtils.nullToEmpty(this.nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getReply_content() {
        return StringUtils.nullToEmpty(this.reply_content);
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
