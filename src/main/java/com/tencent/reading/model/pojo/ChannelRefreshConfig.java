/*
 * Holds channel refresh timing settings as strings. fromJson reads them from a JSON object, and
 * they move between components by Parcel or Java serialization. fromJson sets subRefreshAutoTime,
 * channelListItemCacheExpireTime, subRefreshAllTime and bottomPreLoadNum only when their keys are
 * present, leaving them null otherwise. The hot-start, cold-start and tab-change values are set by
 * optString on every call. The Parcel constructor and writeToParcel must keep the same field
 * order, because parcel strings are read back by position.
 */
package com.tencent.reading.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 频道刷新相关配置信息
 */
public class ChannelRefreshConfig implements Serializable, Parcelable {

    private static final long serialVersionUID = 4573893187213710108L;

    public String subRefreshAutoTime;//静态有效期
    public String channelListItemCacheExpireTime;//动态有效期
    public String subRefreshAllTime;//缓存有效期
    public String bottomPreLoadNum;//下拉加载更多预请求距记录结束条数

    public String subHotStartRefreshAutoTime;//热启动有效期
    public String subColdStartRefreshAutoTime;//冷启动有效期
    public String subChannelOrTabChangeRefreshAutoTime;//频道切换/首页置顶有效期

    public ChannelRefreshConfig() {
    }

    /**
     * jsonObject must not be null, since has is called on it first. A missing guarded key leaves
     * its field null. For the three unguarded keys, optString returns an empty string when the key
     * is absent, so those fields are never null after this method.
     */
    public static ChannelRefreshConfig fromJson(final JSONObject jsonObject) {
        ChannelRefreshConfig dataNode = new ChannelRefreshConfig();
        if (jsonObject.has("subRefreshAutoTime")) {
            dataNode.subRefreshAutoTime = jsonObject.optString("subRefreshAutoTime");
        }
        if (jsonObject.has("channelListItemCacheExpireTime")) {
            dataNode.channelListItemCacheExpireTime = jsonObject.optString("channelListItemCacheExpireTime");
        }
        if (jsonObject.has("subRefreshAllTime")) {
            dataNode.subRefreshAllTime = jsonObject.optString("subRefreshAllTime");
        }
        dataNode.subHotStartRefreshAutoTime = jsonObject.optString("subHotStartRefreshAutoTime");
        dataNode.subColdStartRefreshAutoTime = jsonObject.optString("subColdStartRefreshAutoTime");
        dataNode.subChannelOrTabChangeRefreshAutoTime = jsonObject.optString("subChannelOrTabChangeRefreshAutoTime");

        if (jsonObject.has("bottomPreLoadNum")) {
            dataNode.bottomPreLoadNum = jsonObject.optString("bottomPreLoadNum");
        }
        return dataNode;
    }

    /**
     * Reads seven strings in exactly the order writeToParcel writes them. Adding a field means
     * adding it at the same position in both methods, or every later value shifts into the wrong
     * field.
     */
    protected ChannelRefreshConfig(Parcel in) {
        subRefreshAutoTime = in.readString();
        channelListItemCacheExpireTime = in.readString();
        subRefreshAllTime = in.readString();
        bottomPreLoadNum = in.readString();
        subHotStartRefreshAutoTime = in.readString();
        subColdStartRefreshAutoTime = in.readString();
        subChannelOrTabChangeRefreshAutoTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subRefreshAutoTime);
        dest.writeString(channelListItemCacheExpireTime);
        dest.writeString(subRefreshAllTime);
        dest.writeString(bottomPreLoadNum);
        dest.writeString(subHotStartRefreshAutoTime);
        dest.writeString(subColdStartRefreshAutoTime);
        dest.writeString(subChannelOrTabChangeRefreshAutoTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelRefreshConfig> CREATOR = new Creator<ChannelRefreshConfig>() {
        @Override
        public ChannelRefreshConfig createFromParcel(Parcel in) {
            return new ChannelRefreshConfig(in);
        }

        @Override
        public ChannelRefreshConfig[] newArray(int i) {
            return new ChannelRefreshConfig[i];
        }
    };
}
