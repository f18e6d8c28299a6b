package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * Serializable only, with no Parcel form. isFollowed is read through safeNumber, and vid through
 * safeString.
 */
public class FollowInfo implements Serializable {
    private static final long serialVersionUID = 3813256257559179997L;
    public String isFollowed;
    public String vid;

    public String getVid() {
        return StringUtils.safeString(this.vid);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getIsFollowed() {
        return StringUtils.safeNumber(this.isFollowed);
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }
}
