/*
 * Builds the credentials for a QQ login from the inherited lskey, luin, skey and formatted uin
 * values. It produces them as a cookie header, as URL query pairs and as WebView cookies, each
 * followed by the shared kb_qbid, qb_guid, qb_qua and logintype pairs. When the optional debug
 * service reports killed cookies, the header and WebView paths use fixed canned values instead.
 * Availability rests on lskey alone, and the tagged variant narrows it to four tag values.
 * QQUserInfoV2 subclasses this class and overrides these builders.
 */
package com.tencent.thinker.framework.base.account.model;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * qq登录逻辑类
 */
public class QQUserInfo extends UserInfo {

    private static final long serialVersionUID = -4021829881076254820L;

    /**
     * loginType 0 is what createCookieStr and createUrlCookieStr emit, while the WebView path
     * writes the literal "logintype=0;".
     */
    public QQUserInfo() {
        loginType = 0;
    }

    @Override
    public String createCookieStr() {
        DebugHelperService debugHelperService = AppManifest.getInstance().queryService(DebugHelperService.class);
        boolean killCookie = debugHelperService != null && debugHelperService.getKillCookie();
        if (killCookie) {
            return createFakeCookieStr();
        } else {
            // createCookieStrInner here always returns a string, so no null guard is needed before
            // appending.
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

                // Pairs are set one per call, in the order lskey, luin, skey, uin and then the
                // shared pairs; an exception stops the sequence and skips sync.
                String cookieStr = "";
                cookieStr = "lskey=" + getLskey() + ";";
                cookieManager.setCookie(".account.example", cookieStr);
                cookieStr = "luin=" + getLuin() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "skey=" + getSkey() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "uin=" + getFormatUin() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "kb_qbid=" + QbIdManager.getQbId() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_guid=" + GuidManager.getInstance().getGuidString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "qb_qua=" + ParamsFacade.getQuaString() + ";";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieStr = "logintype=0;";
                cookieManager.setCookie(".account.example", cookieStr);

                cookieSyncManager.sync();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each pair ends in "; " and the first has a leading space. For example, " lskey=k; luin=l;
     * skey=s; uin=u; " comes before the shared pairs that createCookieStr adds.
     */
    public String createCookieStrInner() {
        String cookie = "";
        {
            cookie += " lskey=" + getLskey() + "; ";
            cookie += "luin=" + getLuin() + "; ";
            cookie += "skey=" + getSkey() + "; ";
            cookie += "uin=" + getFormatUin() + "; ";
        }
        return cookie;
    }

    String createCookieStrInnerNoLoginType() {
        return null;
    }

    protected String createFakeCookieStr() {
        return "logintype=0; lskey=sfsfdsdfaewfweffsfeewe; luin=12345456; skey=asdfadasdfad; uin=12345646 ";
    }

    //测试开发使用 分支使用伪造的cookie
    protected void createFakeCookieStrForWebView() {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(".account.example", "lskey=adfasdf;");
        cookieManager.setCookie(".account.example", "luin=123456asdfas;");
        cookieManager.setCookie(".account.example", "skey=asdfadasdfad;");
        cookieManager.setCookie(".account.example", "uin=12341654645;");
        cookieManager.setCookie(".account.example", "logintype=0;");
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
     * Gives "&lskey=k&luin=l&skey=s&uin=u", which createUrlCookieStr then extends with further "&"
     * pairs.
     */
    public String createUrlCookieStrInner() {
        return "&lskey=" + getLskey() + "&luin=" + getLuin() + "&skey=" + getSkey() + "&uin=" + getFormatUin();
    }

    String createUrlCookieStrInnerNoLoginType() {
        return null;
    }

    /**
     * The cache key is the uin field passed through StringUtils2.nullToEmpty.
     */
    public String getUserCacheKey() {
        return StringUtils2.nullToEmpty(uin);
    }

    /**
     * The login counts as available when lskey is non-empty; luin, skey and uin are not checked.
     */
    public boolean isAvailable() {
        return getLskey().length() > 0;
    }

    /**
     * Only tags 3, 4, 20 and 33 defer to isAvailable; any other tag gives false even when lskey is
     * present.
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
     * isSimple is ignored, so paying is allowed exactly when isAvailable is true.
     */
    public boolean isCanPay(boolean isSimple) {
        return isAvailable();
    }

}
