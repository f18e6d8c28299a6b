/*
 * Carries a flag and a token for a recommended media entry, parcelled as two strings. Each getter
 * routes its field through a StringUtils2 helper before returning it, and the flag uses a
 * different helper from the token.
 */
package com.tencent.reading.model.pojo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

/**
 * 推荐媒体.
 */
public class RssCatListItemSearch implements Parcelable {

    public String flag;
    public String token;

    public RssCatListItemSearch() {
        super();
    }

    /*
     * 获取是否自动订阅
     */
    public String getFlag() {
        return StringUtils2.nullToZero(flag);
    }

    /*
     * 获取token
     */
    public String getToken() {
        return StringUtils2.nullToEmpty(token);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes flag then token; the Parcel constructor reads them in this same order, and a
        // mismatch on either side would swap the two values.
        out.writeString(flag);
        out.writeString(token);
    }

    public RssCatListItemSearch(Parcel in) {
        flag = in.readString();
        token = in.readString();
    }

    public static final Parcelable.Creator<RssCatListItemSearch> CREATOR = new Parcelable.Creator<RssCatListItemSearch>() {
        @Override
        public RssCatListItemSearch createFromParcel(Parcel in) {
            return new RssCatListItemSearch(in);
        }

        @Override
        public RssCatListItemSearch[] newArray(int size) {
            return new RssCatListItemSearch[size];
        }
    };
}
