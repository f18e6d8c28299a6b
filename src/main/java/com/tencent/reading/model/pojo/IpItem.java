/*
 * Represents an IP entry with a weight, a success flag, and a validity time kept as a long. Its
 * getters map a null ip or weight to "" through StringUtils2.nullToEmpty. Equality depends only on
 * the ip string.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * IP
 *
 */
public class IpItem implements Serializable {
    private static final long serialVersionUID = 2352806496436151308L;

    public String ip;

    public String weight;

    /**
     * Starts true, so a new entry counts as successful until setSucess(false) is called.
     */
    public boolean sucess = true;

    /**
     * ip有效期
     */
    public long validTime;

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return StringUtils2.nullToEmpty(ip);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return StringUtils2.nullToEmpty(weight);
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public long getValidTime() {
        return validTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IpItem) {
            // Only the ip is compared. If this entry's ip is null it equals nothing but itself.
            // The other side is read through getIp, which maps its null to "".
            if (ip != null && ip.equals(((IpItem) obj).getIp())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Returns the raw field, so it is null when no ip is set, unlike getIp.
        return ip;
    }
}
