/*
 * Supplies login credentials for loginType 0, built from lskey, luin, skey and the formatted uin
 * held in UserInfo. The cookie header and URL forms start with these values plus logintype=0. They
 * then append the inner strings of any WXUserInfo, SinaUserInfo and PhoneUserInfo that
 * LoginInfoManager holds under keys 3, 4 and 6. The PhoneUserInfo part is taken without its login
 * type, so only one logintype is sent. The WebView form writes each value as a separate cookie,
 * and fixed fake values replace the header and WebView forms under the debug condition.
 */
package com.tencent.reading.login.model;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;

public class QQUserInfo extends UserInfo {
    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -4021829881076254820L;

    public QQUserInfo() {
        this.loginType = 0;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public boolean isAvailable() {
        // Availability depends only on lskey having at least one character; luin, skey and uin are
        // not checked.
        return getLskey().length() > 0;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createCookieStr() {
        if (ScreenUtils.isTestEnv() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            return createFakeCookieStr();
        }
        // With lskey L, luin N, skey S and formatted uin F, this starts as " lskey=L; luin=N;
        // skey=S; uin=F; logintype=0;", before any linked accounts are appended.
        String str = createCookieStrInner() + String.format("logintype=%d;", Integer.valueOf(this.loginType));
        UserInfo userInfo = LoginInfoManager.getInstance().getUserInfo(3);
        if (userInfo instanceof WXUserInfo) {
            str = str + userInfo.createCookieStrInner();
        }
        UserInfo userInfo2 = LoginInfoManager.getInstance().getUserInfo(4);
        if (userInfo2 instanceof SinaUserInfo) {
            str = str + userInfo2.createCookieStrInner();
        }
        UserInfo userInfo3 = LoginInfoManager.getInstance().getUserInfo(6);
        if (userInfo3 instanceof PhoneUserInfo) {
            // The PhoneUserInfo part ends without a trailing ";" and is the last piece of the
            // string.
            return str + userInfo3.createCookieStrInnerNoLoginType();
        }
        return str;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createUrlCookieStr() {
        // With no linked accounts and the same example values, the result is
        // "&lskey=L&luin=N&skey=S&uin=F&logintype=0".
        String str = createUrlCookieStrInner() + String.format("&logintype=%d", Integer.valueOf(this.loginType));
        UserInfo userInfo = LoginInfoManager.getInstance().getUserInfo(3);
        if (userInfo instanceof WXUserInfo) {
            str += userInfo.createUrlCookieStrInner();
        }
        UserInfo userInfo2 = LoginInfoManager.getInstance().getUserInfo(4);
        if (userInfo2 instanceof SinaUserInfo) {
            str += userInfo2.createUrlCookieStrInner();
        }
        UserInfo userInfo3 = LoginInfoManager.getInstance().getUserInfo(6);
        if (userInfo3 instanceof PhoneUserInfo) {
            return str + userInfo3.createUrlCookieStrInnerNoLoginType();
        }
        return str;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected String createFakeCookieStr() {
        return "logintype=0; lskey=sfsfdsdfaewfweffsfeewe; luin=12345456; skey=asdfadasdfad; uin=12345646 ";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".qq.com", "lskey=adfasdf;");
        cookieManager.setCookie(".qq.com", "luin=123456asdfas;");
        cookieManager.setCookie(".qq.com", "skey=asdfadasdfad;");
        cookieManager.setCookie(".qq.com", "uin=12341654645;");
        cookieManager.setCookie(".qq.com", "logintype=0;");
        createInstance.sync();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createCookieStrInner() {
        return " lskey=" + getLskey() + "; luin=" + getLuin() + "; skey=" + getSkey() + "; uin=" + getFormatUin() + "; ";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createUrlCookieStrInner() {
        // Both the cookie and URL forms send getFormatUin, not the raw uin field.
        return "&lskey=" + getLskey() + "&luin=" + getLuin() + "&skey=" + getSkey() + "&uin=" + getFormatUin();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public void createCookieStrForWebView() {
        if (ScreenUtils.isTestEnv() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            createFakeCookieStrForWebView();
            return;
        }
        // Exceptions from the cookie managers are swallowed. A failure leaves any cookies already
        // set and skips sync.
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".qq.com", "lskey=" + getLskey() + ";");
            cookieManager.setCookie(".qq.com", "luin=" + getLuin() + ";");
            cookieManager.setCookie(".qq.com", "skey=" + getSkey() + ";");
            cookieManager.setCookie(".qq.com", "uin=" + getFormatUin() + ";");
            cookieManager.setCookie(".qq.com", "logintype=0;");
            createInstance.sync();
        } catch (Exception e) {
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public boolean isAvailable(int i) {
        // Only the codes 3, 4, 20 and 33 can report available, and then only when lskey is set.
        // Every other code returns false.
        if (4 != i && 3 != i && 20 != i && 33 != i) {
            return false;
        }
        return isAvailable();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getUserCacheKey() {
        // The cache key is derived from the raw uin field rather than the formatted one.
        return StringUtils.toCacheKey(this.uin);
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public boolean isCanPay(boolean z) {
        // The flag is ignored; payment ability is exactly isAvailable().
        return isAvailable();
    }
}
