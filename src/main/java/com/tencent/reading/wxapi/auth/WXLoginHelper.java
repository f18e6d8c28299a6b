/*
 * Starts a WeChat OAuth request and passes the matching response to the app's WeChat SSO login
 * strategy. login checks three things in turn before it sends anything: that the client is
 * installed, that its API level is non-zero, and that the level meets the minimum for the given
 * source. onAuthResponse resolves the strategy again on every response before it delegates.
 */
package com.tencent.reading.wxapi.auth;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.login.LoginStrategy;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.WXSSOLoginStrategy;
import com.tencent.reading.utils.view.ToastHelper;

public class WXLoginHelper {

    private WXSSOLoginStrategy loginStrategy;
    private IWXAPI wxApi;

    WXLoginHelper(IWXAPI iwxapi) {
        wxApi = iwxapi;
    }

    /**
     * Keeps the current login strategy if it is already the WeChat SSO one. Otherwise it fetches
     * the WeChat SSO strategy and installs it as the current strategy, so the object that gets the
     * auth response is the same one later reads of the login strategy return.
     */
    private void resolveStrategy() {
        LoginStrategy strategy = AppManifest.getInstance().queryService(ILoginProxyService.class).getLoginStrategy();
        if (strategy instanceof WXSSOLoginStrategy) {
            loginStrategy = (WXSSOLoginStrategy) strategy;
        } else {
            loginStrategy = AppManifest.getInstance().queryService(ILoginProxyService.class).getWXSSOLoginStrategy();
            AppManifest.getInstance().queryService(ILoginProxyService.class).setLoginStrategy(loginStrategy);
        }
    }

    void onAuthResponse(SendAuth.Resp baseResp) {
        resolveStrategy();
        loginStrategy.onWXAuthResponse(baseResp);
    }

    void login(String mLoginSource) {
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.getInstance().showWarning("对不起，您尚未安装微信客户端");
            return;
        }
        int apiLevel = wxApi.getWXAppSupportAPI();
        // A level of 0 is reported as a launch or permission failure, checked before any version
        // comparison.
        if (apiLevel == 0) {
            ToastHelper.getInstance().showWarning("微信启动失败\n请检查您的微信权限或者手动启动微信以后再试");
            return;
        } else if ("get_oauth_then_go_server_share_circile".equals(mLoginSource)
                || "do_weixin_auth_and_other".equals(mLoginSource)) {
            // These two sources also share to the timeline, so they need a higher minimum level
            // than plain login. Passing here still leaves them subject to the general check below.
            if (!(apiLevel >= 553779201)) {
                ToastHelper.getInstance().showWarning("微信版本过低\n不支持分享到朋友圈");
                return;
            }
        }
        // This check applies to every source, including the two tested above.
        if (!(apiLevel >= 553713665)) {
            ToastHelper.getInstance().showWarning("微信版本过低\n不支持快速登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_message,snsapi_timeline";
        // The login source travels with the request as its state.
        req.state = mLoginSource;
        wxApi.sendReq(req);
    }
}
