/*
 * Carries one topic's data (ids, texts, image addresses, counters, timestamps and subscription
 * state) as public fields, and moves it between Android components through Parcelable or through
 * Java serialization. The CREATOR rebuilds an instance with the protected Parcel constructor,
 * which must read the values in exactly the order writeToParcel writes them.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KdTopicInfo implements Parcelable, Serializable {
    /**
     * Creator the Android framework looks up by this exact name; createFromParcel and newArray
     * only delegate to parseParcel and createArray.
     */
    public static final Parcelable.Creator<KdTopicInfo> CREATOR = new Parcelable.Creator<KdTopicInfo>() {
        @Override
        public KdTopicInfo createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public KdTopicInfo[] newArray(int i) {
            return createArray(i);
        }

        public KdTopicInfo parseParcel(Parcel parcel) {
            return new KdTopicInfo(parcel);
        }

        public KdTopicInfo[] createArray(int i) {
            return new KdTopicInfo[i];
        }
    };
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1085568733146618618L;
    public long create_time;
    public String cover_color;
    public String cover_img;
    public String creator_avatar_url;
    public String creator_nickname;
    /**
     * localAnimState and localColor are neither read nor written by the Parcel code, so they come
     * back as 0 after a parcel round trip, while Java serialization still keeps them.
     */
    public int localAnimState;
    public int localColor;
    public long last_update_ts;
    public int subscribe_num;
    public int subscribe_state;
    public String topic_discover_url;
    public String topic_discover_words;
    public int topic_view;
    public String topicid;
    public String title;
    public String update_num;
    public String intro;
    public String icon_img;
    public int content_count;
    public String icon_img_small;
    public String shareUrl;
    public String commentid;
    public String noteCount;

    public KdTopicInfo() {
    }

    /**
     * Reads 21 values in writeToParcel's order; strings, longs and ints each take a slot of their
     * own type, so reordering or adding a field on one side only shifts every later read onto the
     * wrong value.
     */
    protected KdTopicInfo(Parcel parcel) {
        topicid = parcel.readString();
        title = parcel.readString();
        intro = parcel.readString();
        cover_img = parcel.readString();
        icon_img = parcel.readString();
        create_time = parcel.readLong();
        subscribe_num = parcel.readInt();
        topic_view = parcel.readInt();
        last_update_ts = parcel.readLong();
        creator_avatar_url = parcel.readString();
        content_count = parcel.readInt();
        subscribe_state = parcel.readInt();
        creator_nickname = parcel.readString();
        update_num = parcel.readString();
        topic_discover_url = parcel.readString();
        topic_discover_words = parcel.readString();
        cover_color = parcel.readString();
        icon_img_small = parcel.readString();
        shareUrl = parcel.readString();
        commentid = parcel.readString();
        noteCount = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns no flags, since the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(topicid);
        parcel.writeString(title);
        parcel.writeString(intro);
        parcel.writeString(cover_img);
        parcel.writeString(icon_img);
        parcel.writeLong(create_time);
        parcel.writeInt(subscribe_num);
        parcel.writeInt(topic_view);
        parcel.writeLong(last_update_ts);
        parcel.writeString(creator_avatar_url);
        parcel.writeInt(content_count);
        parcel.writeInt(subscribe_state);
        parcel.writeString(creator_nickname);
        parcel.writeString(update_num);
        parcel.writeString(topic_discover_url);
        parcel.writeString(topic_discover_words);
        parcel.writeString(cover_color);
        parcel.writeString(icon_img_small);
        parcel.writeString(shareUrl);
        parcel.writeString(commentid);
        parcel.writeString(noteCount);
    }
}
