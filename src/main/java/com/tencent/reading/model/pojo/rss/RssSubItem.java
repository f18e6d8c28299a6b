/*
 * Holds one subscription/channel response: the channel's own item, its card lists, cluster info,
 * notes and per-kind counts. The list and cluster getters create an empty container on first
 * access and keep it in the field. The notes reach the channel item only when wapperRssCatListItem
 * is called after both channelInfo and the notes are set.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssSubItem implements Serializable {

    private static final long serialVersionUID = -8099509796068320812L;

    public List<RssCatListItem> cardList;

    public RssCatListItem channelInfo;

    public List<RssCatListItem> moreCardList;

    public SecondLevelMediaList clusterInfo;

    public String ret;

    public String heartNote;


    /**
     * Article and video counts start at 1, while the Q&A and weibo counts start at 0.
     */
    public long articleCount = 1;
    public long videoCount = 1;
    public long qaCount;
    public long weiboCount;


    public String topNote;

    public boolean isMartix;

    public List<RssCatListItem> getCardList() {
        // The list made here is stored, so items a caller adds to the returned list stay in this
        // object.
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        return cardList;
    }

    public RssCatListItem getChannelInfo() {
        return channelInfo;
    }

    public SecondLevelMediaList getClusterInfo() {
        if (clusterInfo == null) {
            clusterInfo = new SecondLevelMediaList();
        }
        return clusterInfo;
    }

    public List<RssCatListItem> getMoreCardList() {
        if (moreCardList == null) {
            moreCardList = new ArrayList<>();
        }
        return moreCardList;
    }

    public String getRet() {
        // Callers get the ret value through StringUtils2.nullToEmpty, never the raw field.
        return StringUtils2.nullToEmpty(ret);
    }

    public void setCardList(List<RssCatListItem> cardList) {
        this.cardList = cardList;
    }

    public void setChannelInfo(RssCatListItem channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Copies heartNote and topNote onto channelInfo, replacing whatever it held. It does nothing
     * while channelInfo is null, so call it only after channelInfo is set.
     */
    public void wapperRssCatListItem() {
        if (channelInfo != null) {
            channelInfo.heartNote = heartNote;
            channelInfo.topNote = topNote;
        }
    }
}
