/*
 * Carries a commenter's profile and post data, including a nested parentInfo of the same type for
 * a forwarded post and an array of Image attachments. String getters pass through
 * StringUtils.nullToEmpty, and getPic swaps null for an empty array. The Parcel constructor and
 * writeToParcel share one fixed sequence: thirteen strings, the image array, then the parent, so a
 * chain of parents is written and read recursively.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 评论者信息
 */
public class RssNewsFriendInfo implements Parcelable, Serializable{
    private static final long serialVersionUID = 7068319991898881804L;

    public String type;         //帖子类型
    public String content;      //源帖
    public String commentid;    //源帖对应的评论id
    public String uin;          //对外账号
    public String coral_uid;
    public String nick;         //昵称
    public String sex;          //性别
    public String head_url;     //头像地址
    public String openid;
    public String mb_nick_name; //企鹅号昵称
    public String char_name;    //签名
    public String isOpenMb;      //签名是否显示

    //评论转发信息
    public String      reply_id;    //转发帖id
    /**
     * Nests another instance, so parcelling walks the chain until a null parent.
     */
    public RssNewsFriendInfo parentInfo;
    //图片信息
    public Image[] pic;

    public RssNewsFriendInfo(){
    }

    public String getType() {
        return StringUtils.nullToEmpty(type);
    }

    public String getUin() {
        return StringUtils.nullToEmpty(uin);
    }

    public String getCoral_uid() {
        return StringUtils.nullToEmpty(coral_uid);
    }

    public String getMb_nick_name() {
        return StringUtils.nullToEmpty(mb_nick_name);
    }


    public String getHead_url() {
        return StringUtils.nullToEmpty(head_url);
    }

    public String getChar_name() {
        return StringUtils.nullToEmpty(char_name);
    }

    public String getNick() {
        return StringUtils.nullToEmpty(nick);
    }

    public String getIsOpenMb() {
        return StringUtils.nullToEmpty(isOpenMb);
    }


    /**
     * Returned raw, unlike the string getters, so callers must handle null.
     */
    public RssNewsFriendInfo getParentInfo() {
        return parentInfo;
    }

    public String getContent() {
        return StringUtils.nullToEmpty(content);
    }

    public String getCommentid() {
        return StringUtils.nullToEmpty(commentid);
    }

    /**
     * The empty array is stored, so a null pic from JSON or a Parcel is replaced only once.
     */
    public Image[] getPic() {
        if (null == pic) {
            pic = new Image[0];
        }
        return pic;
    }

    public String getReply_id() {
        return StringUtils.nullToEmpty(reply_id);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one list without the
     * other shifts every later field.
     */
    public RssNewsFriendInfo(Parcel in) {
        type = in.readString();
        content = in.readString();
        uin = in.readString();
        nick = in.readString();
        sex = in.readString();
        head_url = in.readString();
        coral_uid = in.readString();
        mb_nick_name = in.readString();
        openid = in.readString();
        char_name = in.readString();
        isOpenMb = in.readString();
        commentid = in.readString();
        reply_id = in.readString();
        // readArray yields Object[], which cannot be cast to Image[], so the elements are copied
        // into a new Image[] of the same length. A null pic written by writeArray reads back as
        // null, and the field then stays null.
        Object[] pics = in.readArray(Image.class.getClassLoader());
        if (pics != null) {
            pic = new Image[pics.length];
            System.arraycopy(pics, 0, pic, 0, pics.length);
        }
        // A null parent written by writeParcelable reads back as null, which ends the recursion.
        parentInfo = in.readParcelable(RssNewsFriendInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(uin);
        dest.writeString(nick);
        dest.writeString(sex);
        dest.writeString(head_url);
        dest.writeString(coral_uid);
        dest.writeString(mb_nick_name);
        dest.writeString(openid);
        dest.writeString(char_name);
        dest.writeString(isOpenMb);
        dest.writeString(commentid);
        dest.writeString(reply_id);
        // Written with writeArray to match readArray in the constructor; the two must change
        // together.
        dest.writeArray(pic);
        dest.writeParcelable(parentInfo, flags);
    }

    public static final Creator<RssNewsFriendInfo> CREATOR = new Creator<RssNewsFriendInfo>() {
        @Override
        public RssNewsFriendInfo createFromParcel(Parcel in) {
            return new RssNewsFriendInfo(in);
        }

        @Override
        public RssNewsFriendInfo[] newArray(int size) {
            return new RssNewsFriendInfo[size];
        }
    };
}
