/*
 * Holds one page of a feed response for this list: a status and message, a page size, an intro,
 * original and sub titles, thumbnails, Id values and Item entries. It also carries a change-info
 * block, vote and tab blocks of type YoungListHeaderInfo, and a YoungListFooterInfo block. Success
 * means ret is 0, emptiness is judged on newslist only, and hasMore never reports another page.
 * Nested objects are written with writeParcelable and read back with readParcelable, so the
 * constructor must list every field in the same order as writeToParcel.
 */
package com.tencent.reading.rss.special.younglist.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.response.ResponseResult;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类，用于接收feeds流接口数据
 */
public class YoungListNewsResponse implements Parcelable, ResponseResult, Serializable {

    private static final long serialVersionUID = -5479306409088719826L;

    /**
     * 失败为非0
     */
    public int ret;

    /**
     * 错误信息
     */
    public String msg;

    public int pagesize;
    /**
     * 声音介绍
     */
    public String intro;

    public String origtitle;

    /**
     * 副标题
     */
    public String subTitle;


    /**
     * The thumbnail, vote, tab and footer fields start non-null for objects built with the no-arg
     * constructor. The Parcel constructor replaces each one with whatever was written, which may
     * be null.
     */
    public YoungListPic thumbnails = new YoungListPic();

    public List<Id> ids = new ArrayList<>();

    /**
     * Item实体
     */
    public List<Item> newslist = new ArrayList<>();

    public YoungListHeaderInfo voteInfo = new YoungListHeaderInfo();

    public YoungListHeaderInfo tabInfo = new YoungListHeaderInfo();

    /**
     * 来源折叠区信息
     */
    public YoungListFooterInfo moreNews = new YoungListFooterInfo();


    /**
     * Unlike the other nested objects, this field has no default instance, so it is null until
     * something assigns it.
     */
    public RssChangeInfo changeInfo;

    public YoungListNewsResponse() {

    }

    protected YoungListNewsResponse(Parcel in) {
        ret = in.readInt();
        msg = in.readString();
        pagesize = in.readInt();
        intro = in.readString();
        origtitle = in.readString();
        subTitle = in.readString();
        thumbnails = in.readParcelable(YoungListPic.class.getClassLoader());
        // Reset to a fresh list because readList adds to the list it receives.
        ids = new ArrayList<>();
        in.readList(ids, Id.class.getClassLoader());
        newslist = in.createTypedArrayList(Item.CREATOR);
        // changeInfo sits between newslist and voteInfo here and in writeToParcel, and moving it
        // on only one side shifts every later read.
        changeInfo = in.readParcelable(RssChangeInfo.class.getClassLoader());
        voteInfo = in.readParcelable(YoungListHeaderInfo.class.getClassLoader());
        tabInfo = in.readParcelable(YoungListHeaderInfo.class.getClassLoader());
        moreNews = in.readParcelable(YoungListFooterInfo.class.getClassLoader());
    }

    @Override
    public boolean isSuccess() {
        return 0 == ret;
    }

    public String getErrorMsg() {
        return StringUtils.ensureNotNull(msg);
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(newslist);
    }

    /**
     * Returns false whatever pagesize or newslist hold.
     */
    public boolean hasMore() {
        return false;
    }

    public String getIntro() {
        return StringUtils.ensureNotNull(intro);
    }

    public String getOrigtitle() {
        return StringUtils.ensureNotNull(origtitle);
    }

    public String getSubTitle() {
        return StringUtils.ensureNotNull(subTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(msg);
        dest.writeInt(pagesize);
        dest.writeString(intro);
        dest.writeString(origtitle);
        dest.writeString(subTitle);
        dest.writeParcelable(thumbnails, flags);
        dest.writeList(ids);
        dest.writeTypedList(newslist);
        dest.writeParcelable(changeInfo,flags);
        dest.writeParcelable(voteInfo, flags);
        dest.writeParcelable(tabInfo, flags);
        dest.writeParcelable(moreNews, flags);
    }

    public static final Creator<YoungListNewsResponse> CREATOR = new Creator<YoungListNewsResponse>() {
        @Override
        public YoungListNewsResponse createFromParcel(Parcel in) {
            return new YoungListNewsResponse(in);
        }

        @Override
        public YoungListNewsResponse[] newArray(int size) {
            return new YoungListNewsResponse[size];
        }
    };
}
