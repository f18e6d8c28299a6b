/*
 * Stand-in for the video SDK's account of the signed-in user (outside code, not served by any
 * registry): it keeps what the app sets.
 */
package com.tencent.qqlive.mediaplayer.api;

public class TVK_UserInfo {

    public enum LOGINTYPE {
        OTHERS, LOGIN_QQ, LOGIN_WX
    }

    private String uin;
    private String wx_openID;
    private LOGINTYPE logintype = LOGINTYPE.OTHERS;
    private boolean vip;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getWx_openID() {
        return wx_openID;
    }

    public void setWx_openID(String wxOpenId) {
        this.wx_openID = wxOpenId;
    }

    public LOGINTYPE getLogintype() {
        return logintype;
    }

    public void setLogintype(LOGINTYPE logintype) {
        this.logintype = logintype;
    }

    public boolean isVip() {
        return vip;
    }

}
