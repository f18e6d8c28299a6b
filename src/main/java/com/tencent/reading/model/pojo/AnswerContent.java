/*
 * Pairs a description with a type string and moves it between components as a Parcelable or
 * Serializable. The parcel holds two strings, desc then type, and the Parcel constructor reads
 * them back in that same order; isAnswerContent checks the raw type against one fixed tag.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class AnswerContent implements Parcelable, Serializable {
    private static final long serialVersionUID = 4391933928315021688L;
    /**
     * Declared with the raw Creator type, so the overridden methods return Object and delegate to
     * typed helpers; assigning it to Creator<AnswerContent> is an unchecked conversion.
     */
    public static final Creator<AnswerContent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public AnswerContent fromParcel(Parcel parcel) {
            return new AnswerContent(parcel);
        }

        public AnswerContent[] arrayOf(int size) {
            return new AnswerContent[size];
        }
    };
    public String desc;
    public String type;

    public AnswerContent() {
    }

    public AnswerContent(Parcel parcel) {
        this.desc = parcel.readString();
        this.type = parcel.readString();
    }

    public AnswerContent(String desc, String type) {
        this.type = type;
        this.desc = desc;
    }

    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return StringUtils2.nullToEmpty(this.desc);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public boolean isAnswerContent() {
        // Calls equals on the literal, so a null type yields false rather than throwing.
        return "cnt_article".equals(this.type);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.desc);
        parcel.writeString(this.type);
    }
}
