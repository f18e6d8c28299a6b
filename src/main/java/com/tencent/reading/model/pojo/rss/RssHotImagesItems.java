/*
 * Holds one response of the image-only feed: a status string, an array of Item entries, paging and
 * refresh settings, and change info. Getters default missing data, and setDataIsRss marks each
 * item as an RSS item.
 */
package com.tencent.reading.model.pojo.rss;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 纯图频道的返回数据项
 */
public class RssHotImagesItems implements Serializable {

    private static final long serialVersionUID = -1977276456282740940L;

    public String ret;

    public Item[] newslist;

    public int showType;

    public int finish;     // 大于0表示已结束

    public String timestamp;

    public RssChangeInfo changeInfo;

    public int flushCount;

    public int disableReturnButton;

    public String getRet() {
        return StringUtils.nullToEmpty(ret);
    }

    public RssChangeInfo getChangeInfo() {
        return changeInfo;
    }

    /**
     * Replaces a null array with an empty one and stores it, so callers can loop without a null
     * check and later calls return that same array.
     */
    public Item[] getNewslist() {
        if (newslist == null) {
            newslist = new Item[0];
        }
        return newslist;
    }

    public String getTimestamp() {
        return StringUtils.nullToEmpty(timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Any positive finish counts as finished; zero and negative values do not.
     */
    public boolean isHasFinish() {
        return finish > 0;
    }

    /**
     * Zero, which an absent JSON field leaves, falls back to 2; any other value, negative ones
     * included, is returned unchanged.
     */
    public int getFlushCount() {
        return flushCount == 0 ? 2 : flushCount;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setNewslist(Item[] newslist) {
        this.newslist = newslist;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setChangeInfo(RssChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Reads the field directly rather than through getNewslist, so a null list stays null; null
     * entries inside the array are skipped.
     */
    public void setDataIsRss() {
        if (newslist != null) {
            for (Item item : newslist) {
                if (item != null) {
                    item.setIsRss(true);
                }
            }
        }
    }
}
