/*
 * Serializable record for one resolved domain name: its name, ttl and IP list, plus bookkeeping
 * for index, source, next update time, round and update counts and owning network id. String
 * getters go through StringUtils2, and getIplist creates an empty list when none is set, so it
 * never returns null.
 */
package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DNSItem implements Serializable {

    private static final long serialVersionUID = 8613963606350097563L;
    private String dn;
    private String ttl;
    private List<IpItem> iplist;
    private int index;

    /**
     * -1 marks an unset source; convertFrom maps 0 and 1 to labels and any other value, including
     * -1, to "unknown".
     */
    private int from = -1;
    private long nextUpdateTime;
    private int roundTimes;
    private int updateCount;
    private String networkId;

    private static String convertFrom(int from) {
        switch (from) {
            case 0:
                return "self_create";
            case 1:
                return "network_create";
        }
        return "unknown";
    }

    public String getDn() {
        return StringUtils2.safeString(dn);
    }

    public int getFrom() {
        return from;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The new list is stored in the field, so additions made to the returned list persist in this
     * item.
     */
    public List<IpItem> getIplist() {
        if (iplist == null) {
            iplist = new ArrayList<IpItem>();
        }
        return iplist;
    }

    public String getNetworkId() {
        return StringUtils2.safeString(networkId);
    }

    public long getNextUpdateTime() {
        return nextUpdateTime;
    }

    public int getRoundTimes() {
        return roundTimes;
    }

    /**
     * Uses safeValue rather than safeString, unlike the other string getters here.
     */
    public String getTtl() {
        return StringUtils2.safeValue(ttl);
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIplist(List<IpItem> iplist) {
        this.iplist = iplist;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setNextUpdateTime(long nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    public void setRoundTimes(int roundTimes) {
        this.roundTimes = roundTimes;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a null dn or ttl prints as
        // null. The IP list prints through IpItem.toString.
        return "DNSItem{" +
                "dn='" + dn + '\'' +
                ", ttl='" + ttl + '\'' +
                ", iplist=" + iplist +
                ", index=" + index +
                ", from='" + convertFrom(from) + '\'' +
                '}';
    }
}
