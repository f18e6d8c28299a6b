package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;

import java.io.Serializable;

public class RoseStatusResult implements Serializable {
    private static final long serialVersionUID = 6977846222150281103L;
    public RssChangeInfo changeInfo;
    public Item[] newslist;
    public int ret;
    public long timestamp;


    /**
     * @return the changeInfo
     */
    public RssChangeInfo getChangeInfo() {
        // There is no default here, unlike getNewslist, so this may return null.
        return this.changeInfo;
    }


    /**
     * @return the newslist
     */
    public Item[] getNewslist() {
        // A null list is replaced by an empty array and stored, so callers can loop without a null
        // check. A later setNewslist(null) brings the null back until the next get.
        if (this.newslist == null) newslist = new Item[0];
        return this.newslist;
    }

    /**
     * @return the ret
     */
    public int getRet() {
        return this.ret;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param changeInfo the changeInfo to set
     */
    public void setChangeInfo(RssChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }


    /**
     * @param newslist the newslist to set
     */
    public void setNewslist(Item[] newslist) {
        this.newslist = newslist;
    }

    /**
     * @param ret the ret to set
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
