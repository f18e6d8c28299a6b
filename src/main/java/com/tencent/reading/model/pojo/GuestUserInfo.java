package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 用户Profile数据结构
 *
 */
public class GuestUserInfo implements Serializable {

    private static final long serialVersionUID = -1141010494070714737L;

    /**
     * ret and info start as "", but their setters store null as given. Only the getters pass the
     * value through nullToEmpty.
     */
    private String ret = "";

    private String info = "";

    /**
     * userinfo has no default, and getUserinfo returns it as it is. Unlike ret, info and users, it
     * can be null.
     */
    private GuestInfo userinfo;

    // 关注或者粉丝列表
    private GuestFollowFansListInfo users;

    /**
     * @return the users
     */
    public GuestFollowFansListInfo getUsers() {
        // On first read this creates and keeps an empty GuestFollowFansListInfo. Callers never get
        // null, and later reads return the same instance.
        if (users == null) {
            users = new GuestFollowFansListInfo();
        }
        return users;
    }

    /**
     * @param users
     *            the users to set
     */
    public void setUsers(GuestFollowFansListInfo users) {
        this.users = users;
    }

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    /**
     * @param ret
     *            the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return StringUtils2.nullToEmpty(info);
    }

    /**
     * @param info
     *            the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the userinfo
     */
    public GuestInfo getUserinfo() {
        // There is no null guard here, so check the result before using it.
        return userinfo;
    }

    /**
     * @param userinfo
     *            the userinfo to set
     */
    public void setUserinfo(GuestInfo userinfo) {
        this.userinfo = userinfo;
    }
}
