/*
 * Holds one user's sign-in state for a welfare activity: the sign status, the day counts, the
 * money sum, the account type, the button action and scheme strings, the pop-up wording and a
 * per-day detail list. fastjson fills the fields from the JSON keys named in the annotations. The
 * Parcel constructor rebuilds the same data from what writeToParcel wrote, nesting a
 * SignInEnvelopeInfo and a list of SignInDetail.
 */
package com.tencent.reading.model.pojo.activeinfo.welfare;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ActiveWelfareSignInInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -8967598150280495969L;


    /**
     * 是否签到
     */
    @JSONField(name = "sign_status")
    public int mSignStatus;

    /**
     * 显示的累计天数
     */
    @JSONField(name = "total_days")
    public int mTotalDay;

    /**
     * 当前日期
     */
    @JSONField(name = "data_gap")
    public int mCurrentDay;
    /**
     * 总金钱数
     */
    @JSONField(name = "sum_money")
    public float mSumMoney;

    @JSONField(name = "sign_acctype")
    public String mSignAccountType;

    @JSONField(name = "sign_button_action")
    public String mSignBtnAction;

    @JSONField(name = "sign_button_scheme")
    public String mSignBtnAScheme;

    /**
     * 副标题信息
     */
    @JSONField(name = "title")
    public String mSubTitle;

    @JSONField(name = "pop_wording")
    public SignInEnvelopeInfo mSignInEnvelopeInfo;
    @JSONField(name = "sign_detail")
    public List<SignInDetail> mSignDetail;

    public ActiveWelfareSignInInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which is not the declaration order:
     * mSubTitle comes first and the two button strings come last. Reordering only one side would
     * shift every later value into the wrong field.
     */
    protected ActiveWelfareSignInInfo(Parcel in) {
        mSubTitle = in.readString();
        mSignStatus = in.readInt();
        mTotalDay = in.readInt();
        mCurrentDay = in.readInt();
        mSumMoney = in.readFloat();
        mSignAccountType = in.readString();
        mSignInEnvelopeInfo = in.readParcelable(SignInEnvelopeInfo.class.getClassLoader());
        // When writeTypedList was given a null mSignDetail, this returns null rather than an empty
        // list, so readers must still check for null.
        mSignDetail = in.createTypedArrayList(SignInDetail.CREATOR);
        mSignBtnAction = in.readString();
        mSignBtnAScheme = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSubTitle);
        dest.writeInt(mSignStatus);
        dest.writeInt(mTotalDay);
        dest.writeInt(mCurrentDay);
        dest.writeFloat(mSumMoney);
        dest.writeString(mSignAccountType);
        dest.writeParcelable(mSignInEnvelopeInfo, flags);
        dest.writeTypedList(mSignDetail);
        dest.writeString(mSignBtnAction);
        dest.writeString(mSignBtnAScheme);
    }

    public static final Creator<ActiveWelfareSignInInfo> CREATOR = new Creator<ActiveWelfareSignInInfo>() {
        @Override
        public ActiveWelfareSignInInfo createFromParcel(Parcel in) {
            return new ActiveWelfareSignInInfo(in);
        }

        @Override
        public ActiveWelfareSignInInfo[] newArray(int size) {
            return new ActiveWelfareSignInInfo[size];
        }
    };
}
