/*
 * Abstract base for a news list response: it holds the item array, channel ids, paging and session
 * fields and the request's network performance record. The array and change-info getters create
 * and store empty defaults on first call, so callers can iterate without null checks, while the
 * string getters return empty strings for null. After parsing, insertRefreshFrom and setDataIsRss
 * stamp the items in newslist, and subclasses supply the tip text.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.StringCache;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.performance.PerformanceAware;
import com.tencent.renews.network.performance.RequestPerformance;

import java.io.Serializable;
import java.util.Map;

public abstract class ListItemData implements PerformanceAware, Serializable {
    /**
     * Transient, so left out of Java serialization; only its setter has a side effect.
     */
    private transient int clearRecInfo;
    public int clearChannelHistory;
    public int forbidShare;
    @JSONField(name = "has_more")
    public int hasMore;
    public ChannelId[] ids;
    public int jumpToPos;
    private RequestPerformance networkPerformance;
    public Item[] newslist;
    private String refreshFrom;
    public String ret;
    public String sessionid;
    public long timestamp;
    public String version;
    public RssMediaId[] videoHits;
    public RssChangeInfo changeInfo;

    public abstract String getTipWords();

    public RssChangeInfo getChangeInfo() {
        // Lazily creates and keeps an RssChangeInfo, so later calls return the same instance and
        // changes made to it persist.
        RssChangeInfo rssChangeInfo = this.changeInfo;
        if (rssChangeInfo == null) {
            rssChangeInfo = new RssChangeInfo();
            this.changeInfo = rssChangeInfo;
        }
        return rssChangeInfo;
    }

    public int getClearChannelHistory() {
        return this.clearChannelHistory;
    }

    public ChannelId[] getIds() {
        // A null array is replaced by a stored empty array rather than returned; a response
        // without ids gives length 0 on every call.
        ChannelId[] channelIdArr = this.ids;
        if (channelIdArr == null) {
            channelIdArr = new ChannelId[0];
            this.ids = channelIdArr;
        }
        return channelIdArr;
    }

    public int getJumpTo() {
        return this.jumpToPos;
    }

    public RequestPerformance getNetworkPerformance() {
        return this.networkPerformance;
    }

    public Item[] getNewslist() {
        Item[] itemArr = this.newslist;
        if (itemArr == null) {
            itemArr = new Item[0];
            this.newslist = itemArr;
        }
        return itemArr;
    }

    public String getRefreshFrom() {
        return this.refreshFrom;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getSessionid() {
        return StringUtils2.nullToEmpty(this.sessionid);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(this.version);
    }

    public RssMediaId[] getVideoHits() {
        // Unlike the other array getters, this one returns the field as is and can return null.
        return this.videoHits;
    }

    public void insertRefreshFrom(String refreshFrom) {
        // Does nothing when newslist is null or refreshFrom is null or empty; otherwise it records
        // the value and fills it into each non-null item whose refresh_from is still empty,
        // leaving items that already carry one untouched.
        if (this.newslist != null && !TextUtils.isEmpty(refreshFrom)) {
            this.refreshFrom = refreshFrom;
            for (Item item : this.newslist) {
                if (item != null && TextUtils.isEmpty(item.refresh_from)) {
                    item.refresh_from = refreshFrom;
                }
            }
        }
    }

    public ListItemData() {
    }

    public void setClearRecInfo(int clearRecInfo) {
        this.clearRecInfo = clearRecInfo;
        // Only non-zero values have an effect: StringCache is given a null map and a debug line is
        // logged, while 0 just stores the value.
        if (clearRecInfo != 0) {
            StringCache.replaceCache((Map) null);
            LogUploader.logDebug("ListItem", "clearRecInfo:" + clearRecInfo);
        }
    }

    public void setDataIsRss() {
        // Null entries in the list are skipped.
        Item[] itemArr = this.newslist;
        if (itemArr != null) {
            for (Item item : itemArr) {
                if (item != null) {
                    item.setIsRss(true);
                }
            }
        }
    }

    public void setJumpTo(int jumpToPos) {
        this.jumpToPos = jumpToPos;
    }

    @Override
    public void setNetworkPerformance(RequestPerformance requestPerformance) {
        this.networkPerformance = requestPerformance;
    }

    public void setNewslist(Item[] newslist) {
        this.newslist = newslist;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoHits(RssMediaId[] videoHits) {
        this.videoHits = videoHits;
    }
}
