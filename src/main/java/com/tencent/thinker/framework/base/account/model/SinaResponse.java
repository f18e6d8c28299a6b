/*
 * Holds a Sina login response as string fields: a return code, its message, the access and refresh
 * tokens, and a publish value. Every getter passes its field through StringUtils2.nullToEmpty,
 * while the setters store whatever they are given, null included.
 */
package com.tencent.thinker.framework.base.account.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 新浪的返回Bean
 */
public class SinaResponse implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -3534799434348462917L;
    //返回码
    private String ret;
    //错误信息
    private String retmsg;
    private String access_token;
    private String refresh_token;
    private String publish;


    public String getAccess_token() {
        return StringUtils2.nullToEmpty(access_token);
    }


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    public String getPublish() {
        return StringUtils2.nullToEmpty(publish);
    }


    public void setPublish(String publish) {
        this.publish = publish;
    }


    public String getRefresh_token() {
        return StringUtils2.nullToEmpty(refresh_token);
    }


    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }


    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }


    public void setRet(String ret) {
        this.ret = ret;
    }


    public String getRetmsg() {
        return StringUtils2.nullToEmpty(retmsg);
    }


    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

}
