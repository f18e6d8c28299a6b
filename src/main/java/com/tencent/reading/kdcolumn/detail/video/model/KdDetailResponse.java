/*
 * Carries the topic-detail response: fastjson fills the fields by the names in their @JSONField
 * annotations, and the class can be passed between Android components as a Parcelable or kept as
 * Serializable. The helper methods read the raw values: success is ret 0, more pages exist only
 * when has_more is 1, and a missing sync cookie is returned as an empty string.
 */
package com.tencent.reading.kdcolumn.detail.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频详情页响应
 */
public class KdDetailResponse implements Parcelable, Serializable {

    private static final long serialVersionUID = -2375981356045162007L;
    public int ret;
    public String msg;

    @JSONField(name = "topic_info")
    public KdTopicInfo topicInfo;

    @JSONField(name = "newslist")
    public ArrayList<Item> newslist = new ArrayList<>();

    @JSONField(name = "sync_cookie")
    public String syncCookie;

    @JSONField(name = "has_more")
    public int hasMore;

    public RssChangeInfo changeInfo;

    @JSONField(name = "allow_share")
    public int allowShare;

    public KdDetailResponse() {

    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field must change
     * both methods together.
     */
    protected KdDetailResponse(Parcel in) {
        ret = in.readInt();
        msg = in.readString();
        topicInfo = in.readParcelable(KdTopicInfo.class.getClassLoader());
        newslist = in.createTypedArrayList(Item.CREATOR);
        syncCookie = in.readString();
        hasMore = in.readInt();
        changeInfo = in.readParcelable(RssChangeInfo.class.getClassLoader());
        allowShare = in.readInt();
    }

    public static final Creator<KdDetailResponse> CREATOR = new Creator<KdDetailResponse>() {
        @Override
        public KdDetailResponse createFromParcel(Parcel in) {
            return new KdDetailResponse(in);
        }

        @Override
        public KdDetailResponse[] newArray(int size) {
            return new KdDetailResponse[size];
        }
    };

    /**
     * 获取base
     */
    public String getBase() {
        return StringUtils2.nullToEmpty(syncCookie);
    }

    /**
     * 返回错误信息
     */
    public String getErrorMsg() {
        return msg;
    }

    /**
     * 是否还有更多
     */
    public boolean hasMore() {
        // Any value other than 1, such as 0 or 2, counts as no more pages.
        return hasMore == 1;
    }

    /**
     * 是否空
     */
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(newslist);
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return ret == 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeString(msg);
        dest.writeParcelable(topicInfo, flags);
        dest.writeTypedList(newslist);
        dest.writeString(syncCookie);
        dest.writeInt(hasMore);
        dest.writeParcelable(changeInfo, flags);
        dest.writeInt(allowShare);
    }
}
