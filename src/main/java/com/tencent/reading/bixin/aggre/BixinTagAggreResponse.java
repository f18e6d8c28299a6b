/*
 * Holds one page of a tag's video list as returned by a request: a status code, a message, the
 * Item list and paging data in kankaninfo. It can be passed as a Parcel or serialized. Success
 * means ret is 0, hasMore reads the over flag in kankaninfo, and getBase returns that object's
 * page context, or an empty string when it is missing.
 */
package com.tencent.reading.bixin.aggre;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.model.KkVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.response.BaseResponse;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BixinTagAggreResponse implements Parcelable, BaseResponse, Serializable {
    public int ret;
    public String info;
    public String c_type;
    /**
     * Starts as an empty list so that a new, unfilled response reports empty data.
     */
    public ArrayList<Item> newslist = new ArrayList<>();
    public RssChangeInfo changeInfo;
    public KkVideoInfo kankaninfo;

    public BixinTagAggreResponse() {

    }

    /**
     * Fields must be read in the same order writeToParcel writes them: an int, two strings, the
     * typed Item list, then the two parcelables.
     */
    protected BixinTagAggreResponse(Parcel in) {
        ret = in.readInt();
        info = in.readString();
        c_type = in.readString();
        newslist = in.createTypedArrayList(Item.CREATOR);
        changeInfo = in.readParcelable(RssChangeInfo.class.getClassLoader());
        kankaninfo = in.readParcelable(KkVideoInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(info);
        dest.writeString(c_type);
        dest.writeTypedList(newslist);
        dest.writeParcelable(changeInfo, flags);
        dest.writeParcelable(kankaninfo, flags);
    }

    public boolean hasMore() {
        // A missing kankaninfo counts as no more pages, which stops paging.
        return kankaninfo != null && !kankaninfo.getIsOver();
    }

    @Override
    public boolean isSuccess() {
        return ret == 0;
    }

    public String getErrorMsg() {
        return info;
    }

    @Override
    public boolean isDataEmpty() {
        // The response is empty whenever the Item list holds nothing, whatever the status code.
        return CollectionUtils.isEmpty(newslist);
    }

    public String getBase() {
        // Gives the page context, or an empty string when kankaninfo or its context is null.
        return kankaninfo != null ? StringUtils2.nullToEmpty(kankaninfo.getPageContext()) : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BixinTagAggreResponse> CREATOR = new Creator<BixinTagAggreResponse>() {
        @Override
        public BixinTagAggreResponse createFromParcel(Parcel in) {
            return new BixinTagAggreResponse(in);
        }

        @Override
        public BixinTagAggreResponse[] newArray(int size) {
            return new BixinTagAggreResponse[size];
        }
    };

    public List<Item> getList() {
        return newslist;
    }
}
