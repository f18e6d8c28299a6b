/*
 * Serializable response wrapper holding a result string, a message string and a GuestInfo. Its
 * string getters pass through StringUtils2.nullToEmpty, while getUserinfo returns the field as is
 * and may give null.
 */
package com.tencent.thinker.framework.base.account.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class GuestUserInfo implements Serializable {
    /**
     * Fixed so that earlier serialized responses remain readable.
     */
    private static final long serialVersionUID = -1141010494070714737L;

    /**
     * 成功失败
     */
    public String ret = "";
    /**
     * 错误信息
     */
    public String info = "";
    /**
     * 结果
     */
    public GuestInfo userinfo;

    public String getInfo() {
        return StringUtils2.nullToEmpty(info);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public GuestInfo getUserinfo() {
        return userinfo;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUserinfo(GuestInfo userinfo) {
        this.userinfo = userinfo;
    }
}
