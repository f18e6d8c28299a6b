/*
 * Wraps the sign-in welfare data that a JSON payload carries under the key envelop_info. It can be
 * passed between Android components as a Parcelable or stored through Java serialization, and its
 * parcelling hands all the work to the nested ActiveWelfareSignInInfo.
 */
package com.tencent.reading.model.pojo.activeinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.activeinfo.welfare.ActiveWelfareSignInInfo;

import java.io.Serializable;

public class ActiveInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -2743185081035869184L;

    @JSONField(name = "envelop_info")
    public ActiveWelfareSignInInfo mWelfareSignInInfo;

    public ActiveInfo() {
    }

    protected ActiveInfo(Parcel in) {
        // Uses the nested class's own class loader so the parcel can find its CREATOR; a null
        // field written in writeToParcel reads back as null.
        mWelfareSignInInfo = in.readParcelable(ActiveWelfareSignInInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mWelfareSignInInfo, flags);
    }

    public static final Creator<ActiveInfo> CREATOR = new Creator<ActiveInfo>() {
        @Override
        public ActiveInfo createFromParcel(Parcel in) {
            return new ActiveInfo(in);
        }

        @Override
        public ActiveInfo[] newArray(int size) {
            return new ActiveInfo[size];
        }
    };
}
