/*
 * Carries seven text strings for the sign-in pop-ups, which fastjson fills from the pop_wording
 * object. They are the login prompt's title, body and tip, the envelope pop-up's title, return
 * title and return body, and a first-day heading. The object nests inside ActiveWelfareSignInInfo
 * and travels in the same parcel. Because every field is a string, its parcel form is a plain
 * sequence of seven strings.
 */
package com.tencent.reading.model.pojo.activeinfo.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

 public class SignInEnvelopeInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 2933441793630606715L;

    /**
     * 登录弹窗标题
     */
    @JSONField(name = "login_title")
    public String mLoginTitle;


    /**
     * 登录弹窗副标题
     */
    @JSONField(name = "login_body")
    public String mLoginSubTitle;

    /**
     * 登录弹窗小标题
     */
    @JSONField(name = "login_tip")
    public String mLoginTipTitle;

    /**
     * 未领取弹窗标题(弹窗信息)
     */
    @JSONField(name = "envelop_title")
    public String mEnvelopeTitle;

    /**
     * 领取后弹窗标题
     */
    @JSONField(name = "envelop_ret_title")
    public String mEnvelopeRetTitle;


    /**
     * 领取信封成功弹窗副标题
     */
    @JSONField(name = "envelop_ret_body")
    public String mEnvelopeSubTitle;


    /**
     * Maps the JSON key firstday_head and is the last string in the parcel order.
     */
    @JSONField(name = "firstday_head")
    public String mTipTitle;


    public SignInEnvelopeInfo() {
    }

    /**
     * Reads the envelope strings first, then the login strings, then mTipTitle, which is not the
     * declaration order. writeToParcel uses the same sequence, so both must change together.
     */
    protected SignInEnvelopeInfo(Parcel in) {
        mEnvelopeTitle = in.readString();
        mEnvelopeRetTitle = in.readString();
        mEnvelopeSubTitle = in.readString();
        mLoginTitle = in.readString();
        mLoginSubTitle = in.readString();
        mLoginTipTitle = in.readString();
        mTipTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mEnvelopeTitle);
        dest.writeString(this.mEnvelopeRetTitle);
        dest.writeString(this.mEnvelopeSubTitle);
        dest.writeString(this.mLoginTitle);
        dest.writeString(this.mLoginSubTitle);
        dest.writeString(this.mLoginTipTitle);
        dest.writeString(this.mTipTitle);
    }

    public static final Creator<SignInEnvelopeInfo> CREATOR = new Creator<SignInEnvelopeInfo>() {
        @Override
        public SignInEnvelopeInfo createFromParcel(Parcel in) {
            return new SignInEnvelopeInfo(in);
        }

        @Override
        public SignInEnvelopeInfo[] newArray(int size) {
            return new SignInEnvelopeInfo[size];
        }
    };
}
