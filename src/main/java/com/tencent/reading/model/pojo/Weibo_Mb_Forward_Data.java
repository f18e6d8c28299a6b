/*
 * Holds a forwarded message's nick, content, vip string and Weibo_img array, serialized by Parcel
 * or Java serialization and nested as src inside Weibo_Mb_Data. The Parcel constructor accepts
 * null to build an empty placeholder, and isAvailable tells whether the forward carries text.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Weibo_Mb_Forward_Data implements Parcelable, Serializable {
    public static final Creator<Weibo_Mb_Forward_Data> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return createFromParcelTyped(in);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayTyped(size);
        }

        public Weibo_Mb_Forward_Data createFromParcelTyped(Parcel in) {
            return new Weibo_Mb_Forward_Data(in);
        }

        public Weibo_Mb_Forward_Data[] newArrayTyped(int size) {
            return new Weibo_Mb_Forward_Data[size];
        }
    };
    /**
     * Public here, unlike in the other classes; changing its value stops previously serialized
     * instances from being read back.
     */
    public static final long serialVersionUID = -2403592280241090599L;
    public String content;
    public Weibo_img[] img;
    public String nick;
    public String vip;

    public Weibo_Mb_Forward_Data() {
    }

    public Weibo_Mb_Forward_Data(Parcel in) {
        // A null Parcel leaves every field null instead of throwing; Weibo_Mb_Data.getSrc relies
        // on this to build a placeholder.
        if (in != null) {
            this.nick = in.readString();
            this.content = in.readString();
            this.vip = in.readString();
            this.img = in.createTypedArray(Weibo_img.CREATOR);
        }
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

    /**
     * True only when getContent returns at least one character; nick, vip and images are not
     * checked, so a forward with images but no text counts as unavailable.
     */
    public boolean isAvailable() {
        if (getContent().length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order nick, content, vip, img must mirror the Parcel constructor.
        dest.writeString(this.nick);
        dest.writeString(this.content);
        dest.writeString(this.vip);
        dest.writeTypedArray(this.img, flags);
    }
}
