/*
 * Holds three groups of user entries for a room: broadcasters, guests and hosts. Each getter
 * replaces a null array with an empty one, so callers can loop over the result without checking
 * for null.
 */
package com.tencent.reading.model.pojo.rose;

import java.io.Serializable;

/**
 * 嘉宾，主播和房间内大V的信息
 */
public class RoseVipInfo implements Serializable {
    private static final long serialVersionUID = -2314086894690148038L;
    public RoseUserInfo[] broadcast;    //    直播员
    public RoseUserInfo[] guest;        //    房间内大V
    public RoseUserInfo[] host;            //    嘉宾


    /**
     * @return the broadcast
     */
    public RoseUserInfo[] getBroadcast() {
        // The empty array is stored back into the field, so later calls return the same instance
        // instead of allocating again.
        if (this.broadcast == null) this.broadcast = new RoseUserInfo[0];
        return this.broadcast;
    }

    /**
     * @return the guest
     */
    public RoseUserInfo[] getGuest() {
        if (this.guest == null) this.guest = new RoseUserInfo[0];
        return this.guest;
    }

    /**
     * @return the host
     */
    public RoseUserInfo[] getHost() {
        if (this.host == null) this.host = new RoseUserInfo[0];
        return this.host;
    }
}
