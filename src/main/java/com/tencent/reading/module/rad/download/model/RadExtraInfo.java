/*
 * Carries per-ad context such as news ids, pvids, positions, channel, report strategy, template
 * and links, held in public mutable fields. It can pass between Android components as a Parcel or
 * be stored with Java serialization. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, which is not the declaration order: listIndex and isNewsDetail sit
 * between relativePosition and via, and videoJumpFlag and videoFolding come before linkUrl,
 * effectUrl and traceId. CREATOR rebuilds instances through that constructor.
 */
package com.tencent.reading.module.rad.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 广告附带的拓展信息
 */
public class RadExtraInfo implements Parcelable, Serializable {

    /**
     * Fixed so that Java serialization keeps accepting stored instances; changing it makes older
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8741682110466338276L;

    public String newsid; // 新闻的id
    public String contextNewsid; // 该条新闻的上级新闻id
    public String pvid; // 这条新闻的pvid
    public String sourcePvid; // 这次刷新来源的pvid
    public String absolutePosition;  // 广告的绝对位置
    public String relativePosition;  // 广告的相对位置
    public String via; // 新闻的渠道
    public String extraData;  // 扩展字段
    public String pic_show_type; // 新闻的图片规格
    public String article_type;  // 新闻的规格
    public String ad_str; // 上游透传字段
    public String channelId;  // 频道id
    public String resource_id;  // 广告id
    public String strategy; // 广告上报策略
    public String templateId;   // 广告模版
    public String traceId;
    public String linkUrl;
    public String effectUrl;
    public int listIndex;    // 新闻的位置（从0开始）
    public int isNewsDetail; // 是否是新闻详情页
    public int videoJumpFlag; // 投放广告的跳转标识（跳详情还是直接跳原文）
    public int videoFolding;

    public RadExtraInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. A field added at a different position in one
     * method shifts every later read, for example reading an int where a string was written.
     */
    protected RadExtraInfo(Parcel in) {
        this.newsid = in.readString();
        this.contextNewsid = in.readString();
        this.pvid = in.readString();
        this.sourcePvid = in.readString();
        this.absolutePosition = in.readString();
        this.relativePosition = in.readString();
        this.listIndex = in.readInt();
        this.isNewsDetail = in.readInt();
        this.via = in.readString();
        this.extraData = in.readString();
        this.pic_show_type = in.readString();
        this.article_type = in.readString();
        this.ad_str = in.readString();
        this.channelId = in.readString();
        this.resource_id = in.readString();
        this.strategy = in.readString();
        this.templateId = in.readString();
        this.videoJumpFlag = in.readInt();
        this.videoFolding = in.readInt();
        this.linkUrl = in.readString();
        this.effectUrl = in.readString();
        this.traceId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written at the same position that the Parcel constructor reads it.
        dest.writeString(this.newsid);
        dest.writeString(this.contextNewsid);
        dest.writeString(this.pvid);
        dest.writeString(this.sourcePvid);
        dest.writeString(this.absolutePosition);
        dest.writeString(this.relativePosition);
        dest.writeInt(this.listIndex);
        dest.writeInt(this.isNewsDetail);
        dest.writeString(this.via);
        dest.writeString(this.extraData);
        dest.writeString(this.pic_show_type);
        dest.writeString(this.article_type);
        dest.writeString(this.ad_str);
        dest.writeString(this.channelId);
        dest.writeString(this.resource_id);
        dest.writeString(this.strategy);
        dest.writeString(this.templateId);
        dest.writeInt(this.videoJumpFlag);
        dest.writeInt(this.videoFolding);
        dest.writeString(this.linkUrl);
        dest.writeString(this.effectUrl);
        dest.writeString(this.traceId);
    }

    /**
     * Android looks up this static field to rebuild the object from a Parcel. newArray only
     * allocates an array of null slots.
     */
    public static final Creator<RadExtraInfo> CREATOR = new Creator<RadExtraInfo>() {
        @Override
        public RadExtraInfo createFromParcel(Parcel source) {
            return new RadExtraInfo(source);
        }

        @Override
        public RadExtraInfo[] newArray(int size) {
            return new RadExtraInfo[size];
        }
    };
}
