/*
 * Holds one comment's nickname, avatar address and reply text, and can be passed as a Parcel or by
 * Java serialization. The getters route each field through StringUtils2.nullToEmpty before
 * returning it, and the three strings travel through the Parcel in one fixed order.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * RSS评论.
 */
public class RssComment implements Parcelable, Serializable {
    private static final long serialVersionUID = -4221924891498792178L;

    public String nick;

    public String head;

    public String reply_content;
    /**
     * Leaves every field null; values arrive through the public fields or the setters.
     */
    public RssComment() {

    }

    /*
     * 获取头像URL地址
     */
    public String getHead() {
        return StringUtils2.nullToEmpty(head);
    }

    /*
     * 获取媒体号名字
     */
    public String getNick() {
        return StringUtils2.nullToEmpty(nick);
    }

    /*
     * 获取评论内容
     */
    public String getReply_content() {
        return StringUtils2.nullToEmpty(reply_content);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order nick, head, reply_content must match the private Parcel constructor, which is
        // reachable only through CREATOR.
        out.writeString(nick);
        out.writeString(head);
        out.writeString(reply_content);
    }

    private RssComment(Parcel in) {
        nick = in.readString();
        head = in.readString();
        reply_content = in.readString();

    }

    /**
     * Rebuilds comments from a Parcel through the private constructor; newArray serves typed array
     * creation.
     */
    public static final Parcelable.Creator<RssComment> CREATOR = new Parcelable.Creator<RssComment>() {
        @Override
        public RssComment createFromParcel(Parcel in) {
            return new RssComment(in);
        }

        @Override
        public RssComment[] newArray(int size) {
            return new RssComment[size];
        }
    };
}
