/*
 * Supplies login credentials for loginType 5, reading the access token and uin from the mHuaWei
 * data held in UserInfo through HuaWeiUserData. The same credentials go out in three forms: a
 * semicolon cookie header string, an ampersand-joined URL parameter string, and cookies written
 * into the WebView cookie store. The header and WebView paths first test a debug condition: test
 * environment, no real debug login yet, and fake login enabled in DebugPrefs. When all three hold,
 * fixed fake values are used instead.
 */
package com.tencent.reading.login.model;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.huawei.HuaWeiUserData;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;

public class HuaWeiUserInfo extends UserInfo {
    public HuaWeiUserInfo() {
        this.loginType = 5;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getHeadurl() {
        return HuaWeiUserData.getHeadUrl(this.mHuaWei);
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getName() {
        return HuaWeiUserData.getName(this.mHuaWei);
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getSex() {
        return String.valueOf(HuaWeiUserData.getSex(this.mHuaWei));
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getUin() {
        return HuaWeiUserData.getUin(this.mHuaWei);
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getEncodeUinOrOpenid() {
        // The encoded id comes from the guest info rather than from mHuaWei, and it is empty when
        // there is no guest info.
        return getGuestInfo() != null ? getGuestInfo().getUin() : "";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public boolean isAvailable() {
        String uin = HuaWeiUserData.getUin(this.mHuaWei);
        String accessToken = HuaWeiUserData.getAccessToken(this.mHuaWei);
        // Both the uin and the access token must be non-empty. Either one missing makes the
        // account unavailable.
        return (TextUtils.isEmpty(uin) || TextUtils.isEmpty(accessToken)) ? false : true;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createCookieStr() {
        String inner = createCookieStrInner();
        // Outside the fake case, the inner string gets the login type appended. With token T and
        // uin U the result reads "hw_access_token=T; hw_open_id=U; hw_client_id=...;
        // logintype=5;". When mHuaWei is null the inner part is null and is replaced by "", so the
        // result is just "logintype=5;".
        return (ScreenUtils.isTestEnv() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) ? createFakeCookieStr() : (inner != null ? inner : "") + String.format("logintype=%d;", Integer.valueOf(this.loginType));
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createUrlCookieStr() {
        // There is no fake-login branch here. When mHuaWei is null the inner part is "", and the
        // result is "&logintype=5".
        return createUrlCookieStrInner() + String.format("&logintype=%d", Integer.valueOf(this.loginType));
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public void createCookieStrForWebView() {
        if (ScreenUtils.isTestEnv() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            createFakeCookieStrForWebView();
            return;
        }
        try {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are written only when account data exists; otherwise nothing is set or
            // synced. Any exception from the cookie managers is swallowed, leaving whatever
            // cookies were already set.
            if (this.mHuaWei != null) {
                cookieManager.setCookie(".qq.com", "hw_client_id=HW_CLIENT_ID_PLACEHOLDER; ");
                cookieManager.setCookie(".qq.com", "hw_open_id=" + HuaWeiUserData.getUin(this.mHuaWei) + "; ");
                cookieManager.setCookie(".qq.com", "hw_access_token=" + HuaWeiUserData.getAccessToken(this.mHuaWei) + "; ");
                cookieManager.setCookie(".qq.com", "logintype=5;");
                // sync pushes the cookies set above from memory to persistent storage.
                createInstance.sync();
            }
        } catch (Exception e) {
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected String createFakeCookieStr() {
        return "logintype=5; hw_access_token=eeqweqw; hw_open_id=432423; hw_client_id=423423";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".qq.com", "hw_client_id=321312; ");
        cookieManager.setCookie(".qq.com", "hw_open_id=sdfdf; ");
        cookieManager.setCookie(".qq.com", "hw_access_token=dfsdfs; ");
        cookieManager.setCookie(".qq.com", "logintype=5;");
        createInstance.sync();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createCookieStrInner() {
        if (this.mHuaWei == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The order is token, then open id, then client id. Each entry ends in "; ", so another
        // account's cookie text can be appended directly.
        sb.append("hw_access_token=").append(HuaWeiUserData.getAccessToken(this.mHuaWei)).append("; ").append("hw_open_id=").append(HuaWeiUserData.getUin(this.mHuaWei)).append("; ").append("hw_client_id=").append("HW_CLIENT_ID_PLACEHOLDER").append("; ");
        return sb.toString();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createCookieStrInnerNoLoginType() {
        return null;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createUrlCookieStrInner() {
        if (this.mHuaWei == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Every parameter, the first included, starts with "&", so the result can be appended to a
        // URL that already has a query.
        sb.append("&").append("hw_access_token=").append(HuaWeiUserData.getAccessToken(this.mHuaWei)).append("&").append("hw_open_id=").append(HuaWeiUserData.getUin(this.mHuaWei)).append("&").append("hw_client_id=").append("HW_CLIENT_ID_PLACEHOLDER");
        return sb.toString();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }
}
