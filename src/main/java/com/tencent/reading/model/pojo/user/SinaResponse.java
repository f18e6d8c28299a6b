/*
 * Holds a login-style response: a publish value, a return code and message, and an access token
 * and refresh token. All fields are private, start as null, and are reached through setters. Every
 * getter maps null to "", so a field that was never set reads as "".
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class SinaResponse implements Serializable {
    /**
     * Fixed stream version; altering it breaks deserialization of instances stored earlier.
     */
    private static final long serialVersionUID = -3534799434348462917L;
    private String publish;
    /**
     * 返回码
     */
    private String ret;

    /**
     * 返回消息
     */
    private String retmsg;
    private String access_token;
    private String refresh_token;

    /**
     * @return the publish
     */
    public String getPublish() {
        return StringUtils.nullToEmpty(publish);
    }

    /**
     * @param publish the publish to set
     */
    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * @return the ret
     */
    public String getRet() {
        return StringUtils.nullToEmpty(ret);
    }

    /**
     * @param ret the ret to set
     */
    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * @return the retmsg
     */
    public String getRetmsg() {
        return StringUtils.nullToEmpty(retmsg);
    }

    /**
     * @param retmsg the retmsg to set
     */
    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getAccess_token() {
        return StringUtils.nullToEmpty(access_token);
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return StringUtils.nullToEmpty(refresh_token);
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
