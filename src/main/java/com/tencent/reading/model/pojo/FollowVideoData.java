package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class FollowVideoData implements Serializable {
    private static final long serialVersionUID = -8438033533264288659L;
    public FollowInfo[] followInfo;
    public String uin;
    public String vid;

    public String getUin() {
        return StringUtils.safeString(this.uin);
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getVid() {
        return StringUtils.safeString(this.vid);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * The empty array is not stored back, so the field stays null and each such call allocates a
     * new zero-length array.
     */
    public FollowInfo[] getFollowInfo() {
        return this.followInfo == null ? new FollowInfo[0] : this.followInfo;
    }

    public void setFollowInfo(FollowInfo[] followInfo) {
        this.followInfo = followInfo;
    }
}
