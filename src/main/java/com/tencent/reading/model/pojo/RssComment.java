/*
 * Holds a commenter's nick, head string and reply text, and carries them across Android Parcels
 * and Java serialization. The three strings are written and read in the order nick, head,
 * reply_content, and getters pass each through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RssComment implements Parcelable, Serializable {
    private static final long serialVersionUID = -4221924891498792178L;
    public static final Parcelable.Creator<RssComment> CREATOR = new RssCommentCreator();

    private String nick;
    private String head;
    private String reply_content;

    public RssComment() {
        super();
    }

    /**
     * This constructor is package-private, so only code in this package, such as
     * RssCommentCreator, can build an instance from a Parcel.
     */
    RssComment(Parcel in) {
        this.nick = in.readString();
        this.head = in.readString();
        this.reply_content = in.readString();
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHead() {
        return StringUtils2.nullToEmpty(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getReply_content() {
        return StringUtils2.nullToEmpty(reply_content);
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written, so a null value survives the round trip as null.
        dest.writeString(this.nick);
        dest.writeString(this.head);
        dest.writeString(this.reply_content);
    }
}
