/*
 * Serializable list response that carries a news list, change info and session fields. Success
 * depends only on ret, while the paging and emptiness checks return fixed values whatever the
 * fields hold.
 */
package com.tencent.reading.life.model;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.subscription.response.ListResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChannelPageResponse implements ListResponse, Serializable {
    public static final int FROM_LOCAL = 0;
    public static final int FROM_NET = 1;
    private static final long serialVersionUID = -4709376685129096219L;
    public RssChangeInfo changeInfo;
    public int clearChannelHistory;
    public int dataFrom;
    public ArrayList<Item> newslist;
    public String recommWording;
    public int ret;
    public String sessionid;
    public long timestamp;
    public String version;

    @Override // com.tencent.reading.subscription.response.ListResponse
    public boolean isSuccess() {
        // Only a ret of exactly 0 counts as success, so any other code, negative ones included, is
        // a failure.
        return this.ret == 0;
    }

    public String getErrorMsg() {
        return "";
    }

    /**
     * Always false, whatever newslist or timestamp hold.
     */
    public boolean hasMore() {
        return false;
    }

    @Override // com.tencent.reading.subscription.response.ListResponse
    public boolean isDataEmpty() {
        // Returns false even when newslist is null or has no entries.
        return false;
    }
}
