/*
 * Carries a flag and a token string across Android Parcels, in that order. getFlag passes the
 * field through StringUtils2.nullToZero while getToken uses StringUtils2.nullToEmpty, so the two
 * getters treat a null field differently.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.utils.StringUtils2;

public class RssCatListItemSearch implements Parcelable {


    public static final Parcelable.Creator<RssCatListItemSearch> CREATOR = new RssCatListItemSearchCreator();
    private String flag;
    private String token;


    public RssCatListItemSearch() {
        super();
    }

    public RssCatListItemSearch(Parcel in) {
        flag = in.readString();
        token = in.readString();
    }

    public String getFlag() {
        return StringUtils2.nullToZero(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getToken() {
        return StringUtils2.nullToEmpty(token);
    }

    public void setToken(String token) {
        this.token = token;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads flag first and then
        // token.
        dest.writeString(flag);
        dest.writeString(token);
    }

}
