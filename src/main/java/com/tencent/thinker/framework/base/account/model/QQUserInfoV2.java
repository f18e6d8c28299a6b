/*
 * Builds the credentials for the second QQ login form. It uses an open id (getUin), an access
 * token and AppIdConfig.APP_ID instead of the lskey and skey pairs of QQUserInfo. It overrides
 * every builder of its parent (cookie header, URL pairs and WebView cookies), and each still
 * appends the shared kb_qbid, qb_guid, qb_qua and logintype pairs, with canned values when the
 * debug service kills cookies. The pfkey, payToken, pf and msg fields are plain holders set from
 * outside, and none of the builders here reads them. Availability needs both the open id and the
 * token.
 */
package com.tencent.thinker.framework.base.account.model;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.AppIdConfig;

/**
 * qq登录逻辑类
 */
public class QQUserInfoV2 extends QQUserInfo {

    private String pfkey;
    private String payToken;
    private String pf;
    private String msg;

    /**
     * The parent constructor runs first and sets loginType to 0; this line overwrites it with 11.
     */
    public QQUserInfoV2() {
        loginType = 11;
    }

    @Override
    public String createCookieStr() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            return createFakeCookieStr();
        } else {
            // Dynamic dispatch picks this class's createCookieStrInner, so the open_* pairs take
            // the place of the parent's lskey pairs.
            String cookieStr = createCookieStrInner();
            cookieStr += String.format("%s=%s; ", "kb_qbid", QbIdManager.getQbId());
            cookieStr += String.format("%s=%s; ", "qb_guid", GuidManager.getInstance().getGuidString());
            cookieStr += String.format("%s=%s; ", "qb_qua", ParamsFacade.getQuaString());
            cookieStr += String.format("logintype=%d;", loginType);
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
                // The open_openid cookie takes getUin(), the same value that createCookieStrInner
                // writes as open_openid.
                cookieStr = "open_appid=" + AppIdConfig.APP_ID + ";";
                cookieManager.setCookie(".account.example", cookieStr);
                cookieStr = "open_openid=" + getUin() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "open_access_token=" + getAccessToken() + ";";
                cookieManager.setCookie(".account.example", cookieStr);


                cookieStr = "kb_qbid=" + QbIdManager.getQbId() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_guid=" + GuidManager.getInstance().getGuidString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_qua=" + ParamsFacade.getQuaString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "logintype=11;";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieSyncManager.sync();
            } catch (Exception e) {
                // Unlike the parent, a failure here is logged. Cookies set before the failure stay
                // in place and sync is skipped.
                Log.e("QQUserInfoV2", "createCookieStrForWebView failed", e);
            }
        }
    }

    public String createCookieStrInner() {
        String cookie = "";
        {
            // Example: token t and uin o give " open_access_token=t; open_openid=o;
            // open_appid=<APP_ID>; ", with a leading space as in the parent.
            cookie += " open_access_token=" + getAccessToken() + "; ";
            cookie += "open_openid=" + getUin() + "; ";
            cookie += "open_appid=" + AppIdConfig.APP_ID + "; ";
        }
        return cookie;
    }

    String createCookieStrInnerNoLoginType() {
        return null;
    }

    protected String createFakeCookieStr() {
        // Only the token and open id are canned here; open_appid still comes from AppIdConfig.
        return "logintype=11; open_access_token=sdfsfeewwewew; open_openid=fewfewfwefwef; open_appid=" + AppIdConfig.APP_ID;
    }

    //测试开发使用 分支使用伪造的cookie
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".account.example", "open_appid=" + AppIdConfig.APP_ID + ";");
        cookieManager.setCookie(".account.example", "open_openid=456431232131;");
        cookieManager.setCookie(".account.example", "open_access_token=werqwerqwdfsd;");
        cookieManager.setCookie(".account.example", "logintype=11;");
        cookieSyncManager.sync();
    }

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

    /**
     * Returns "&open_access_token=t&open_openid=o&open_appid=..." for createUrlCookieStr to extend
     * with the shared pairs.
     */
    public String createUrlCookieStrInner() {
        String urlCookie = "";
        {
            urlCookie += "&open_access_token=" + getAccessToken();
            urlCookie += "&open_openid=" + getUin();
            urlCookie += "&open_appid=" + AppIdConfig.APP_ID;
        }

        return urlCookie;
    }

    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the same key rule as the parent: the uin field passed through StringUtils2.nullToEmpty.
     */
    public String getUserCacheKey() {
        return StringUtils2.nullToEmpty(uin);
    }

    /**
     * Replaces the parent's lskey test: both the open id and the access token must be non-empty,
     * with null counting as empty.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getUin()) && !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Accepts the same four tags as the parent, and the isAvailable call here resolves to this
     * class's override.
     */
    public boolean isAvailable(int tag) {
        switch (tag) {
            case 3:
            case 4:
            case 20:
            case 33:
                return isAvailable();
            default:
                return false;
        }
    }

    /**
     * isSimple is ignored, so paying follows isAvailable.
     */
    public boolean isCanPay(boolean isSimple) {
        return isAvailable();
    }
}
