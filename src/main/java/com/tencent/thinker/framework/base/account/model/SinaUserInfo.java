/*
 * Holds a login whose identity is a user id plus an access token from the Sina Weibo SDK, and
 * turns it into credential strings for requests and cookies for the WebView. Both string builders
 * start from their inner method, which carries only the user id and token. They then append the
 * qbid, guid and QUA values and the login type 3 set in the constructor. createCookieStrForWebView
 * writes the same values as separate cookies, or fixed values when the debug service asks to kill
 * cookies.
 */
package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * 封装用户登录信息
 */

public class SinaUserInfo extends UserInfo {

    private static final long serialVersionUID = -7366285573071826650L;

    /**
     * Login type 3 is read from this field by both string builders, but the WebView cookie methods
     * write the literal 3, so changing it here does not change those cookies.
     */
    public SinaUserInfo() {
        this.loginType = 3;
    }

    @Override
    public String createUrlCookieStrInner() {
        return "&sina_userid="+ getUin() +"&sina_accesstocken="+ getAccessToken();
    }

    @Override
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public String createUrlCookieStr() {
        // Query form: every pair is prefixed with an ampersand, so the result starts with one,
        // e.g. "&sina_userid=42&sina_accesstocken=t&kb_qbid=..." ending in "&logintype=3".
        String sinaInfo = createUrlCookieStrInner();
        String cookieStr = sinaInfo + String.format("&%s=%s", "kb_qbid", QbIdManager.getQbId());
        cookieStr += String.format("&%s=%s", "qb_guid", GuidManager.getInstance().getGuidString());
        cookieStr += String.format("&%s=%s", "qb_qua", ParamsFacade.getQuaString());
        cookieStr += "&logintype=" + this.loginType;
        return cookieStr;
    }

    @Override
    public String getEncodeUinOrOpenid() {
        return getUin();
    }

    @Override
    public String createCookieStrInner() {
        return " sina_userid=" + this.getUin() + "; sina_accesstocken=" + this.getAccessToken() + "; ";
    }

    @Override
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public boolean isAvailable(int flag) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Requires a non-empty token and the current time in whole seconds to be below
        // expiresTime; at 500 seconds an expiresTime of 500 already counts as expired.
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() / 1000 < expiresTime;
    }

    @Override
    public boolean isCanPay(boolean mLoginSwitch) {
        return isAvailable();
    }

    public void updateSinaWeiboToken(Oauth2AccessToken token) {
        // A null token leaves every field as it was; otherwise token, refresh token, expiry and
        // uid all replace the stored values, so a later isAvailable checks the new expiry.
        if (token == null) {
            return;
        }
        this.accessToken = token.getToken();
        this.refreshToken = token.getRefreshToken();
        this.expiresTime = token.getExpiresTime();
        this.uin = token.getUid();
    }

    @Override
    public String createCookieStr() {
        // Header form: the inner part opens with a space and each pair ends with "; ", giving "
        // sina_userid=42; sina_accesstocken=t; kb_qbid=...; " and a final "logintype=3;" with no
        // trailing space.
        String sinaInfo = createCookieStrInner();
        String cookieStr = sinaInfo + String.format("%s=%s; ", "kb_qbid", QbIdManager.getQbId());
        cookieStr += String.format("%s=%s; ", "qb_guid", GuidManager.getInstance().getGuidString());
        cookieStr += String.format("%s=%s; ", "qb_qua", ParamsFacade.getQuaString());
        cookieStr += String.format("logintype=%d;", loginType);
        return cookieStr;
    }

    @Override
    protected String createFakeCookieStr() {
        return "";
    }

    @Override
    public void createCookieStrForWebView() {
        // With no debug service the real cookies are written; only a present service reporting
        // getKillCookie switches to the fixed values.
        DebugHelperService d = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean needFakeCookie = d != null && d.getKillCookie();
        if (needFakeCookie) {
            createFakeCookieStrForWebView();
            return;
        }
        try {
            // The sync manager is created before any cookie is set so sync can flush them at the
            // end; any exception is swallowed, so the method can return with only some cookies
            // set.
            CookieSyncManager cookieManager = CookieSyncManager.createInstance(AppGlobals.getApplication());

            CookieManager cookieController = CookieManager.getInstance();

            cookieController.setCookie(".qq.com", "sina_userid=" + getUin() + ";");
            cookieController.setCookie(".qq.com", "sina_accesstocken=" + getAccessToken() + ";");
            cookieController.setCookie(".qq.com", "kb_qbid=" + QbIdManager.getQbId() + ";");
            cookieController.setCookie(".qq.com", "qb_guid=" + GuidManager.getInstance().getGuidString() + ";");
            cookieController.setCookie(".qq.com", "qb_qua=" + ParamsFacade.getQuaString() + ";");
            cookieController.setCookie(".qq.com", "logintype=3;");
            cookieManager.sync();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void createFakeCookieStrForWebView() {
        // Unlike the real path this is not wrapped in a try, so an exception here reaches the
        // caller of createCookieStrForWebView.
        CookieSyncManager cookieManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieController = CookieManager.getInstance();
        cookieController.setCookie(".qq.com", "sina_userid=" + 1231464 + ";");
        cookieController.setCookie(".qq.com", "sina_accesstoken=" + "dfasdfasdf" + ";");
        cookieController.setCookie(".qq.com", "logintype=3;");
        cookieManager.sync();
    }
}
