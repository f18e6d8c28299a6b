/*
 * Holds the user's subscription list response: channels subscribed directly and those subscribed
 * from the public-account page, plus version, last update time and an update marker.
 * getAllSubMedia merges both lists for callers that need every subscription at once.
 */
package com.tencent.reading.model.pojo.rss;

import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssChannelList implements Serializable {

    private static final long serialVersionUID = 8048409392261191351L;

    public String ret;

    public String version;

    public long last_time;

    public int hasUpdate;// 标识列表是否又更新

    public List<RssCatListItem> channellist;//订阅之后的列表

    public List<RssCatListItem> comSubList;//从公众号页面to订阅页面之后的列表

    public String source;// 列表的来源：按账号("uin")或按设备("devid")

    /**
     * 返回当前用户所有的订阅，包括自媒体订阅以及公众号订阅.
     */
    public List<RssCatListItem> getAllSubMedia() {
        // Copies channellist into a fresh list before appending comSubList, so the result can be
        // changed without touching either field. Entries present in both lists are kept twice,
        // with channel entries first.
        List<RssCatListItem> medias = new ArrayList<RssCatListItem>(getChannellist());
        medias.addAll(getComSubList());

        return medias;
    }

    /**
     * Exposes last_time under this name with no conversion applied.
     */
    public long getAtime() {
        return last_time;
    }

    public List<RssCatListItem> getChannellist() {
        if (channellist == null) {
            channellist = new ArrayList<RssCatListItem>();
        }
        return channellist;
    }

    public List<RssCatListItem> getComSubList() {
        if (comSubList == null) {
            comSubList = new ArrayList<RssCatListItem>();
        }
        return comSubList;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

    /**
     * Only the value 1 counts as updated; 0, 2 or any other value gives false.
     */
    public boolean hasUpdate() {
        return hasUpdate == 1;
    }

    public void setChannellist(List<RssCatListItem> channellist) {
        this.channellist = channellist;
    }

    public void setComSubList(List<RssCatListItem> comSubList) {
        this.comSubList = comSubList;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
