/*
 * Holds one live comment or bullet-screen entry, which can travel across processes by Parcel or
 * Java serialization. Comments are ordered and compared by the pair timePoint and reply_id.
 * compareTo and equals both treat two comments with the same timePoint and reply_id as the same
 * entry, so a sorted set keeps only one of them. getName picks the display name. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.tencent.reading.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class Comment implements Parcelable, Serializable, Comparable<Comment> {

    private static final long serialVersionUID = -1605309598241306203L;

    /**
     * 评论类型
     */
    public int type;

    /**
     * 头像
     */
    public String head_url;

    /**
     * 时间点
     */
    public long timePoint;

    /**
     * 点赞数目
     */
    public int praiseCount;

    /**
     * 评论ID
     */
    public String reply_id;

    /**
     * 评论弹幕颜色
     */
    public int color;

    /**
     * 昵称
     */
    public String nick;

    /**
     * 是否是朋友
     */
    public boolean friend;

    /**
     * 操作
     */
    public int op;

    /**
     * 自己
     */
    public boolean self;

    /**
     * ID
     */
    public long commentid;

    /**
     * 内容
     */
    public String reply_content;

    /**
     * 珊瑚ID
     */
    public String coral_uid;

    /**
     * 优先显示的昵称
     */
    public String mb_nick_name = "";

    /**
     * Starts reply_id and mb_nick_name as empty strings rather than null. compareTo and equals
     * call reply_id.equals, and getName falls back to nick while mb_nick_name is empty.
     */
    public Comment() {
        this.reply_id = "";
        this.mb_nick_name = "";
    }

    /**
     * Ascending by timePoint. Returns 0 only when both timePoint and reply_id match. The same
     * timePoint with a different reply_id is ordered by reply_id. Any negative result means
     * "before", so -11 reads as less-than.
     */
    @Override
    public int compareTo(Comment comment) {
        if ((comment.timePoint == this.timePoint) && (comment.reply_id.equals(this.reply_id))) {
            return 0;
        } else if (comment.timePoint > this.timePoint) {
            return -11;
        } else if (comment.timePoint == this.timePoint) {
            // When timePoint ties, a null reply_id on this object sorts first with -1. Otherwise
            // String.compareTo decides: "a" against "b" gives a negative value, so "a" comes
            // first.
            return this.reply_id == null ? -1 : this.reply_id.compareTo(comment.reply_id);
        }
        // Reached only when this.timePoint is larger than the argument's, so this comment sorts
        // after it.
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment comment = (Comment) o;
        // Uses the same two keys as compareTo, so equals agrees with a zero compareTo result.
        // Other fields such as commentid or reply_content are ignored.
        return comment.timePoint == this.timePoint
                && (comment.reply_id.equals(this.reply_id));
    }

    public String getName() {
        // Returns mb_nick_name whenever it is non-null and non-empty, otherwise nick, which may
        // itself be null.
        if (!TextUtils.isEmpty(this.mb_nick_name)) {
            return this.mb_nick_name;
        } else {
            return this.nick;
        }
    }

    /**
     * 通信序列化所需的 Creator
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel parcel) {
            return new Comment(parcel);
        }

        @Override
        public Comment[] newArray(int i) {
            return new Comment[i];
        }
    };

    /**
     * Reads fields in the sequence writeToParcel writes them, ending with reply_id and
     * mb_nick_name. Reordering either side without the other assigns values to the wrong fields.
     * Booleans travel as one byte, and any non-zero byte reads as true.
     */
    protected Comment(Parcel parcel) {
        type = parcel.readInt();
        head_url = parcel.readString();
        timePoint = parcel.readLong();
        praiseCount = parcel.readInt();
        color = parcel.readInt();
        nick = parcel.readString();
        friend = parcel.readByte() != 0;
        op = parcel.readInt();
        self = parcel.readByte() != 0;
        commentid = parcel.readLong();
        reply_content = parcel.readString();
        coral_uid = parcel.readString();
        reply_id = parcel.readString();
        mb_nick_name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract the Parcel constructor reads back. reply_id and
        // mb_nick_name come last, not in declaration order.
        parcel.writeInt(type);
        parcel.writeString(head_url);
        parcel.writeLong(timePoint);
        parcel.writeInt(praiseCount);
        parcel.writeInt(color);
        parcel.writeString(nick);
        parcel.writeByte((byte) (friend ? 1 : 0));
        parcel.writeInt(op);
        parcel.writeByte((byte) (self ? 1 : 0));
        parcel.writeLong(commentid);
        parcel.writeString(reply_content);
        parcel.writeString(coral_uid);
        parcel.writeString(reply_id);
        parcel.writeString(mb_nick_name);
    }
}
