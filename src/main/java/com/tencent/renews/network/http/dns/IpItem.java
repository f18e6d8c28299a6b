/*
 * Serializable IP entry carrying a weight, a success flag and a validity time, whose identity is
 * the ip string alone. equals and hashCode ignore weight, sucess and validTime, so hash sets and
 * list lookups treat entries with the same ip as duplicates.
 */
package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.utils.StringUtils2;

import java.io.Serializable;

public class IpItem implements Serializable {

    private static final long serialVersionUID = 2352806496436151308L;
    public String ip;
    public String weight;
    /**
     * New entries start out marked successful.
     */
    public boolean sucess = true;
    public long validTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof IpItem) {
            // An item with a null ip equals no other item, not even another one with a null ip,
            // and equals only its own instance; the other item's ip is read through getIp.
            if (ip == null || !ip.equals(((IpItem) o).getIp())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ip == null ? 0 : ip.hashCode();
    }

    public String getIp() {
        return StringUtils2.safeString(ip);
    }

    public long getValidTime() {
        return validTime;
    }

    public String getWeight() {
        return StringUtils2.safeString(weight);
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Returns the raw ip, which may be null; DNSItem.toString prints its IP list through this
        // method.
        return ip;
    }


}
