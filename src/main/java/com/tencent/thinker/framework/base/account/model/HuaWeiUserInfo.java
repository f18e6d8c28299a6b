/*
 * Builds the credentials that a Huawei-account login sends to servers, in three forms: a cookie
 * header string, query-string pairs for URLs, and cookies written straight into the WebView cookie
 * store. Each cookie builder first asks the optional debug service whether cookies are killed, and
 * if so it emits fixed canned values instead. Otherwise the account pairs come from the inherited
 * mHuaWei object through UserInfoParser. The public builders then append the shared kb_qbid,
 * qb_guid, qb_qua and logintype pairs after those account pairs. Availability and the profile
 * getters read the same mHuaWei object.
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
import com.tencent.thinker.framework.base.account.parser.UserInfoParser;

/**
 *华为登录逻辑
 */
public class HuaWeiUserInfo extends UserInfo {

    /**
     * The loginType of 5 set here is what createCookieStr and createUrlCookieStr write out as the
     * logintype pair.
     */
    public HuaWeiUserInfo() {
        loginType = 5;
    }

    /**
     * 生成用于cookie请求头的字符串
     */
    public String createCookieStr() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        // The debug service is optional, and when it is absent the real cookie path is taken.
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            return createFakeCookieStr();
        } else {
            String cookieStr = createCookieStrInner();
            // createCookieStrInner returns null when no Huawei account is held, so an empty prefix
            // keeps the string appendable. In that case the result holds only the kb_qbid,
            // qb_guid, qb_qua and logintype pairs.
            if (cookieStr == null) {
                cookieStr = "";
            }
            cookieStr += String.format("%s=%s; ", "kb_qbid", QbIdManager.getQbId());
            cookieStr += String.format("%s=%s; ", "qb_guid", GuidManager.getInstance().getGuidString());
            cookieStr += String.format("%s=%s; ", "qb_qua", ParamsFacade.getQuaString());
            // The string ends with "logintype=5;" and no trailing space, unlike the pairs before
            // it.
            cookieStr += String.format("logintype=%d;", loginType);
            return cookieStr;
        }
    }

    public void createCookieStrForWebView() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            createFakeCookieStrForWebView();
            return;
        } else {
            try {
                // createInstance is set up before any cookie is written so that the sync at the
                // end can flush them to persistent storage.
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
                CookieManager cookieManager = CookieManager.getInstance();

                // With no Huawei account nothing is written and sync is skipped, so cookies
                // already in the store stay as they were.
                if (mHuaWei == null) {
                    return;
                }

                String cookieStr = "";
                // Each pair goes in its own setCookie call, because the cookie manager takes one
                // cookie per call.
                cookieStr = "hw_client_id=HUAWEI_CLIENT_ID; ";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "hw_open_id=" + UserInfoParser.getUserId(mHuaWei) + "; ";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "hw_access_token=" + UserInfoParser.getAccessToken(mHuaWei) + "; ";
                cookieManager.setCookie(".account.example", cookieStr);


                cookieStr = "kb_qbid=" + QbIdManager.getQbId() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_guid=" + GuidManager.getInstance().getGuidString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_qua=" + ParamsFacade.getQuaString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "logintype=5;";
                cookieManager.setCookie(".account.example", cookieStr);

                // Any exception is swallowed, so a failure midway leaves the pairs already set in
                // place and skips this sync.
                cookieSyncManager.sync();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives the three Huawei pairs, token first and each ending in "; ", or null when there is no
     * account; createCookieStr relies on that null.
     */
    protected String createCookieStrInner() {
        if (mHuaWei == null) {
            return null;
        }
        String cookieStr = "";
        cookieStr += "hw_access_token=" + UserInfoParser.getAccessToken(mHuaWei) + "; ";
        cookieStr += "hw_open_id=" + UserInfoParser.getUserId(mHuaWei) + "; ";
        cookieStr += "hw_client_id=HUAWEI_CLIENT_ID; ";

        return cookieStr;
    }

    protected String createCookieStrInnerNoLoginType() {
        return null;
    }

    protected String createFakeCookieStr() {
        return "logintype=5; hw_access_token=eeqweqw; hw_open_id=432423; hw_client_id=423423";
    }

    //测试开发使用 分支使用伪造的cookie
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".account.example", "hw_client_id=321312; ");
        cookieManager.setCookie(".account.example", "hw_open_id=sdfdf; ");
        cookieManager.setCookie(".account.example", "hw_access_token=dfsdfs; ");
        cookieManager.setCookie(".account.example", "logintype=5;");
        cookieSyncManager.sync();
    }

    /**
     * Starts from createUrlCookieStrInner, which returns "" rather than null when there is no
     * account, so the appends never see null. Every pair leads with "&", so the result looks like
     * "&hw_access_token=...&hw_open_id=...&hw_client_id=...&kb_qbid=...&qb_guid=...&qb_qua=...&logintype=5".
     */
    public String createUrlCookieStr() {
        String urlCookie = createUrlCookieStrInner();
        {
            urlCookie += String.format("&%s=%s", "kb_qbid", QbIdManager.getQbId());
            urlCookie += String.format("&%s=%s", "qb_guid", GuidManager.getInstance().getGuidString());
            urlCookie += String.format("&%s=%s", "qb_qua", ParamsFacade.getQuaString());
            urlCookie += String.format("&logintype=%d", loginType);
        }
        return urlCookie;
    }

    protected String createUrlCookieStrInner() {
        if (mHuaWei == null) {
            return "";
        }

        String urlStr = "";
        urlStr += "&hw_access_token=" + UserInfoParser.getAccessToken(mHuaWei) + "&hw_open_id=" + UserInfoParser.getUserId(mHuaWei) + "&hw_client_id=HUAWEI_CLIENT_ID";
        return urlStr;
    }

    protected String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    /**
     * The login is available only when both the user id and the access token read from mHuaWei are
     * non-empty; TextUtils.isEmpty counts null as empty.
     */
    public boolean isAvailable() {
        String openid = UserInfoParser.getUserId(mHuaWei);
        String accessToken = UserInfoParser.getAccessToken(mHuaWei);
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
            return true;
        }
        return false;
    }

    /**
     * getUin and getOpenId both return the Huawei user id.
     */
    public String getUin() {
        return UserInfoParser.getUserId(mHuaWei);
    }

    public String getOpenId() {
        return UserInfoParser.getUserId(mHuaWei);
    }

    public String getHeadurl() {
        return UserInfoParser.getHeadPictureUrl(mHuaWei);
    }

    public String getName() {
        return UserInfoParser.getLoginUserName(mHuaWei);
    }

    /**
     * The gender value is converted to its string form.
     */
    public String getSex() {
        return String.valueOf(UserInfoParser.getGender(mHuaWei));
    }

    public String getAccessToken() {
        return UserInfoParser.getAccessToken(mHuaWei);
    }

    /**
     * Returns the uin of the guest info, or "" when there is none, and not any Huawei id.
     */
    @Override
    public String getEncodeUinOrOpenid() {
        return getGuestInfo() != null ? getGuestInfo().getUin() : "";
    }
}
