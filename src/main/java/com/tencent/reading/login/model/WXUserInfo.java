/*
 * Holds a WeChat login, meaning the openid stored as uin, the access and refresh tokens and the
 * unionid, together with profile fields. It renders the login as a cookie header, a URL query
 * fragment and WebView cookies. The header and URL builders put this account's fields and
 * logintype first. They then append the inner fragments of the QQ, Sina and phone accounts that
 * LoginInfoManager holds under keys 2, 4 and 6. updateUserInfo copies a WeiXinUserInfo profile in,
 * and the equals overload compares those same fields against one.
 */
package com.tencent.reading.login.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.model.pojo.WeiXinUserInfo;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;

public class WXUserInfo extends UserInfo {
    private static final long serialVersionUID = -7213016700317683861L;

    public WXUserInfo() {
        // Written as logintype by the header and URL builders; the WebView and fake paths hardcode
        // 1, so a change here must be mirrored there.
        this.loginType = 1;
    }

    @Override
    public boolean isAvailable() {
        // Needs both an openid and an access token; the refresh token and unionid are not checked.
        return (TextUtils.isEmpty(getUin()) || TextUtils.isEmpty(getAccessToken())) ? false : true;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String createCookieStr() {
        // Debug builds can substitute fixed fake credentials
        if (ScreenUtils.isDebugMode() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            return createFakeCookieStr();
        }
        // E.g. token T, openid O, refresh R and unionid U give " access_token=T; openid=O;
        // refresh_token=R; appid=YOUR_WX_APP_ID; unionid=U; logintype=1;".
        String cookie = createCookieStrInner() + String.format("logintype=%d;", Integer.valueOf(this.loginType));
        UserInfo info = LoginInfoManager.getInstance().getUserInfo(2);
        // QQUserInfoV2 also passes this check because it extends QQUserInfo, and it contributes
        // its open_* fragment.
        if (info instanceof QQUserInfo) {
            cookie = cookie + info.createCookieStrInner();
        }
        UserInfo info2 = LoginInfoManager.getInstance().getUserInfo(4);
        if (info2 instanceof SinaUserInfo) {
            cookie = cookie + info2.createCookieStrInner();
        }
        UserInfo info3 = LoginInfoManager.getInstance().getUserInfo(6);
        if (info3 instanceof PhoneUserInfo) {
            return cookie + info3.createCookieStrInnerNoLoginType();
        }
        return cookie;
    }

    @Override
    public String createUrlCookieStr() {
        // The URL inner fragment leaves out unionid, e.g.
        // "&access_token=T&openid=O&refresh_token=R&appid=YOUR_WX_APP_ID&logintype=1".
        String cookie = createUrlCookieStrInner() + String.format("&logintype=%d", Integer.valueOf(this.loginType));
        UserInfo info = LoginInfoManager.getInstance().getUserInfo(2);
        if (info instanceof QQUserInfo) {
            cookie = cookie + info.createUrlCookieStrInner();
        }
        UserInfo info2 = LoginInfoManager.getInstance().getUserInfo(4);
        if (info2 instanceof SinaUserInfo) {
            cookie = cookie + info2.createUrlCookieStrInner();
        }
        UserInfo info3 = LoginInfoManager.getInstance().getUserInfo(6);
        if (info3 instanceof PhoneUserInfo) {
            return cookie + info3.createUrlCookieStrInnerNoLoginType();
        }
        return cookie;
    }

    @Override
    public void createCookieStrForWebView() {
        if (ScreenUtils.isDebugMode() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            createFakeCookieStrForWebView();
            return;
        }
        // Exceptions are dropped, so a failure partway leaves the earlier cookies set; sync()
        // comes after all five setCookie calls to flush them.
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".portal.example", "appid=YOUR_WX_APP_ID;");
            cookieManager.setCookie(".portal.example", "openid=" + getUin() + ";");
            cookieManager.setCookie(".portal.example", "refresh_token=" + getRefreshToken() + ";");
            cookieManager.setCookie(".portal.example", "access_token=" + getAccessToken() + ";");
            cookieManager.setCookie(".portal.example", "logintype=1;");
            createInstance.sync();
        } catch (Exception e) {
        }
    }

    @Override
    protected String createFakeCookieStr() {
        return "logintype=1; access_token=sdfsfeewwewew; openid=fewfewfwefwef; refresh_token=oomjjjhnlkliih; appid=YOUR_WX_APP_ID";
    }

    @Override
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".portal.example", "appid=YOUR_WX_APP_ID;");
        cookieManager.setCookie(".portal.example", "openid=456431232131;");
        cookieManager.setCookie(".portal.example", "refresh_token=sdfasdfasdfasdf;");
        cookieManager.setCookie(".portal.example", "access_token=werqwerqwdfsd;");
        cookieManager.setCookie(".portal.example", "logintype=1;");
        createInstance.sync();
    }

    @Override
    public String createCookieStrInner() {
        return " access_token=" + getAccessToken() + "; openid=" + getUin() + "; refresh_token=" + getRefreshToken() + "; appid=YOUR_WX_APP_ID; unionid=" + getUnionid() + "; ";
    }

    @Override
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public String createUrlCookieStrInner() {
        return ((("&access_token=" + getAccessToken()) + "&openid=" + getUin()) + "&refresh_token=" + getRefreshToken()) + "&appid=YOUR_WX_APP_ID";
    }

    @Override
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public boolean isAvailable(int i) {
        // Ignores the argument and applies the plain openid-and-token check for every value.
        return isAvailable();
    }

    @Override
    public String getEncodeUinOrOpenid() {
        return getUin();
    }

    @Override
    public boolean isCanPay(boolean z) {
        return isAvailable();
    }

    public void updateUserInfo(WeiXinUserInfo weiXinUserInfo) {
        // A null profile leaves every field unchanged.
        if (weiXinUserInfo != null) {
            this.headurl = weiXinUserInfo.getHeadimgurl();
            this.name = weiXinUserInfo.getNickname();
            this.sex = weiXinUserInfo.getSex();
            this.city = weiXinUserInfo.city;
            this.province = weiXinUserInfo.province;
            this.country = weiXinUserInfo.country;
        }
    }

    public boolean equals(WeiXinUserInfo weiXinUserInfo) {
        // Compares exactly the six profile fields that updateUserInfo copies, not the tokens or
        // the openid; TextUtils.equals treats two nulls as equal. Because the parameter is a
        // WeiXinUserInfo, this is an overload and does not override Object.equals.
        return weiXinUserInfo != null && TextUtils.equals(weiXinUserInfo.sex, this.sex) && TextUtils.equals(weiXinUserInfo.city, this.city) && TextUtils.equals(weiXinUserInfo.headimgurl, this.headurl) && TextUtils.equals(weiXinUserInfo.province, this.province) && TextUtils.equals(weiXinUserInfo.country, this.country) && TextUtils.equals(weiXinUserInfo.nickname, this.name);
    }
}
