/*
 * Server reply for a page of tags, carried by both Parcelable and Serializable and used through
 * BaseResponse. Success means ret is 0, more pages exist only when hasmore is 1, and the data
 * counts as empty when taglist is. getList returns the taglist field itself rather than a copy.
 */
package com.tencent.reading.bixin.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.response.BaseResponse;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BixinTagResponse implements Parcelable, BaseResponse, Serializable {
    public static final Parcelable.Creator<BixinTagResponse> CREATOR = new Parcelable.Creator<BixinTagResponse>() {
        @Override
        public BixinTagResponse createFromParcel(Parcel parcel) {
            return new BixinTagResponse(parcel);
        }

        @Override
        public BixinTagResponse[] newArray(int i) {
            return new BixinTagResponse[i];
        }
    };
    public String base;
    public RssChangeInfo changeInfo;
    /**
     * Only 1 means more pages; 0 or any other value means none.
     */
    public int hasmore;
    /**
     * 0 means success and anything else means failure; getRet returns it as a decimal string.
     */
    public int ret;
    public ArrayList<BixinTagItem> taglist = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public BixinTagResponse() {
    }

    /**
     * Reads ret, base, hasmore, taglist and changeInfo in the same order writeToParcel writes
     * them.
     */
    protected BixinTagResponse(Parcel parcel) {
        this.ret = parcel.readInt();
        this.base = parcel.readString();
        this.hasmore = parcel.readInt();
        // Each element is rebuilt through BixinTagItem.CREATOR.
        this.taglist = parcel.createTypedArrayList(BixinTagItem.CREATOR);
        this.changeInfo = (RssChangeInfo) parcel.readParcelable(RssChangeInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SubRecommendResponse{ret='" + this.ret + "', base='" + this.base + "', hasmore=" + this.hasmore + '}';
    }

    @Override
    public boolean isSuccess() {
        return this.ret == 0;
    }

    public String getRet() {
        return String.valueOf(this.ret);
    }

    public String getErrorMsg() {
        return StringUtils2.nullToEmpty("");
    }

    @Override
    public boolean isDataEmpty() {
        // A successful response with an empty list still counts as having no data.
        return CollectionUtils.isEmpty((Collection) this.taglist);
    }

    public boolean hasMore() {
        return this.hasmore == 1;
    }

    public String getBase() {
        // A null base becomes an empty string.
        return StringUtils2.nullToEmpty(this.base);
    }

    /**
     * Raw List over the field itself, so a caller that changes it changes this response.
     */
    public List getList() {
        return this.taglist;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.ret);
        parcel.writeString(this.base);
        parcel.writeInt(this.hasmore);
        parcel.writeTypedList(this.taglist);
        parcel.writeParcelable(this.changeInfo, i);
    }
}
