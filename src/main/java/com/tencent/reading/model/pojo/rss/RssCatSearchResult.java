/*
 * Holds a search result, a return code plus the matched channel list, for Java serialization.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果.
 */
public class RssCatSearchResult implements Serializable {

    private static final long serialVersionUID = -110985376409914669L;

    /**
     * Defaults to -1, so an object whose code was never assigned reads as -1 rather than 0.
     */
    public int ret = -1;

    public List<RssCatListItem> channellist;

    /**
     * Lazily creates and keeps an empty list, so this getter never returns null.
     */
    public List<RssCatListItem> getChannellist() {
        if (channellist == null) {
            channellist = new ArrayList<RssCatListItem>();
        }
        return channellist;
    }

    public int getRet() {
        return ret;
    }

    public void setChannellist(List<RssCatListItem> channellist) {
        this.channellist = channellist;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
