/*
 * Builds the credentials for a phone-number login from the inherited cookieStr field, which holds
 * a JSON object whose keys and values become cookie or URL pairs. The cookie header, URL string
 * and WebView cookie builders each parse that JSON afresh and then add the shared kb_qbid, qb_guid
 * and qb_qua pairs. Unlike the other logins in this package, no logintype pair is appended here,
 * so logintype appears only if the JSON itself carries it. When the optional debug service reports
 * killed cookies, fixed canned values are used instead. Parse failures are caught and yield empty
 * account pairs.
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

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 手机登录逻辑
 */
public class PhoneUserInfo extends UserInfo {

    /**
     * loginType 6 is kept on the object, but none of the builders here writes it out.
     */
    public PhoneUserInfo() {
        loginType = 6;
    }

    @Override
    public String createCookieStr() {

        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            return createFakeCookieStr();
        } else {
            // createCookieStrInner returns "" rather than null on an unparsable JSON, so the
            // result is then only the three shared pairs.
            String cookieStr = createCookieStrInner();
            cookieStr += String.format("%s=%s; ", "kb_qbid", QbIdManager.getQbId());
            cookieStr += String.format("%s=%s; ", "qb_guid", GuidManager.getInstance().getGuidString());
            cookieStr += String.format("%s=%s; ", "qb_qua", ParamsFacade.getQuaString());
            return cookieStr;
        }
    }

    @Override
    public void createCookieStrForWebView() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            createFakeCookieStrForWebView();
            return;
        } else {
            try {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
                CookieManager cookieManager = CookieManager.getInstance();

                String cookieStr = "";
                // The local cookieStr shadows the field, so the JSON has to be read through
                // this.cookieStr.
                JSONObject jsonObject = new JSONObject(this.cookieStr);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Example: {"phone_id":"a","phone_token":"b"} produces two setCookie calls,
                    // "phone_id=a;" and then "phone_token=b;".
                    cookieStr = key + "=" + jsonObject.get(key).toString() + ";";
                    cookieManager.setCookie(".account.example", cookieStr);
                }

                cookieStr = "kb_qbid=" + QbIdManager.getQbId() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_guid=" + GuidManager.getInstance().getGuidString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_qua=" + ParamsFacade.getQuaString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                // If the JSON fails to parse, nothing at all is written and sync is skipped,
                // because the exception also jumps past the shared pairs.
                cookieSyncManager.sync();
            } catch (Exception e) {
            }
        }
    }

    @Override
    String createCookieStrInner() {
        String cookieStr = "";
        try {
            JSONObject jsonObject = new JSONObject(this.cookieStr);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String pair = key + "=" + jsonObject.get(key).toString() + ";";
                cookieStr += pair;
            }
        } catch (Exception e) {
        }


        return cookieStr;
    }

    /**
     * Builds the same pairs as createCookieStrInner but skips the logintype key and drops the
     * final ";". For example, {"phone_id":"a","logintype":"6"} builds "phone_id=a;", which is
     * trimmed to "phone_id=a". When no pair is left, substring(0, -1) throws, the catch swallows
     * it, and "" is returned.
     */
    String createCookieStrInnerNoLoginType() {
        String cookieStr = "";
        try {
            JSONObject jsonObject = new JSONObject(this.cookieStr);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (TextUtils.equals("logintype", key)) {
                    continue;
                }
                String pair = key + "=" + jsonObject.get(key).toString() + ";";
                cookieStr += pair;
            }

            cookieStr = cookieStr.substring(0, cookieStr.length() - 1);
        } catch (Exception e) {
        }
        return cookieStr;
    }

    /**
     * This canned string carries logintype=6 itself, since createCookieStr adds no logintype pair.
     */
    protected String createFakeCookieStr() {
        return "logintype=6; phone_id=sdfsdffd; phone_token=sdfasdsa";
    }

    //测试开发使用 分支使用伪造的cookie
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".account.example", "phone_id=sdfsdffd;");
        cookieManager.setCookie(".account.example", "phone_token=sdfasdsa;");
        cookieManager.setCookie(".account.example", "logintype=6;");
        cookieSyncManager.sync();
    }

    @Override
    public String createUrlCookieStr() {
        String urlCookie = createUrlCookieStrInner();
        urlCookie += String.format("&%s=%s", "kb_qbid", QbIdManager.getQbId());
        urlCookie += String.format("&%s=%s", "qb_guid", GuidManager.getInstance().getGuidString());
        urlCookie += String.format("&%s=%s", "qb_qua", ParamsFacade.getQuaString());
        return urlCookie;
    }

    @Override
    String createUrlCookieStrInner() {
        String urlCookie = "";
        try {
            JSONObject jsonObject = new JSONObject(cookieStr);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String pair = "&" + key + "=" + jsonObject.get(key).toString();
                urlCookie += pair;
            }
        } catch (Exception e) {
        }
        return urlCookie;
    }

    @Override
    String createUrlCookieStrInnerNoLoginType() {
        String urlCookie = "";
        try {
            JSONObject jsonObject = new JSONObject(cookieStr);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (TextUtils.equals("logintype", key)) {
                    continue;
                }
                String pair = "&" + key + "=" + jsonObject.get(key).toString();
                urlCookie += pair;
            }
        } catch (Exception e) {
        }
        return urlCookie;
    }

    /**
     * Returns the guest info's uin, or "" when there is no guest info.
     */
    public String getEncodeUinOrOpenid() {
        return getGuestInfo() != null ? getGuestInfo().getUin() : "";
    }

    /**
     * Both the inherited getUin and getAccessToken values must be non-empty, with null counting as
     * empty.
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getUin()) && !TextUtils.isEmpty(getAccessToken());
    }
}
