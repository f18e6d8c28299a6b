package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class HotComment implements Parcelable, Serializable {
    /**
     * The Parcel constructor is protected, so outside this package and its subclasses instances
     * come from a Parcel only through this creator.
     */
    public static final Parcelable.Creator<HotComment> CREATOR = new Parcelable.Creator<HotComment>() {
        @Override // android.os.Parcelable.Creator
        public HotComment createFromParcel(Parcel source) {
            return new HotComment(source);
        }

        @Override // android.os.Parcelable.Creator
        public HotComment[] newArray(int size) {
            return new HotComment[size];
        }
    };
    private static final long serialVersionUID = -2491255431484465651L;
    public String mb_nick_name;
    public String nick;
    public String reply_content;
    public String uin;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public HotComment() {
    }

    /**
     * The order here is reply_content, mb_nick_name, nick, uin, and it must match writeToParcel.
     * For example, swapping nick and uin on one side would show the uin as the nickname.
     */
    protected HotComment(Parcel in) {
        this.reply_content = in.readString();
        this.mb_nick_name = in.readString();
        this.nick = in.readString();
        this.uin = in.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reply_content);
        dest.writeString(this.mb_nick_name);
        dest.writeString(this.nick);
        dest.writeString(this.uin);
    }

    public String getMb_nick_name() {
        return StringUtils.safeString(this.mb_nick_name);
    }

    public String getNick() {
        return StringUtils.safeString(this.nick);
    }

    /**
     * Trims the value returned by safeString, so " 123 " is returned as "123". Any other use of
     * the raw field keeps the spaces.
     */
    public String getUin() {
        return StringUtils.safeString(this.uin).trim();
    }
}
