/*
 * Holds the login identity for the video player: uin, login cookie, OpenAPI open id and access
 * token, wx open id and login type. Only getUin and getWx_openID turn null or empty into an empty
 * string; the cookie is returned as stored, and openId and accessToken stay null until setOpenApi
 * is called.
 */
package com.tencent.thinker.framework.core.video.legacy.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用于视频播放器的登录信息
 *
 */

public class VideoUserInfo implements Serializable {

    private static final long serialVersionUID = -1475451968458626200L;
    private String uin = "";// 用户信息
    private String loginCookie = "";// 登录cookie信息
    private String openId;// OpenAPI登录用户标识
    private String accessToken;// OpenAPI登录用户验证key
    private String wx_openID = "";// 微信open id
    /**
     * Defaults to OTHERS until setLogintype is called; a null passed there is stored as is.
     */
    private LOGINTYPE logintype = LOGINTYPE.OTHERS;// 用户登录方式

    public enum LOGINTYPE {
        OTHERS, // 默认值
        LOGIN_QQ, // QQ登录
        LOGIN_WX
        // 微信
    }

    public String getLoginCookie() {
        return this.loginCookie;
    }


    public LOGINTYPE getLogintype() {
        return this.logintype;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getUin() {
        if (TextUtils.isEmpty(this.uin)) {
            return "";
        } else {
            return this.uin;
        }
    }

    public void setLoginCookie(String loginCOOKIE) {
        this.loginCookie = loginCOOKIE;
    }

    /**
     * Only openID and accessToken are kept; pf and payToken are accepted but not stored.
     */
    public void setOpenApi(String openID, String accessToken, String pf, String payToken) {
        this.openId = openID;
        this.accessToken = accessToken;
    }

    public void setLogintype(LOGINTYPE logintype) {
        this.logintype = logintype;
    }

    public void setWx_openID(String wx_openID) {
        this.wx_openID = wx_openID;
    }

    public String getWx_openID() {
        if (TextUtils.isEmpty(this.wx_openID)) {
            return "";
        } else {
            return this.wx_openID;
        }
    }
}
