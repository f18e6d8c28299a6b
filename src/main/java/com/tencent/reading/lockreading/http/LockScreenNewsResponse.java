/*
 * Holds one lock-screen feed reply: a status code and message, a paging value, login and fortune
 * links, calendar and fortune items, and the list of news items. Callers read it through the
 * BaseResponse methods such as isSuccess, isDataEmpty, getList and getPage. It can be passed
 * between components as a Parcelable or stored through Java serialization. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel is read back by position.
 */
package com.tencent.reading.lockreading.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.lockreading.bean.CalendarItem;
import com.tencent.reading.lockreading.bean.FortuneItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.response.BaseResponse;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockScreenNewsResponse implements Parcelable, BaseResponse, Serializable {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<LockScreenNewsResponse> CREATOR = new Parcelable.Creator<LockScreenNewsResponse>() {
        @Override
        public LockScreenNewsResponse createFromParcel(Parcel parcel) {
            return new LockScreenNewsResponse(parcel);
        }

        @Override
        public LockScreenNewsResponse[] newArray(int i) {
            return new LockScreenNewsResponse[i];
        }
    };
    /**
     * A fixed serialVersionUID lets serialized copies stay readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 3716800248827651695L;
    public CalendarItem calendar;
    public FortuneItem fortune;
    public String fortuneUrl;
    public String info;
    public String isLockerEnable;
    public int isLogin;
    public String loginUrl;
    /**
     * Starts as an empty list, so a freshly constructed response reports no data instead of
     * holding null. After unparceling it holds whatever createTypedArrayList returns, which is
     * null when null was written.
     */
    public ArrayList<Item> newslist = new ArrayList<>();
    public String page;
    public String recommWording;
    public int ret;
    public long timestamp;

    public LockScreenNewsResponse() {
    }

    public List<Item> getList() {
        return this.newslist;
    }

    public String getPage() {
        // Returns an empty string in place of null; getIsLockerEnable below does the same.
        return StringUtils.nullToEmpty(this.page);
    }

    public String getIsLockerEnable() {
        return StringUtils.nullToEmpty(this.isLockerEnable);
    }

    /**
     * Returns true whatever the list or page value is.
     */
    public boolean hasMore() {
        return true;
    }

    @Override
    public boolean isSuccess() {
        // Only a ret of zero counts as success, and any other code is a failure; info then holds
        // the message that getErrorMsg returns.
        return this.ret == 0;
    }

    @Override
    public String toString() {
        return "LockScreenNewsResponse{info:" + this.info + System.getProperty("line.separator") + "recommWording:" + this.recommWording + System.getProperty("line.separator") + "timestamp:" + this.timestamp + System.getProperty("line.separator") + "page:" + this.page + System.getProperty("line.separator") + "isLockerEnable:" + this.isLockerEnable + System.getProperty("line.separator") + "fortuneUrl" + this.fortuneUrl + System.getProperty("line.separator") + "loginUrl" + this.loginUrl + System.getProperty("line.separator") + "calendar:" + (this.calendar == null ? "null" : this.calendar.toString()) + System.getProperty("line.separator") + "fortune:" + (this.fortune == null ? "null" : this.fortune.toString()) + System.getProperty("line.separator") + "newslist:" + (this.newslist == null ? "null" : this.newslist.toString()) + "}";
    }

    public String getErrorMsg() {
        return this.info;
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(this.newslist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is ret, info, recommWording, timestamp, page, isLogin, isLockerEnable,
        // fortuneUrl, loginUrl, calendar, fortune, newslist. The constructor below reads in
        // exactly this order, so a new field must be added at the same position in both.
        parcel.writeInt(this.ret);
        parcel.writeString(this.info);
        parcel.writeString(this.recommWording);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.page);
        parcel.writeInt(this.isLogin);
        parcel.writeString(this.isLockerEnable);
        parcel.writeString(this.fortuneUrl);
        parcel.writeString(this.loginUrl);
        parcel.writeParcelable(this.calendar, i);
        parcel.writeParcelable(this.fortune, i);
        parcel.writeTypedList(this.newslist);
    }

    protected LockScreenNewsResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.info = parcel.readString();
        this.recommWording = parcel.readString();
        this.timestamp = parcel.readLong();
        this.page = parcel.readString();
        this.isLogin = parcel.readInt();
        this.isLockerEnable = parcel.readString();
        this.fortuneUrl = parcel.readString();
        this.loginUrl = parcel.readString();
        // Each nested Parcelable is read with its own class's loader so its concrete type can be
        // resolved; a null written above comes back as null.
        this.calendar = (CalendarItem) parcel.readParcelable(CalendarItem.class.getClassLoader());
        this.fortune = (FortuneItem) parcel.readParcelable(FortuneItem.class.getClassLoader());
        this.newslist = parcel.createTypedArrayList(Item.CREATOR);
    }
}
