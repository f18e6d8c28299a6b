/*
 * Describes a video tag or channel by id, type, name, text, image and counts, and supports both
 * Android Parcel transport and Java serialization. Equality and hashing use only id, type and
 * name, so two tags that differ only in intro, image or counts are the same key in sets and maps.
 * The Parcel constructor and writeToParcel share one field order.
 */
package com.tencent.reading.kkvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KkTag implements Parcelable, Serializable {

    /**
     * Pinned so serialized forms stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3806509967365782766L;

    public String id;
    public String type;
    public String name;
    public String intro;
    public String imageurl;

    /**
     * 该频道的视频数目
     */
    public int videonum;

    /**
     * 标签类型
     */
    public int cType;

    public KkTag() {
    }

    /**
     * Reads the five strings and then the two ints, in the order writeToParcel writes them.
     */
    protected KkTag(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
        intro = in.readString();
        imageurl = in.readString();
        videonum = in.readInt();
        cType = in.readInt();

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(imageurl);
        dest.writeInt(videonum);
        dest.writeInt(cType);
    }

    public static final Creator<KkTag> CREATOR = new Creator<KkTag>() {
        @Override
        public KkTag createFromParcel(Parcel in) {
            return new KkTag(in);
        }

        @Override
        public KkTag[] newArray(int size) {
            return new KkTag[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // KkTag.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KkTag kkTag = (KkTag) o;

        // Each field is compared null-safely: two nulls match, and a null against a value does
        // not.
        if (id != null ? !id.equals(kkTag.id) : kkTag.id != null) {
            return false;
        }
        if (type != null ? !type.equals(kkTag.type) : kkTag.type != null) {
            return false;
        }
        return name != null ? name.equals(kkTag.name) : kkTag.name == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, with null counting as 0, so equal tags always
        // hash alike. For example, all three null gives 0, and only id "a" set gives
        // "a".hashCode() times 961.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public String getId() {
        return id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }
}
