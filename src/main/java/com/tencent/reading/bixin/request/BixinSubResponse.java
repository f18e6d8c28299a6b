/*
 * Holds one page of a paged item-list reply: a result code and message, the items, a page cursor,
 * a more-pages flag, a session, a timestamp and per-item change counts. It travels between
 * components as a Parcelable, where writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and it also implements Serializable. The accessors turn the raw
 * numeric fields into the booleans and strings callers check.
 */
package com.tencent.reading.bixin.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BixinSubResponse implements Parcelable, Serializable {
    private static final long serialVersionUID = 1345269916482520423L;
    public static final Parcelable.Creator<BixinSubResponse> CREATOR = new Parcelable.Creator<BixinSubResponse>() {
        @Override // android.os.Parcelable.Creator
        public BixinSubResponse createFromParcel(Parcel parcel) {
            return new BixinSubResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public BixinSubResponse[] newArray(int i) {
            return new BixinSubResponse[i];
        }
    };
    public RssChangeInfo changeInfo;
    public int has_more;
    public String info;
    /**
     * Starts as an empty list for the no-arg constructor. The Parcel constructor replaces it, and
     * the list comes back null if a null list was written.
     */
    public ArrayList<Item> newslist = new ArrayList<>();
    public String page;
    public String recommWording;
    public int ret;
    public String session;
    public long timestamp;
    public int type;
    public ArrayList<RssMediaId> videoHits;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public BixinSubResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * must change both methods, or every later read picks up the wrong bytes.
     */
    protected BixinSubResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.info = parcel.readString();
        this.type = parcel.readInt();
        this.page = parcel.readString();
        this.has_more = parcel.readInt();
        this.recommWording = parcel.readString();
        this.timestamp = parcel.readLong();
        this.newslist = parcel.createTypedArrayList(Item.CREATOR);
        // RssChangeInfo's class loader is passed so readParcelable can find that class and its
        // CREATOR when unparcelling.
        this.changeInfo = (RssChangeInfo) parcel.readParcelable(RssChangeInfo.class.getClassLoader());
        this.videoHits = parcel.createTypedArrayList(RssMediaId.CREATOR);
        this.session = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.info);
        parcel.writeInt(this.type);
        parcel.writeString(this.page);
        parcel.writeInt(this.has_more);
        parcel.writeString(this.recommWording);
        parcel.writeLong(this.timestamp);
        parcel.writeTypedList(this.newslist);
        parcel.writeParcelable(this.changeInfo, i);
        parcel.writeTypedList(this.videoHits);
        parcel.writeString(this.session);
    }

    public String getErrorMsg() {
        return this.info;
    }

    public boolean isSuccess() {
        // Only a ret of 0 counts as success. Any other code is a failure, and getErrorMsg then
        // returns the server's info text.
        return this.ret == 0;
    }

    public boolean hasMore() {
        // Only exactly 1 means another page exists; 0, 2 or a negative value all read as no more.
        return this.has_more == 1;
    }

    public boolean isDataEmpty() {
        return ListUtils.isEmpty(this.newslist);
    }

    public String getType() {
        // Returns the numeric type as a decimal string, so a type of 3 gives "3".
        return String.valueOf(this.type);
    }

    public List<Item> getList() {
        return this.newslist;
    }

    public String getBase() {
        return StringUtils2.nullToEmpty(this.page);
    }
}
