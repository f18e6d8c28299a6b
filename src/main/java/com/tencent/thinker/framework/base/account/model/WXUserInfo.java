/*
 * Holds a login identified by an openid (kept in uin), an access token and a refresh token, and
 * turns it into credential strings and WebView cookies under login type 1. Each builder starts
 * from its inner method with the token, openid, refresh token and app id. It then adds the qbid,
 * guid and QUA values and the login type. Here both createCookieStr and createCookieStrForWebView
 * ask the debug service first and switch to fixed values when it reports getKillCookie. Profile
 * fields can be copied from a WeiXinUserInfo and compared with one.
 */
package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.AppIdConfig;

public class WXUserInfo extends UserInfo {

    private static final long serialVersionUID = -7213016700317683861L;

    /**
     * Login type 1 is read from this field by createCookieStr and createUrlCookieStr, while the
     * WebView methods write the literal 1.
     */
    public WXUserInfo() {
        this.loginType = 1;
    }

    @Override
    public String createCookieStr() {
        // Only a present debug service that reports getKillCookie leads to the fixed string; with
        // no service the real values are used.
        DebugHelperService d = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean needFakeCookie = d != null && d.getKillCookie();
        if (needFakeCookie) {
            return createFakeCookieStr();
        }
        // The inner part already ends with "; ", so the appended pairs follow directly, e.g. "
        // access_token=a; openid=o; refresh_token=r; appid=...; unionid=u; kb_qbid=...; " closed
        // by "logintype=1;".
        String wxInfo = createCookieStrInner();
        String cookieStr = wxInfo + String.format("%s=%s; ", "kb_qbid", QbIdManager.getQbId());
        cookieStr += String.format("%s=%s; ", "qb_guid", GuidManager.getInstance().getGuidString());
        cookieStr += String.format("%s=%s; ", "qb_qua", ParamsFacade.getQuaString());
        cookieStr += String.format("logintype=%d;", loginType);
        return cookieStr;
    }

    @Override
    public void createCookieStrForWebView() {
        DebugHelperService d = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean needFakeCookie = d != null && d.getKillCookie();
        if (needFakeCookie) {
            createFakeCookieStrForWebView();
            return;
        }
        try {
            // Cookies are written one pair at a time and flushed by sync at the end; an exception
            // at any step is swallowed, so later pairs and the sync can be skipped.
            CookieSyncManager cookieManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
            CookieManager cookieController = CookieManager.getInstance();
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "appid", AppIdConfig.appId));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "openid", getUin()));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "refresh_token", getRefreshToken()));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "access_token", getAccessToken()));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "kb_qbid", QbIdManager.getQbId()));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "qb_guid", GuidManager.getInstance().getGuidString()));
            cookieController.setCookie(".qq.com", String.format("%s=%s;", "qb_qua", ParamsFacade.getQuaString()));
            cookieController.setCookie(".qq.com", "logintype=1;");
            cookieManager.sync();
        } catch (Exception ignored) {
        }
    }

    @Override
    public String createCookieStrInner() {
        // unionid appears only in this header string, not in createUrlCookieStrInner or among the
        // WebView cookies.
        return " access_token=" + getAccessToken() + "; openid=" + getUin() + "; refresh_token=" + getRefreshToken() +
                "; appid=" + AppIdConfig.appId + "; unionid=" + getUnionid() + "; ";
    }

    @Override
    protected String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    protected String createFakeCookieStr() {
        // The fixed string puts logintype first and has no trailing separator, unlike the real
        // header string.
        return "logintype=1; access_token=sdfsfeewwewew; openid=fewfewfwefwef; refresh_token=oomjjjhnlkliih; appid=" + AppIdConfig.appId;
    }

    @Override
    protected void createFakeCookieStrForWebView() {
        // Not wrapped in a try, so an exception here reaches the caller of
        // createCookieStrForWebView.
        CookieSyncManager cookieManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieController = CookieManager.getInstance();
        cookieController.setCookie(".qq.com", "appid=" + AppIdConfig.appId + ";");
        cookieController.setCookie(".qq.com", "openid=" + 456431232131L + ";");
        cookieController.setCookie(".qq.com", "refresh_token=" + "sdfasdfasdfasdf" + ";");
        cookieController.setCookie(".qq.com", "access_token=" + "werqwerqwdfsd" + ";");
        cookieController.setCookie(".qq.com", "logintype=1;");
        cookieManager.sync();
    }

    @Override
    public boolean isAvailable() {
        // Needs both a non-empty openid and access token; no expiry is checked, unlike
        // SinaUserInfo.
        return !TextUtils.isEmpty(getUin()) && !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public boolean isAvailable(int userInfoFlag) {
        // The flag is ignored, so both overloads give the same answer.
        return isAvailable();
    }

    @Override
    public String createUrlCookieStr() {

        String qqInfo = createUrlCookieStrInner();
        // Yields e.g. "&access_token=a&openid=o&refresh_token=r&appid=..." followed by the
        // kb_qbid, qb_guid and qb_qua pairs and "&logintype=1".
        String cookieStr = qqInfo + String.format("&%s=%s", "kb_qbid", QbIdManager.getQbId());
        cookieStr += String.format("&%s=%s", "qb_guid", GuidManager.getInstance().getGuidString());
        cookieStr += String.format("&%s=%s", "qb_qua", ParamsFacade.getQuaString());
        cookieStr += String.format("&logintype=%d", loginType);
        return cookieStr;
    }

    @Override
    protected String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public String createUrlCookieStrInner() {
        String cookie = "&access_token=" + getAccessToken();
        cookie += "&openid=" + getUin();
        cookie += "&refresh_token=" + getRefreshToken();
        cookie += "&appid=" + AppIdConfig.appId;
        return cookie;
    }

    @Override
    public boolean isCanPay(boolean isLogInSwitch) {
        // Paying is allowed whenever the login is available; the switch argument is not read.
        return isAvailable();
    }

    @Override
    public String getEncodeUinOrOpenid() {
        return getUin();
    }

    public void updateUserInfo(WeiXinUserInfo wxUserInfo) {
        // A null argument is ignored; otherwise six profile fields are overwritten. Head image,
        // nickname and sex come through getters that turn null into "", while city, province and
        // country are copied as they are, possibly null.
        if (wxUserInfo == null) {
            return;
        }
        headurl = wxUserInfo.getHeadimgurl();
        name = wxUserInfo.getNickname();
        sex = wxUserInfo.getSex();
        city = wxUserInfo.city;
        province = wxUserInfo.province;
        country = wxUserInfo.country;
    }

    public boolean equals(WeiXinUserInfo other) {
        if (other == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal but not null and "", so after updateUserInfo
        // copies a profile whose nickname is null (stored here as ""), comparing against that same
        // profile gives false.
        if (!(TextUtils.equals(other.sex, this.sex) &&
                TextUtils.equals(other.city, this.city) &&
                TextUtils.equals(other.headimgurl, this.headurl) &&
                TextUtils.equals(other.province, this.province) &&
                TextUtils.equals(other.country, this.country) &&
                TextUtils.equals(other.nickname, this.name))) {
            return false;
        }
        return true;
    }
}
