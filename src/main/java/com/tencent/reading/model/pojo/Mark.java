/*
 * Represents one comment mark on an article's text or image, as the field notes describe: the
 * selected range by start and end paths and offsets, an image path and size, coordinates, the
 * commenter's identity and avatar, and praise counts. It is carried across components by Parcel,
 * whose reads and writes of 22 values must stay in the same order, and by Java serialization.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Mark implements Parcelable, Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized marks fail to deserialize.
     */
    private static final long serialVersionUID = -2871708687288730813L;
    public static final Parcelable.Creator<Mark> CREATOR = new Parcelable.Creator<Mark>() {
        @Override
        public Mark createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Mark[] newArray(int i) {
            return createArray(i);
        }

        public Mark parseParcel(Parcel parcel) {
            return new Mark(parcel);
        }

        public Mark[] createArray(int i) {
            return new Mark[i];
        }
    };

    /**
     * comment    评论内容
     * ePath     结束文本位置
     * eOffset    End文本偏移
     * icon      用户头像
     * iWidth    图片宽度
     * iHeight   图片高度
     * isPraise    是否赞过
     * pReplyId    前向评论ID
     * pPath    图片位置
     * praise    赞过人数
     * section    章节
     * sOffset    Start文本偏移
     * sPath    开始文本位置
     * text    选中内容
     * tid    评论ID
     * type    类型
     * url    用户头像地址
     * user    用户昵称
     * xpos    x坐标
     * ypos    y坐标
     */
    public String comment;
    public String ePath;
    public int eOffset;
    public int section;
    public String icon;
    public int iWidth;
    public int iHeight;
    public int isOwn;
    public int isPraise;
    public int praise;
    /**
     * pReplyId is the one field the Parcel code does not carry, so it is null after a parcel round
     * trip.
     */
    public String pReplyId;
    public String pPath;
    public int type;
    public int sOffset;
    public String sPath;
    public String text;
    public String tid;
    public String uid;
    public String uin;
    public String url;
    public String user;
    public float xpos;
    public float ypos;

    public Mark() {
    }

    /**
     * Reads uid, uin and isOwn first, then the rest in writeToParcel's order; ints, floats and
     * strings each take their own slot, so a mismatch shifts all later values.
     */
    public Mark(Parcel parcel) {
        uid = parcel.readString();
        uin = parcel.readString();
        isOwn = parcel.readInt();
        tid = parcel.readString();
        comment = parcel.readString();
        type = parcel.readInt();
        section = parcel.readInt();
        xpos = parcel.readFloat();
        ypos = parcel.readFloat();
        praise = parcel.readInt();
        text = parcel.readString();
        sPath = parcel.readString();
        ePath = parcel.readString();
        pPath = parcel.readString();
        sOffset = parcel.readInt();
        eOffset = parcel.readInt();
        icon = parcel.readString();
        url = parcel.readString();
        isPraise = parcel.readInt();
        user = parcel.readString();
        iHeight = parcel.readInt();
        iWidth = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        // comment, icon, text, tid and the three paths go through StringUtils2.nullToZero, while
        // url and user go through nullToEmpty instead.
        return StringUtils2.nullToZero(this.comment);
    }

    public String getIcon() {
        return StringUtils2.nullToZero(this.icon);
    }

    public int getPraise() {
        return this.praise;
    }

    public int getSection() {
        return this.section;
    }

    public String getText() {
        return StringUtils2.nullToZero(this.text);
    }

    public String getTid() {
        return StringUtils2.nullToZero(this.tid);
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public String getUser() {
        return StringUtils2.nullToEmpty(this.user);
    }

    public float getXpos() {
        return this.xpos;
    }

    public float getYpos() {
        return this.ypos;
    }

    public int geteOffset() {
        return this.eOffset;
    }

    public String getePath() {
        return StringUtils2.nullToZero(this.ePath);
    }

    public int getiHeight() {
        return this.iHeight;
    }

    public int getiWidth() {
        return this.iWidth;
    }

    public String getpPath() {
        return StringUtils2.nullToZero(this.pPath);
    }

    public int getsOffset() {
        return this.sOffset;
    }

    public String getsPath() {
        return StringUtils2.nullToZero(this.sPath);
    }

    public void setIsOwn(int isOwn) {
        // Only isOwn, praise and tid have setters; other fields are assigned directly.
        this.isOwn = isOwn;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(uin);
        parcel.writeInt(isOwn);
        parcel.writeString(tid);
        parcel.writeString(comment);
        parcel.writeInt(type);
        parcel.writeInt(section);
        parcel.writeFloat(xpos);
        parcel.writeFloat(ypos);
        parcel.writeInt(praise);
        parcel.writeString(text);
        parcel.writeString(sPath);
        parcel.writeString(ePath);
        parcel.writeString(pPath);
        parcel.writeInt(sOffset);
        parcel.writeInt(eOffset);
        parcel.writeString(icon);
        parcel.writeString(url);
        parcel.writeInt(isPraise);
        parcel.writeString(user);
        parcel.writeInt(iHeight);
        parcel.writeInt(iWidth);
    }
}
