/*
 * Share settings for a special topic: a logo, an isGrey integer and a background image. The class
 * can be passed as a Parcelable through CREATOR or kept as Serializable. isInvalid lets callers
 * check, before using it, whether a share config carries any image.
 */
package com.tencent.reading.model.pojo.special;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ZhuantiShareInfo implements Parcelable, Serializable {
    public String logo;
    public int isGrey;
    public String bgImage;

    public ZhuantiShareInfo() {
    }

    /**
     * Reads logo, isGrey and bgImage in the exact order writeToParcel writes them. Changing one
     * order without the other misreads the int as a string.
     */
    protected ZhuantiShareInfo(Parcel in) {
        logo = in.readString();
        isGrey = in.readInt();
        bgImage = in.readString();
    }

    /**
     * Returns true for null, or when both bgImage and logo are null or empty. One non-empty value
     * is enough to count as valid. For example, logo "a" with bgImage null returns false.
     */
    public static boolean isInvalid(ZhuantiShareInfo shareInfo) {
        if (shareInfo == null) {
            return true;
        }

        return TextUtils.isEmpty(shareInfo.bgImage) && TextUtils.isEmpty(shareInfo.logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeInt(isGrey);
        dest.writeString(bgImage);
    }

    public static final Parcelable.Creator<ZhuantiShareInfo> CREATOR = new Parcelable.Creator<ZhuantiShareInfo>() {
        @Override
        public ZhuantiShareInfo createFromParcel(Parcel in) {
            return new ZhuantiShareInfo(in);
        }

        @Override
        public ZhuantiShareInfo[] newArray(int size) {
            return new ZhuantiShareInfo[size];
        }
    };
}
