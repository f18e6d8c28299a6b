/*
 * Serializable record of one domain's resolved addresses, holding the domain, ttl and IpItem list
 * shown in the JSON example plus index, origin, round count, next update time, update count and
 * network id. String getters turn null into empty text, and getIplist creates the list on demand,
 * so readers need no null checks. toString shows only the domain, ttl, list, index and origin.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.ReadingStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Func: eg：{"dn":"api.example","ttl":"300","iplist":[{"ip":"203.0.113.1","index":"0"},{"ip":"203.0.113.2","index":"1"}]}
 */
public class DNSItem implements Serializable {

    /**
     * Origin codes for from; convertFrom maps them to labels for toString.
     */
    public static final int FROM_SELF_CREATE = 0;
    public static final int FROM_NETWORK_CREATE = 1;

    private static final long serialVersionUID = 8613963606350097563L;
    private String dn;
    private String ttl;
    private List<IpItem> iplist;
    private int index;
    /**
     * Starts at -1, which matches neither origin code and prints as unknown.
     */
    private int from = -1;
    private int roundTimes;
    private long nextUpdateTime;
    private int updateCount;
    private String networkId;


    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getDn() {
        return ReadingStringUtils.nullToEmpty(dn);
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getTtl() {
        // Trimmed as well as null-safe, unlike getDn.
        return ReadingStringUtils.nullToEmptyTrimmed(ttl);
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    /**
     * Keeps the new empty list in the field, so items added through the returned list stay on this
     * object.
     */
    public List<IpItem> getIplist() {
        if (this.iplist == null) {
            this.iplist = new ArrayList<IpItem>();
        }
        return iplist;
    }

    public void setIplist(List<IpItem> iplist) {
        this.iplist = iplist;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRoundTimes() {
        return roundTimes;
    }

    public void setRoundTimes(int roundTimes) {
        this.roundTimes = roundTimes;
    }

    public long getNextUpdateTime() {
        return nextUpdateTime;
    }

    public void setNextUpdateTime(long nextUpdateTime) {
        this.nextUpdateTime = nextUpdateTime;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String getNetworkId() {
        return ReadingStringUtils.nullToEmpty(networkId);
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        return "DNSItem{" +
                "dn='" + dn + '\'' +
                ", ttl='" + ttl + '\'' +
                ", iplist=" + iplist +
                ", index=" + index +
                ", from='" + convertFrom(from) + '\'' +
                '}';
    }

    /**
     * For example, 1 gives network_create, 0 gives self_create, and -1 or any other value gives
     * unknown.
     */
    private static String convertFrom(int from) {
        String fromIp = "unknown";

        switch (from) {
            case FROM_NETWORK_CREATE:
                fromIp = "network_create";
                break;
            case FROM_SELF_CREATE:
                fromIp = "self_create";
                break;
        }
        return fromIp;
    }
}
