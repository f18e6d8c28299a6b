/*
 * Holds the text, time, optional small image, launch Intent and notification id for one visual
 * push notification, and carries them between components as a Parcelable. The constructors fill
 * the display fields, while isTbs and newsId are set afterwards by callers and only travel through
 * the parcel. writeToParcel and the Parcel constructor must keep the same field order, since
 * Parcel reads are positional.
 */
package com.tencent.reading.push.notify.data;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可视化通知数据
 */
public class VisualNotifyData implements Parcelable {

    public String mTitle;
    public String mContent;
    public String mTimeStr;
    public Bitmap mSmallPic;
    public Intent mPendingIntent;
    public int mNotifyID;

    public boolean isTbs;

    /**
     * 新闻ID
     */
    public String newsId = "";

    public VisualNotifyData(String title, String content, Intent pendingIntent, int notifyID) {
        // Passes an empty time first, then overwrites it with the current wall-clock hours and
        // minutes, for example 09:05. Locale.US keeps the digits ASCII whatever the device locale
        // is.
        this(title, content, "", null, pendingIntent, notifyID);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        mTimeStr = dateFormat.format(new Date());
    }

    public VisualNotifyData(String title, String content, String timeStr, Intent pendingIntent, int notifyID) {
        this(title, content, timeStr, null, pendingIntent, notifyID);
    }

    public VisualNotifyData(String title, String content, String mTimeStr, Bitmap smallImage, Intent pendingIntent,
                            int notifyID) {

        mTitle = title;
        mContent = content;
        mPendingIntent = pendingIntent;
        mNotifyID = notifyID;
        // The field needs this. because the parameter of the same name shadows it.
        this.mTimeStr = mTimeStr;
        mSmallPic = smallImage;

    }

    protected VisualNotifyData(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
        mTimeStr = in.readString();
        mSmallPic = in.readParcelable(Bitmap.class.getClassLoader());
        mPendingIntent = in.readParcelable(Intent.class.getClassLoader());
        mNotifyID = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isTbs = in.readByte() != 0x00;
        newsId = in.readString();
    }

    public static final Creator<VisualNotifyData> CREATOR = new Creator<VisualNotifyData>() {
        @Override
        public VisualNotifyData createFromParcel(Parcel in) {
            return new VisualNotifyData(in);
        }

        @Override
        public VisualNotifyData[] newArray(int size) {
            return new VisualNotifyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mTimeStr);
        dest.writeParcelable(mSmallPic, flags);
        dest.writeParcelable(mPendingIntent, flags);
        dest.writeInt(mNotifyID);
        dest.writeByte((byte) (isTbs ? 0x01 : 0x00));
        dest.writeString(newsId);
    }
}
