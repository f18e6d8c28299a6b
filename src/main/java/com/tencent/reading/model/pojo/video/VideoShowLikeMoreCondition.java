/*
 * Holds the condition VideoInfo attaches for showing similar content: a ratio that defaults to 0.5
 * and an on/off switch stored as an int. Both travel through the parcel as a float followed by an
 * int, and VideoInfo nests this object in its own parcel.
 */
package com.tencent.reading.model.pojo.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoShowLikeMoreCondition implements Parcelable, Serializable {

    public static final Creator<VideoShowLikeMoreCondition> CREATOR = new Creator<VideoShowLikeMoreCondition>() {
        @Override
        public VideoShowLikeMoreCondition createFromParcel(Parcel in) {
            return createVideoShowLikeMoreCondition(in);
        }

        @Override
        public VideoShowLikeMoreCondition[] newArray(int size) {
            return newVideoShowLikeMoreConditionArray(size);
        }

        public VideoShowLikeMoreCondition createVideoShowLikeMoreCondition(Parcel in) {
            return new VideoShowLikeMoreCondition(in);
        }

        public VideoShowLikeMoreCondition[] newVideoShowLikeMoreConditionArray(int size) {
            return new VideoShowLikeMoreCondition[size];
        }
    };

    public float ratio = 0.50f; // 默认值
    public int like = 1;

    /**
     * Returns ratio unchecked, unlike VideoInfo's share percentage, so a value outside 0..1 from
     * the server or the parcel reaches callers unchanged.
     */
    public float getOneMoreRatio() {
        return ratio;
    }

    /**
     * Any positive like counts as open. For example, the default 1 and a value of 5 are open,
     * while 0 and -1 are closed.
     */
    public boolean isLikeToggleOpen() {
        return like > 0;
    }

    /**
     * Reads ratio then like, matching the order writeToParcel uses.
     */
    protected VideoShowLikeMoreCondition(Parcel in) {
        ratio = in.readFloat();
        like = in.readInt();
    }

    public VideoShowLikeMoreCondition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(ratio);
        dest.writeInt(like);
    }
}
