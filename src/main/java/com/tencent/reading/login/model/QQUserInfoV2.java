/*
 * Turns a QQ login into three forms: a cookie header string with semicolon-separated pairs, a URL
 * query fragment with ampersand-separated pairs, and cookies written into the WebView cookie
 * store. The header and URL builders start with this account's own fields plus logintype. They
 * then append the inner fragments of the other accounts that LoginInfoManager holds under keys 3,
 * 4 and 6, so one string can carry several logins at once. The account counts as available when it
 * has both a uin and an access token. The pay token, pf, pfkey and message fields are only stored
 * here for callers.
 */
package com.tencent.reading.login.model;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;

public class QQUserInfoV2 extends QQUserInfo {
    private String msg;
    private String payToken;
    private String pf;
    private String pfkey;

    public QQUserInfoV2() {
        // Written as logintype by createCookieStr and createUrlCookieStr; the WebView and fake
        // paths write the literal 11 instead, so a change here must be mirrored there.
        this.loginType = 11;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getUin()) && !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public String createCookieStr() {
        // Debug builds can substitute fixed fake credentials
        if (ScreenUtils.isDebugMode() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            return createFakeCookieStr();
        }
        // With uin A and token T this starts as " open_access_token=T; open_openid=A;
        // open_appid=YOUR_QQ_APP_ID; logintype=11;", and each appended inner fragment begins with
        // a space so plain concatenation keeps the pairs separated.
        String cookie = createCookieStrInner() + String.format("logintype=%d;", Integer.valueOf(this.loginType));
        // Another account's fragment is appended only when its stored entry has the expected
        // subclass, so a null or differently typed entry adds nothing.
        UserInfo info = LoginInfoManager.getInstance().getUserInfo(3);
        if (info instanceof WXUserInfo) {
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
        // Same composition as createCookieStr but with &key=value pairs, e.g.
        // "&open_access_token=T&open_openid=A&open_appid=YOUR_QQ_APP_ID&logintype=11"; this
        // builder has no debug fake branch.
        String cookie = createUrlCookieStrInner() + String.format("&logintype=%d", Integer.valueOf(this.loginType));
        UserInfo info = LoginInfoManager.getInstance().getUserInfo(3);
        if (info instanceof WXUserInfo) {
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
    protected String createFakeCookieStr() {
        return "logintype=11; open_access_token=sdfsfeewwewew; open_openid=fewfewfwefwef; open_appid=YOUR_QQ_APP_ID";
    }

    @Override
    protected void createFakeCookieStrForWebView() {
        // Sets the same four cookie names as the real WebView path but with fixed values, then
        // sync() flushes them to the store.
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".portal.example", "open_appid=YOUR_QQ_APP_ID;");
        cookieManager.setCookie(".portal.example", "open_openid=456431232131;");
        cookieManager.setCookie(".portal.example", "open_access_token=werqwerqwdfsd;");
        cookieManager.setCookie(".portal.example", "logintype=11;");
        createInstance.sync();
    }

    @Override
    public String createCookieStrInner() {
        return " open_access_token=" + getAccessToken() + "; open_openid=" + getUin() + "; open_appid=YOUR_QQ_APP_ID; ";
    }

    @Override
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public String createUrlCookieStrInner() {
        return (("&open_access_token=" + getAccessToken()) + "&open_openid=" + getUin()) + "&open_appid=YOUR_QQ_APP_ID";
    }

    @Override
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override
    public void createCookieStrForWebView() {
        if (ScreenUtils.isDebugMode() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            createFakeCookieStrForWebView();
            return;
        }
        // Any exception is swallowed, so a failure partway leaves only the cookies set before it;
        // sync() runs after every setCookie call so all four are flushed together.
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".portal.example", "open_appid=YOUR_QQ_APP_ID;");
            cookieManager.setCookie(".portal.example", "open_openid=" + getUin() + ";");
            cookieManager.setCookie(".portal.example", "open_access_token=" + getAccessToken() + ";");
            cookieManager.setCookie(".portal.example", "logintype=11;");
            createInstance.sync();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isAvailable(int i) {
        // Only the arguments 3, 4, 20 and 33 get the normal credential check; e.g. isAvailable(5)
        // is false even with a valid uin and token.
        if (4 == i || 3 == i || 20 == i || 33 == i) {
            return isAvailable();
        }
        return false;
    }

    @Override
    public String getUserCacheKey() {
        // The key depends only on the uin field, so it stays the same when the access token
        // changes.
        return StringUtils.toCacheKey(this.uin);
    }

    @Override
    public boolean isCanPay(boolean z) {
        // The flag is ignored; paying needs only the same uin and token check as isAvailable().
        return isAvailable();
    }

    public String getPayToken() {
        return this.payToken;
    }

    public void setPayToken(String str) {
        this.payToken = str;
    }

    public String getPf() {
        return this.pf;
    }

    public void setPf(String str) {
        this.pf = str;
    }

    public String getPfkey() {
        return this.pfkey;
    }

    public void setPfkey(String str) {
        this.pfkey = str;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String str) {
        this.msg = str;
    }
}
