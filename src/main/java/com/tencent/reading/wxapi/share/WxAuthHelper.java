/*
 * Runs the WeChat authorization step for login. authorize checks that the client is present, that
 * its API level is non-zero and that it meets a minimum depending on the state, then sends a
 * SendAuth request with three scopes. onAuthResp later forwards the reply to the WeixinLogin
 * strategy held by LoginManager.
 */
package com.tencent.reading.wxapi.share;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.login.flow.BaseLoginHandler;
import com.tencent.reading.login.flow.WeixinLogin;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.utils.ui.ToastHelper;

public class WxAuthHelper {
    private IWXAPI wxApi;
    private AuthCallback callback;

    WxAuthHelper(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    void authorize(String state) {
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.getInstance().showWarningAlt("对不起，您尚未安装微信客户端");
            return;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // A support level of 0 stops with a start-failure toast instead of a version warning.
        if (wxSdkVersion == 0) {
            ToastHelper.getInstance().showWarningAlt("微信启动失败\n请检查您的微信权限或者手动启动微信以后再试");
            return;
        }

        // The two named states need the higher minimum. Every other state, including null, uses
        // the lower minimum that WxApiManager.supportsQuickLogin also uses.
        if ("get_oauth_then_go_server_share_circile".equals(state)
                || "do_weixin_auth_and_other".equals(state)) {
            if (wxSdkVersion < 553779201) {
                ToastHelper.getInstance().showWarningAlt("微信版本过低\n不支持分享到朋友圈");
                return;
            }
        } else {
            if (wxSdkVersion < 553713665) {
                ToastHelper.getInstance().showWarningAlt("微信版本过低\n不支持快速登录");
                return;
            }
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo," + "snsapi_message," + "snsapi_timeline";
        req.state = state;
        wxApi.sendReq(req);
    }

    void onAuthResp(final SendAuth.Resp resp) {
        // The callback is resolved again on every reply, so it always targets the current
        // LoginManager strategy.
        resolveCallback();
        callback.onAuthResult(resp);
    }

    private void resolveCallback() {
        BaseLoginHandler logInstance = LoginManager.getInstance().strategy;
        final WeixinLogin login;
        // Reuses the active strategy when it is a WeixinLogin. Otherwise it installs a new
        // WeixinLogin as the strategy, so later login steps see the same object that got this
        // reply.
        if (logInstance instanceof WeixinLogin) {
            login = (WeixinLogin) logInstance;
        } else {
            login = new WeixinLogin();
            LoginManager.getInstance().setStrategy(login);
        }
        callback = login::onWXAuthResponse;
    }

    public interface AuthCallback {
        void onAuthResult(final SendAuth.Resp resp);
    }
}
