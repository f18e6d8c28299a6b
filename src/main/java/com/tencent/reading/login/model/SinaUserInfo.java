/*
 * Holds a Sina Weibo OAuth login and renders it as cookie and URL fragments. The token, refresh
 * token, expiry and uid are copied in from the SDK's Oauth2AccessToken. Its header and URL
 * builders emit only its own fields. The QQ and WeChat accounts append its inner fragment to their
 * own strings.
 */
package com.tencent.reading.login.model;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;

public class SinaUserInfo extends UserInfo {
    private static final long serialVersionUID = -7366285573071826650L;

    public SinaUserInfo() {
        // Written into the logintype pair by createCookieStr and createUrlCookieStr; the WebView
        // paths write the literal 3.
        this.loginType = 3;
    }

    @Override
    public boolean isAvailable() {
        // Valid only while a token exists and the current time in seconds is below expiresTime, so
        // expiresTime is read as epoch seconds; e.g. with expiresTime 1000, a clock of 999500 ms
        // gives 999 < 1000 (true) and 1000000 ms gives false.
        return !TextUtils.isEmpty(this.accessToken) && System.currentTimeMillis() / 1000 < this.expiresTime;
    }

    public void updateSinaWeiboToken(Oauth2AccessToken oauth2AccessToken) {
        // A null token leaves every field unchanged, so the previous login stays in place.
        if (oauth2AccessToken != null) {
            this.accessToken = oauth2AccessToken.getToken();
            this.refreshToken = oauth2AccessToken.getRefreshToken();
            this.expiresTime = oauth2AccessToken.getExpiresTime();
            this.uin = oauth2AccessToken.getUid();
        }
    }

    @Override
    public String createCookieStr() {
        // With uid U and token T this yields " sina_userid=U; sina_accesstocken=T; logintype=3;".
        return createCookieStrInner() + String.format("logintype=%d;", Integer.valueOf(this.loginType));
    }

    @Override
    public String createUrlCookieStr() {
        return createUrlCookieStrInner() + "&logintype=" + this.loginType;
    }

    @Override
    protected String createFakeCookieStr() {
        return "";
    }

    @Override
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".portal.example", "sina_userid=1231464;");
        cookieManager.setCookie(".portal.example", "sina_accesstoken=dfasdfasdf;");
        cookieManager.setCookie(".portal.example", "logintype=3;");
        createInstance.sync();
    }

    @Override
    public String createCookieStrInner() {
        return " sina_userid=" + getUin() + "; sina_accesstocken=" + getAccessToken() + "; ";
    }

    @Override
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public String createUrlCookieStrInner() {
        return "&sina_userid=" + getUin() + "&sina_accesstocken=" + getAccessToken();
    }

    @Override
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public void createCookieStrForWebView() {
        // This debug check does not consult LoginActivity.sIsLoginSuccessForDebug, so in a debug
        // build with fake login enabled the fixed cookies are written even after a real login.
        if (ScreenUtils.isDebugMode() && DebugPrefs.isFakeLoginEnabled()) {
            createFakeCookieStrForWebView();
            return;
        }
        // Exceptions are dropped, so a failure partway leaves the earlier cookies set; sync() runs
        // last to flush all three.
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".portal.example", "sina_userid=" + getUin() + ";");
            cookieManager.setCookie(".portal.example", "sina_accesstocken=" + getAccessToken() + ";");
            cookieManager.setCookie(".portal.example", "logintype=3;");
            createInstance.sync();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isAvailable(int i) {
        // False for every argument, whatever the token state.
        return false;
    }

    @Override
    public String getEncodeUinOrOpenid() {
        return getUin();
    }

    @Override
    public boolean isCanPay(boolean z) {
        // The flag is ignored; this is the same token-and-expiry test as isAvailable().
        return isAvailable();
    }
}
