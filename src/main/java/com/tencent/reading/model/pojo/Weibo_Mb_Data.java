/*
 * Holds a message with an int type and count, id, topic, nick, content, vip and description
 * strings, a Weibo_img array and an optional forwarded source. It travels by Parcel or Java
 * serialization, and the Parcel constructor reads exactly the sequence writeToParcel writes,
 * ending with a typed array and a nested Parcelable. Getters replace null strings, a null image
 * array and a null source with defaults, storing the array and source defaults back into the
 * fields.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Weibo_Mb_Data implements Parcelable, Serializable {
    public static final Creator<Weibo_Mb_Data> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public Weibo_Mb_Data createFromParcelTyped(Parcel in) {
            return new Weibo_Mb_Data(in);
        }

        public Weibo_Mb_Data[] newArrayTyped(int size) {
            return new Weibo_Mb_Data[size];
        }
    };
    private static final long serialVersionUID = -7473928487641698324L;
    public String content;
    public Weibo_img[] img;
    public String msgid;
    public String nick;
    public int num;
    public Weibo_Mb_Forward_Data src;
    public String topic;
    public int type;
    public String user_desc;
    public String vip;

    public Weibo_Mb_Data() {
    }

    public Weibo_Mb_Data(Parcel in) {
        this.type = in.readInt();
        this.msgid = in.readString();
        this.topic = in.readString();
        this.nick = in.readString();
        this.content = in.readString();
        this.num = in.readInt();
        this.vip = in.readString();
        this.user_desc = in.readString();
        // createTypedArray returns null when the array was written as null, so img can be null
        // until getImg runs.
        this.img = in.createTypedArray(Weibo_img.CREATOR);
        // readParcelable reads the class name stored by writeParcelable and loads it with this
        // class loader; a src written as null comes back as null.
        this.src = (Weibo_Mb_Forward_Data) in.readParcelable(Weibo_Mb_Forward_Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return StringUtils2.nullToEmpty(this.content);
    }

    public Weibo_img[] getImg() {
        if (this.img == null) {
            this.img = new Weibo_img[0];
        }
        return this.img;
    }

    public String getMsgid() {
        return StringUtils2.nullToEmpty(this.msgid);
    }

    public String getNick() {
        return StringUtils2.nullToEmpty(this.nick);
    }

    public Weibo_Mb_Forward_Data getSrc() {
        if (this.src == null) {
            // The null-Parcel path of the Weibo_Mb_Forward_Data constructor skips all reads,
            // giving a source whose fields are all null; callers can test it with isAvailable.
            this.src = new Weibo_Mb_Forward_Data(null);
        }
        return this.src;
    }

    public String getTopic() {
        return StringUtils2.nullToEmpty(this.topic);
    }

    public int getType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.msgid);
        dest.writeString(this.topic);
        dest.writeString(this.nick);
        dest.writeString(this.content);
        dest.writeInt(this.num);
        dest.writeString(this.vip);
        dest.writeString(this.user_desc);
        // writeTypedArray calls each Weibo_img's own writeToParcel, so the element layout must
        // match what Weibo_img.CREATOR reads.
        dest.writeTypedArray(this.img, flags);
        // Must stay last, because the constructor reads src after img.
        dest.writeParcelable(this.src, flags);
    }
}
