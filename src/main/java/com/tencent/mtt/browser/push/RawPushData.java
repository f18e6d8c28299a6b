/*
 * Holds one push message in app form and carries it between components as either a Parcelable or a
 * Java-serialized object. The PushData constructor copies server fields and stamps the receive
 * time. writeToParcel and the Parcel constructor must move fields in the same order. isExpired
 * measures the time since receipt against mEffectTime in seconds, where -1 means no expiry.
 * needRemind tests the remind flag.
 */
package com.tencent.mtt.browser.push;

import MTT.PushData;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RawPushData implements Parcelable,Serializable {

    /**
     * A fixed version id keeps previously serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 7019631073002151374L;


	public int mAppId;
	public int mMsgId;
    public int mType;
    public byte[] mBytes;
    public String mUid = "";

    //客户端使用的参数
    public long mReceivedAt;
    /**
     * -1 disables expiry; any other value is a lifetime in seconds counted from mReceivedAt.
     */
    public long mEffectTime = -1;

    //展示控制字段
    public byte mRemindFlag;

    //反馈
    public byte mNeedFeedback;

    //优先级
    public byte mPriority;

    //上报
    public byte mReportFlag = 7;

    //上报使用的统计类型
    public String mMsgStatstcType="";

    //透传回后台的字段
    public String mBackString="";

    //消息盒子相关参数
    public String mMsgBoxMsgId="";
    
    //额外字段
    public String mExtraInfo="";

    public RawPushData()
    {

    }

    public RawPushData(PushData pushData)
    {
        mAppId = pushData.iAppId;
        mMsgId = pushData.iMsgId;
        mType = pushData.cMsgType;
        mBytes = pushData.vbData;
        mUid = pushData.sUid;
        mRemindFlag = pushData.cRemindFlag;

        mNeedFeedback = pushData.cNeedFeedBack;
        mPriority = pushData.cPriority;
        mReportFlag = pushData.cReportFlag;

        mMsgStatstcType = pushData.sMsgStatstcType;
        mBackString = pushData.sPushBackUrl;
        mMsgBoxMsgId = pushData.sMsgBoxMsgId;

        // The receive time comes from the device clock when this object is built, so expiry is
        // measured from local receipt.
        mReceivedAt = System.currentTimeMillis();
        mExtraInfo  = pushData.sExtraInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods.
     */
    public RawPushData(Parcel parcel)
    {
        mAppId = parcel.readInt();
        mMsgId = parcel.readInt();
        mType = parcel.readInt();
        // createByteArray pairs with writeByteArray, so a null payload written on one side comes
        // back as null.
        mBytes = parcel.createByteArray();
        mUid = parcel.readString();
        mReceivedAt = parcel.readLong();
        mEffectTime = parcel.readLong();
        mRemindFlag = parcel.readByte();

        mNeedFeedback = parcel.readByte();
        mPriority = parcel.readByte();
        mReportFlag = parcel.readByte();

        mMsgStatstcType = parcel.readString();
        mBackString = parcel.readString();
        mMsgBoxMsgId = parcel.readString();

        // If reading the last string throws, mExtraInfo falls back to an empty value instead of
        // failing the whole unparcel.
        try
        {
            mExtraInfo  = parcel.readString();
        }
        catch (Throwable e)
        {
          mExtraInfo = "";
        }


    }


    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isExpired()
    {
        if (mEffectTime != -1) {
            // Example: with mEffectTime 60, the message expires once 60,000 ms have passed since
            // receipt. A value of 0 makes it expired at once, because elapsed time is never below
            // 0.
            if (System.currentTimeMillis() - mReceivedAt >= mEffectTime * 1000) {
                return true;
            }
        }
        return false;
    }

    public boolean needRemind()
    {
        // Only the value 1 requests a reminder; every other byte means no reminder.
        return (mRemindFlag == 1);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<RawPushData> CREATOR = new Creator<RawPushData>() {

        @Override
        public RawPushData createFromParcel(Parcel parcel) {
            return new RawPushData(parcel);
        }

        @Override
        public RawPushData[] newArray(int i) {
            return new RawPushData[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(mAppId);
        parcel.writeInt(mMsgId);
        parcel.writeInt(mType);
        // The payload is written as a length-prefixed array, which createByteArray reads back in
        // the Parcel constructor.
        parcel.writeByteArray(mBytes);
        parcel.writeString(mUid);
        parcel.writeLong(mReceivedAt);
        parcel.writeLong(mEffectTime);
        parcel.writeByte(mRemindFlag);

        parcel.writeByte(mNeedFeedback);
        parcel.writeByte(mPriority);
        parcel.writeByte(mReportFlag);

        parcel.writeString(mMsgStatstcType);

        parcel.writeString(mBackString);
        parcel.writeString(mMsgBoxMsgId);
        parcel.writeString(mExtraInfo);
    }
}
