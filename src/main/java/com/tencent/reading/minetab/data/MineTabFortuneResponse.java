/*
 * Wraps a server reply for the fortune entry: a status code, a message, the fortune item, login
 * and detail URLs and a login flag. It can travel through Parcels and Java serialization. The
 * accessors turn the raw int flags into booleans and pass the string fields through
 * StringUtils2.nullToEmpty. The Parcel order is int, string, parcelable, string, string, int, and
 * the Parcel constructor must read it in exactly that order.
 */
package com.tencent.reading.minetab.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class MineTabFortuneResponse implements Parcelable, Serializable {
    private static final long serialVersionUID = 3773232814412009754L;

    public int ret;
    public String info;
    public MineTabFortuneItem fortune;
    public String loginUrl;
    public String fortuneUrl;
    public int isLogin;

    /**
     * Returns false whatever the fields hold, so this check never reports a response as empty.
     */
    public boolean isDataEmpty() {
        return false;
    }

    public boolean isLogin() {
        // Only the value 1 counts as logged in; 0, 2 or any other integer reads as not logged in.
        return isLogin == 1;
    }

    public boolean isSuccess() {
        // A ret of 0 means success, and the field starts at 0, so a newly built response reports
        // success until ret is set.
        return ret == 0;
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty(info);
    }

    public boolean hasMore() {
        return false;
    }

    public String getFortuneUrl() {
        return StringUtils2.nullToEmpty(fortuneUrl);
    }

    public String getLoginUrl() {
        return StringUtils2.nullToEmpty(loginUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ret);
        dest.writeString(this.info);
        // The nested fortune item is written in the middle of the record, so the Parcel
        // constructor reads it third, with MineTabFortuneItem's class loader.
        dest.writeParcelable(this.fortune, flags);
        dest.writeString(this.loginUrl);
        dest.writeString(this.fortuneUrl);
        dest.writeInt(this.isLogin);
    }

    public MineTabFortuneResponse() {
    }

    protected MineTabFortuneResponse(Parcel in) {
        this.ret = in.readInt();
        this.info = in.readString();
        this.fortune = in.readParcelable(MineTabFortuneItem.class.getClassLoader());
        this.loginUrl = in.readString();
        this.fortuneUrl = in.readString();
        this.isLogin = in.readInt();
    }

    public static final Parcelable.Creator<MineTabFortuneResponse> CREATOR = new Parcelable.Creator<MineTabFortuneResponse>() {
        @Override
        public MineTabFortuneResponse createFromParcel(Parcel source) {
            return new MineTabFortuneResponse(source);
        }

        @Override
        public MineTabFortuneResponse[] newArray(int size) {
            return new MineTabFortuneResponse[size];
        }
    };
}
