/*
 * Describes one entry of the sign_detail list: a title, an amount of money and an integer status.
 * It is parcelled as title, money, status, and the Parcel constructor must keep that order to
 * match writeToParcel.
 */
package com.tencent.reading.model.pojo.activeinfo.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

 public class SignInDetail implements Parcelable, Serializable {

    private static final long serialVersionUID = -7831771961611697333L;

    @JSONField(name = "sign_money")
    public float mSignMoney;

     @JSONField(name = "status")
    public int mSignInStatus;

    @JSONField(name = "title")
    public String mSignTitle;

    public SignInDetail() {
    }

    protected SignInDetail(Parcel in) {
        mSignTitle = in.readString();
        mSignMoney = in.readFloat();
        mSignInStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSignTitle);
        dest.writeFloat(this.mSignMoney);
        dest.writeInt(this.mSignInStatus);
    }

    /**
     * ActiveWelfareSignInInfo passes this CREATOR to createTypedArrayList, so each list element is
     * rebuilt through the protected constructor.
     */
    public static final Creator<SignInDetail> CREATOR = new Creator<SignInDetail>() {
        @Override
        public SignInDetail createFromParcel(Parcel in) {
            return new SignInDetail(in);
        }

        @Override
        public SignInDetail[] newArray(int size) {
            return new SignInDetail[size];
        }
    };
}
