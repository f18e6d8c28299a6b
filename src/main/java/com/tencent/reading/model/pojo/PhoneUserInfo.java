/*
 * Phone-login user info that builds cookie strings from the JSON object held in cookieStr. Cookie
 * forms write "key=value;" pairs, and URL forms write "&key=value" pairs. For createCookieStr and
 * createUrlCookieStr, this user's own pairs come first, followed by those of the user infos
 * UserManager returns for 2, 3 and 4, each only when it has the expected subclass. In debug builds
 * with fake login enabled and LoginActivity.needShowTips false, fixed fake values are used for the
 * cookie string and the WebView cookies.
 */
package com.tencent.reading.model.pojo;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.reading.shareprefrence.LoginPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.user.UserManager;
import com.tencent.reading.utils.BuildUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class PhoneUserInfo extends UserInfo {
	
	public PhoneUserInfo() {
		// Sets loginType to 6, the same value the fake cookie methods write.
		loginType = 6;
	}
	
	@Override
    public String getEncodeUinOrOpenid() {
        // Returns the guest info's uin when a guest info exists, otherwise "".
        if (getGuestInfo() != null) {
            return getGuestInfo().getUin();
        }
        return "";
    }

	@Override
    public boolean isAvailable() {
        // Both the uin and the access token must be non-empty; either one missing makes the user
        // unavailable.
        if (TextUtils.isEmpty(getUin()) || TextUtils.isEmpty(getAccessToken())) {
            return false;
        }
        return true;
    }

	@Override
	@SuppressLint("DefaultLocale")
	public String createCookieStr() {
		// All three conditions must hold for the fake path; otherwise the real cookie string is
		// built from cookieStr.
		if (BuildUtils.isDebugMode() && !LoginActivity.needShowTips && LoginPrefs.isFakeLoginEnabled()) {//调试模式 开启模拟登录
            return createFakeCookieStr();
        }
        StringBuilder tmpCookieStr = new StringBuilder();
        tmpCookieStr.append(createCookieStrInner());
        // Example: the user for 2 is a QQUserInfo and 3 holds some other type, so only the QQ
        // pairs are appended after this user's own.
        if (UserManager.getInstance().getUserInfo(2) instanceof QQUserInfo) {
            tmpCookieStr.append(((QQUserInfo)(UserManager.getInstance().getUserInfo(2)))
            		.createCookieStrInner());
        }
        if (UserManager.getInstance().getUserInfo(3) instanceof WXUserInfo) {
        	tmpCookieStr.append(((WXUserInfo)(UserManager.getInstance().getUserInfo(3)))
            		.createCookieStrInner());
        }
        if (UserManager.getInstance().getUserInfo(4) instanceof SinaUserInfo) {
        	tmpCookieStr.append(((SinaUserInfo)(UserManager.getInstance().getUserInfo(4)))
            		.createCookieStrInner());
        }
        return tmpCookieStr.toString();
	}
	@Override
	public String createUrlCookieStr() {
        // Unlike createCookieStr, this has no fake-login branch.
        StringBuilder tmpCookieStr = new StringBuilder();
        tmpCookieStr.append(createUrlCookieStrInner());
        if (UserManager.getInstance().getUserInfo(2) instanceof QQUserInfo) {
            tmpCookieStr.append(((QQUserInfo)(UserManager.getInstance().getUserInfo(2)))
            		.createUrlCookieStrInner());
        }
        if (UserManager.getInstance().getUserInfo(3) instanceof WXUserInfo) {
        	tmpCookieStr.append(((WXUserInfo)(UserManager.getInstance().getUserInfo(3)))
            		.createUrlCookieStrInner());
        }
        if (UserManager.getInstance().getUserInfo(4) instanceof SinaUserInfo) {
        	tmpCookieStr.append(((SinaUserInfo)(UserManager.getInstance().getUserInfo(4)))
            		.createUrlCookieStrInner());
        }
        return tmpCookieStr.toString();
	}
	
	@Override
	public void createCookieStrForWebView() {
        if (BuildUtils.isDebugMode() && !LoginActivity.needShowTips && LoginPrefs.isFakeLoginEnabled()) {//调试模式 开启模拟登录
            createFakeCookieStrForWebView();
        } else {
            // Each JSON key becomes its own cookie on the fixed domain. If parsing fails, the
            // exception is swallowed, only the cookies set before the failure remain, and sync
            // still runs.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(Application.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            JSONObject obj = null;
            try {
                obj = new JSONObject(cookieStr);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    cookieManager.setCookie(".qq.com", key + "=" + obj.get(key).toString() + ";");
                }
            } catch (Exception e) {

            }
            cookieSyncManager.sync();
        }
	}

	@Override
    protected String createFakeCookieStr() {
        // The fixed debug values; the fake cookie string also carries logintype 6.
        String phone_id = "sdfsdffd";
        return "logintype=" + 6 + "; phone_id=" + phone_id + "; phone_token=" + "sdfasdsa";
    }
	@Override
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        String phone_id = "sdfsdffd";
        String phone_token = "sdfasdsa";
        String logintype = 6 + "";
        cookieManager.setCookie(".qq.com", "phone_id=" + phone_id + ";");
        cookieManager.setCookie(".qq.com", "phone_token=" + phone_token + ";");
        cookieManager.setCookie(".qq.com", "logintype=" + logintype + ";");
        cookieSyncManager.sync();
    }
	
	@Override
	String createCookieStrInner() {
		// Example: cookieStr {"a":"1","b":"2"} gives "a=1;b=2;" with keys in iterator order. If
		// parsing fails, the exception is swallowed and whatever was built so far is returned, ""
		// when parsing itself fails.
		JSONObject obj = null;
		String str = "";
        try {
            obj = new JSONObject(cookieStr);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                str += key + "=" + obj.get(key).toString() + ";";
            }
        } catch (Exception e) {

        }
        return str;
	}
	
	@Override
    String createCookieStrInnerNoLoginType() {
		String str = "";
		try {
			JSONObject obj = new JSONObject(cookieStr);
			Iterator<String> iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// logintype is the only key skipped; every other key is written in the same form
				// as createCookieStrInner.
				if (TextUtils.equals("logintype", key)) {
					continue;
				}
				str += key + "=" + obj.get(key).toString() + ";";
			}
			// Drops the trailing ';', so {"a":"1","logintype":"6"} yields "a=1". When no pair was
			// written, substring(0, -1) throws, and the catch leaves str as "".
			str = str.substring(0, str.length() - 1);
		} catch (Exception e) {
			
		}
		return str;
	}
    @Override
    String createUrlCookieStrInner() {
        // Example: {"a":"1","b":"2"} gives "&a=1&b=2", with a leading '&' and no trailing
        // separator, ready to append to an existing query string.
        JSONObject obj = null;
        String str = "";
        try {
            obj = new JSONObject(cookieStr);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                str += "&" + key + "=" + obj.get(key).toString() ;
            }
        } catch (Exception e) {

        }
        return str;
    }
    @Override
    String createUrlCookieStrInnerNoLoginType() {
    	String str = "";
		try {
			JSONObject obj = new JSONObject(cookieStr);
			Iterator<String> iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (TextUtils.equals("logintype", key)) {
					continue;
				}
				// Same "&key=value" form as createUrlCookieStrInner, minus logintype. There is no
				// trailing separator to strip, so an empty result simply stays "".
				str += "&" + key + "=" + obj.get(key).toString() ;
			}
		} catch (Exception e) {
			
		}
		return str;
    }
}
