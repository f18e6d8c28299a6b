/*
 * Holds a response code, a version string and a list of channel items for Java serialization; the
 * string getters pass their fields through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssChannelList implements Serializable {
    private static final long serialVersionUID = 8048409392261191351L;

    private String ret;
    private String version;
    private List<RssCatListItem> channellist;

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A null list is replaced with a new empty ArrayList that is kept in the field, so later calls
     * return the same list and anything added to it persists.
     */
    public List<RssCatListItem> getChannellist() {
        if (channellist == null) {
            channellist = new ArrayList<>();
        }
        return channellist;
    }

    public void setChannellist(List<RssCatListItem> channellist) {
        this.channellist = channellist;
    }

}
