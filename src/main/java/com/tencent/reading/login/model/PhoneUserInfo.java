/*
 * Supplies login credentials for loginType 6, where the credentials are a JSON object in cookieStr
 * whose members are copied out as name=value pairs. The cookie header and URL forms also append
 * the inner strings of any QQUserInfo, WXUserInfo and SinaUserInfo held by LoginInfoManager under
 * keys 2, 3 and 4, in that order. The NoLoginType variants leave out the logintype member, so
 * another account's string can carry its own login type. Fixed fake values replace the header and
 * WebView forms when the debug test-environment and fake-login checks all hold.
 */
package com.tencent.reading.login.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.manager.LoginInfoManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ScreenUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class PhoneUserInfo extends UserInfo {
    public PhoneUserInfo() {
        this.loginType = 6;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String getEncodeUinOrOpenid() {
        // The id comes from the guest info, and it is empty when there is none.
        return getGuestInfo() != null ? getGuestInfo().getUin() : "";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public boolean isAvailable() {
        // getUin and getAccessToken from UserInfo must both be non-empty.
        return (TextUtils.isEmpty(getUin()) || TextUtils.isEmpty(getAccessToken())) ? false : true;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    @SuppressLint({"DefaultLocale"})
    public String createCookieStr() {
        if (ScreenUtils.isTestEnv() && !LoginActivity.sIsLoginSuccessForDebug && DebugPrefs.isFakeLoginEnabled()) {
            return createFakeCookieStr();
        }
        // No logintype is appended here. It appears only if cookieStr itself has a logintype
        // member.
        String createCookieStrInner2 = createCookieStrInner();
        UserInfo userInfo = LoginInfoManager.getInstance().getUserInfo(2);
        // The instanceof test also skips an empty slot, so a missing account adds nothing. Each
        // inner string follows straight on from the previous one.
        if (userInfo instanceof QQUserInfo) {
            createCookieStrInner2 = createCookieStrInner2 + userInfo.createCookieStrInner();
        }
        UserInfo userInfo2 = LoginInfoManager.getInstance().getUserInfo(3);
        if (userInfo2 instanceof WXUserInfo) {
            createCookieStrInner2 = createCookieStrInner2 + userInfo2.createCookieStrInner();
        }
        UserInfo userInfo3 = LoginInfoManager.getInstance().getUserInfo(4);
        if (userInfo3 instanceof SinaUserInfo) {
            return createCookieStrInner2 + userInfo3.createCookieStrInner();
        }
        return createCookieStrInner2;
    }

    @Override // com.tencent.reading.login.model.UserInfo
    public String createUrlCookieStr() {
        // This URL form has no fake-login branch, so it is always built from cookieStr and the
        // linked accounts.
        String str;
        String createUrlCookieStrInner = createUrlCookieStrInner();
        UserInfo userInfo = LoginInfoManager.getInstance().getUserInfo(2);
        if (userInfo instanceof QQUserInfo) {
            str = createUrlCookieStrInner + userInfo.createUrlCookieStrInner();
        } else {
            str = createUrlCookieStrInner;
        }
        UserInfo userInfo2 = LoginInfoManager.getInstance().getUserInfo(3);
        if (userInfo2 instanceof WXUserInfo) {
            str += userInfo2.createUrlCookieStrInner();
        }
        UserInfo userInfo3 = LoginInfoManager.getInstance().getUserInfo(4);
        if (userInfo3 instanceof SinaUserInfo) {
            return str + userInfo3.createUrlCookieStrInner();
        }
        return str;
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
            // A null or malformed cookieStr throws here, and the exception is swallowed before any
            // cookie is set. A failure partway through leaves the earlier cookies set and skips
            // sync.
            JSONObject jSONObject = new JSONObject(this.cookieStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // Each JSON member becomes its own cookie. The value goes through toString, so
                // numbers and booleans arrive as their text.
                cookieManager.setCookie(".qq.com", next + "=" + jSONObject.get(next).toString() + ";");
            }
            createInstance.sync();
        } catch (Exception e) {
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected String createFakeCookieStr() {
        return "logintype=6; phone_id=sdfsdffd; phone_token=sdfasdsa";
    }

    @Override // com.tencent.reading.login.model.UserInfo
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".qq.com", "phone_id=sdfsdffd;");
        cookieManager.setCookie(".qq.com", "phone_token=sdfasdsa;");
        cookieManager.setCookie(".qq.com", "logintype=6;");
        createInstance.sync();
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createCookieStrInner() {
        String str = "";
        try {
            // For cookieStr {"phone_id":"a","logintype":6} this gives "phone_id=a;logintype=6;".
            // If parsing fails the result is "". A failure while reading values returns the pairs
            // built so far.
            JSONObject jSONObject = new JSONObject(this.cookieStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                str = str + next + "=" + jSONObject.get(next).toString() + ";";
            }
            return str;
        } catch (Exception e) {
            return str;
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createCookieStrInnerNoLoginType() {
        String str = "";
        try {
            JSONObject jSONObject = new JSONObject(this.cookieStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // For the same JSON, str is "phone_id=a;" before trimming and "phone_id=a" after.
                // When no member is kept, str is empty, substring(0, -1) throws, and the catch
                // returns "".
                if (!TextUtils.equals("logintype", next)) {
                    str = str + next + "=" + jSONObject.get(next).toString() + ";";
                }
            }
            // Drop the trailing separator
            return str.substring(0, str.length() - 1);
        } catch (Exception e) {
            return str;
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createUrlCookieStrInner() {
        String str = "";
        try {
            JSONObject jSONObject = new JSONObject(this.cookieStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // For the same JSON this gives "&phone_id=a&logintype=6", with each member led by
                // "&".
                str = str + "&" + next + "=" + jSONObject.get(next).toString();
            }
            return str;
        } catch (Exception e) {
            return str;
        }
    }

    @Override // com.tencent.reading.login.model.UserInfo
    String createUrlCookieStrInnerNoLoginType() {
        String str = "";
        try {
            JSONObject jSONObject = new JSONObject(this.cookieStr);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // For the same JSON this gives "&phone_id=a", because logintype is skipped.
                if (!TextUtils.equals("logintype", next)) {
                    str = str + "&" + next + "=" + jSONObject.get(next).toString();
                }
            }
            return str;
        } catch (Exception e) {
            return str;
        }
    }
}
