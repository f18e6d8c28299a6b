/*
 * Signs the user in with WeChat and keeps the WeChat account's tokens fresh. Both entry paths end
 * in fetchWxUserInfo, whose UserInfoCallback fills the profile into the shared userInfo field and
 * saves it as the main WX account. The silent path first turns the SDK's auth code into tokens
 * through OauthCallback and applyOAuth. WXAccountStore holds state across calls: doWhat decides in
 * onLoginSuccess2 whether a pending share is replayed, and a refresh timestamp limits refreshToken
 * to one network refresh per hour. Error code 2 means cancel, and every other code wipes the
 * stored WeChat prefs.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.callback.LoginRequest;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.circle.CircleLoginHelper;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.UserSync;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.WeixinOAuth;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.wxapi.share.WxApiManager;
import com.tencent.reading.wxapi.share.WxAuthHelper;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.event.ClearEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.model.WeiXinUserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.storage.AccountStore.WXAccountStore;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.WxEntryFinder;

import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * WeChat login has two paths. Silent (share) logins open the WeChat entry activity, and the result
 * returns through onAuthResult. Normal logins go through AccountManager2, and the result returns
 * through onAccountInfo or onLoginError2.
 */
public class WeChatLogin extends AbstractLogin<WeChatLogin.LoginListener>
        implements LoginRequest, WxAuthHelper.AuthCallback {

    /**
     * Adds onAuthResponse, which handleAuthResp calls as soon as WeChat returns a successful auth,
     * before any token exchange starts.
     */
    public interface LoginListener extends ILoginManager.LoginCallback {

        void onAuthResponse();
    }

    /**
     * 当返回登录态后
     */
    @Override
    public void onAccountInfo(AccountInfo accountInfo) {
        // The listener added in login is removed on the first result, so later AccountManager2
        // events no longer reach this login. onLoginError2 does the same.
        AccountManager2.getInstance().removeListener(this);
        userInfo = new WXUserInfo();
        userInfo.setAccessToken(accountInfo.access_token);
        userInfo.setRefreshToken(accountInfo.refresh_token);
        // expires_in arrives as a string and is stored as the parsed long.
        userInfo.setExpiresTime(StringFormatUtils.parseLong(accountInfo.expires_in));
        userInfo.setUin(accountInfo.openid);
        userInfo.setUnionid(accountInfo.unionid);
        // The profile request and the circle session request below run independently, and both
        // write to the same userInfo field.
        fetchWxUserInfo(accountInfo.openid, accountInfo.access_token);

        // 獲取 short_session_key 和 short_session_auth
        CircleLoginHelper.requestLogin(new CircleLoginHelper.LoginCallback() {
            @Override
            public void onResult(int iLoginResultCode, UserSession userSession) {
                // Session key and auth are stored only when both are non-empty. A null session or
                // a missing half leaves userInfo without either.
                if (null != userSession &&
                        !TextUtils.isEmpty(userSession.sSessionKey) &&
                        !TextUtils.isEmpty(userSession.sSessionAuth)) {
                    userInfo.sSessionKey = userSession.sSessionKey;
                    userInfo.sSessionAuth = userSession.sSessionAuth;

                    // 如果有個性化微信用戶信息返回，就講用戶信息更新到內存和本地
                    if (!TextUtils.isEmpty(userInfo.getName())) {
                        UserInfoManager.getInstance().updateUserInfo(userInfo, true);
                        AccountPrefs.setMainAccount("WX");
                    }
                }
            }
        }, false);
    }

    @Override
    public void onLoginError2(int errorCode, String errorMessage) {
        AccountManager2.getInstance().removeListener(this);
        UploadLogManager.info("LOGIN", "WX OauthHttpDataResponse error:" + errorMessage);
        // AccountManager2 errors are reported as code 1, so onLoginError clears the stored WeChat
        // prefs.
        onLoginError(1, "OauthHttpDataResponse error:" + errorMessage);
    }

    @Override
    public void login(Activity activity, LoginListener listener) {
        listenerRef = new WeakReference<>(listener);

        // 这里需增加一个判断，区分请求是要用于分享还是要用于登录
        Intent intent = new Intent();
        intent.setClass(activity, WxEntryFinder.getWxEntryClass());
        // The silent flag is consumed here. It is reset before launching, so the next login takes
        // the AccountManager2 path unless silent is set again.
        if (isSilent()) {
            setSilent(false);
            // These extras tell the WeChat entry activity where the login came from and that it
            // serves a share. The result then returns through onAuthResult.
            intent.putExtra("tencent_news_do_something_with_weixin", getLoginFrom());
            intent.putExtra("tencent_news_login_for_share_weixin", true);
            activity.startActivity(intent);
        } else {
            // doWhat 32 marks a plain login, and onLoginSuccess2 checks it to skip the share
            // replay. The silent path does not set doWhat, so the stored value stays as it was.
            WXAccountStore.getInstance().setDoWhat(32);
            // The listener is registered before launchLogin so the result can reach onAccountInfo
            // or onLoginError2.
            AccountManager2.getInstance().addListener(this);
            AccountManager2.getInstance().launchLogin();
        }
        UploadLogManager.info("LOGIN", "wx sso do login from loginActivity");
    }

    @Override
    public void logout() {
        // Base logout runs first, then every cached user and the AccountManager2 session are
        // cleared.
        super.logout();
        UploadLogManager.info("LOGIN", "wx sso do logout");
        UserInfoManager.clearAll();
        AccountManager2.getInstance().logout();
    }


    @Override
    public void onAuthResult(SendAuth.Resp resp) {
        // A user cancel becomes code 2, a denial code 1, and any other non-OK result code 3. Only
        // ERR_OK continues toward the token exchange.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                handleAuthResp(resp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onAuthCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                onAuthDenied();
                break;
            default:
                onAuthError();
                break;
        }
    }

    private void handleAuthResp(SendAuth.Resp resp) {
        // The listener is held weakly and may already be collected, in which case the notification
        // is skipped.
        if (null != listenerRef) {
            LoginListener listener = listenerRef.get();
            if (listener != null) {
                listener.onAuthResponse();
            }
        }
        if (AppGlobals.isDebuggable()) {
            EventBus.getInstance().post(new LoginEvent(getClass(), LoginEvent.defaultType));
        }
        // Only these three state values lead to the code exchange. For a null or other state the
        // method returns after the notification, reporting neither success nor error.
        if (resp.state != null && ("do_weixin_auth_and_other".equals(resp.state)
                || "only_get_oauth".equals(resp.state)
                || "get_oauth_then_go_server_share_circile".equals(resp.state))) {
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.info("LOGIN", "wx sso get resp code success from weixin sdk");
            }
            requestAccessToken(resp.code);
        }
    }

    private void onAuthDenied() {
        // enabled gates only the toast. The analytics event and the error report always run, here
        // and in the two handlers below.
        if (enabled) {
            ToastHelper.getInstance().showWarning("微信授权失败\n请重新登录");
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_wx_sso_denied");
        onLoginError(1, "AuthDenied");

    }

    private void onAuthCancel() {
        if (enabled) {
            ToastHelper.getInstance().showWarning("用户取消登录");
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_wx_sso_cancel");
        onLoginError(2, "AuthUserCancel");
    }

    private void onAuthError() {
        if (enabled) {
            ToastHelper.getInstance().showDislike("微信登录失败\n建议您换一种登录方式");
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_wx_sso_error");
        onLoginError(3, "unknownError");
    }

    private void requestAccessToken(String code) {
        // An empty code returns without reporting anything, so no error callback fires.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        // The code is exchanged through the request built by buildWxLogin, and OauthCallback
        // receives the parsed reply.
        TaskExecutor.execute(NewsRequestBuilder.getInstance().buildWxLogin(code), new OauthCallback());
    }

    /**
     * Both paths store the tokens on userInfo before calling this, because UserInfoCallback only
     * adds profile fields to that object.
     */
    private void fetchWxUserInfo(String openid, String accessToken) {
        TaskExecutor.execute(
                NewsRequestBuilder.getInstance().buildWeixinUserInfo(
                        "YOUR_WX_APP_ID",
                        openid,
                        accessToken),
                new UserInfoCallback());
    }

    private UserInfo applyOAuth(WeixinOAuth response) {
        // A new WXUserInfo replaces the current one, so anything an earlier attempt stored on
        // userInfo is dropped.
        userInfo = new WXUserInfo();
        userInfo.setAccessToken(response.getAccess_token());
        userInfo.setRefreshToken(response.getRefresh_token());
        userInfo.setExpiresTime(StringFormatUtils.parseLong(response.getExpires_in()));
        userInfo.setUin(response.getOpenid());
        userInfo.setUnionid(response.getUnionid());
        return userInfo;
    }

    /**
     * Mutates the existing userInfo instead of creating one, so applyOAuth or onAccountInfo must
     * set it first. The uin is overwritten with the profile's openid.
     */
    private UserInfo applyWxUserInfo(WeiXinUserInfo response) {
        userInfo.setName(response.getNickname());
        userInfo.setHeadurl(response.getHeadimgurl());
        userInfo.setUin(response.getOpenid());
        userInfo.setSex(response.getSex());
        userInfo.setCity(response.city);
        userInfo.setProvince(response.province);
        userInfo.setCountry(response.country);
        return userInfo;
    }

    /**
     * Checks the reply in order: wrong type, a WeChat error code, an empty access token, then an
     * empty openid. The first failure reports code 1 and stops, and only a reply that passes all
     * four is applied.
     */
    class OauthCallback implements HttpCallback {

        @Override
        public void onHttpRecvOK(HttpRequest3 request, Object response) {
            if (!(response instanceof WeixinOAuth)) {
                UploadLogManager.info("LOGIN", "WX wxsso result == null");
                onLoginError(1, "WX wxsso result == null");
                return;
            }

            WeixinOAuth wxo = (WeixinOAuth) response;
            // For example, a reply with both an errcode and a token still fails here, reporting
            // its errmsg.
            if (!TextUtils.isEmpty(wxo.getErrcode())) {
                UploadLogManager.info("LOGIN", "WX wxsso wxo errorcode:" + wxo.getErrcode());
                onLoginError(1, wxo.getErrmsg());
                return;
            }

            if (TextUtils.isEmpty(wxo.getAccess_token())) {
                UploadLogManager.info("LOGIN", "WX wxsso access_token empty");
                onLoginError(1, "WX wxsso access_token empty");
                return;
            }

            if (TextUtils.isEmpty(wxo.getOpenid())) {
                UploadLogManager.info("LOGIN", "WX wxsso openid empty");
                onLoginError(1, "WX wxsso openid empty");
                return;
            }
            UploadLogManager.info("LOGIN", "wx sso get access token success from cgi getWxLogin");
            applyOAuth(wxo);
            // The profile request uses the freshly exchanged openid and token, continuing the
            // chain into UserInfoCallback.
            fetchWxUserInfo(wxo.getOpenid(), wxo.getAccess_token());
        }


        @Override
        public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {
            UploadLogManager.info("LOGIN", "WX OauthHttpDataResponse error:" + msg);
            onLoginError(1, "OauthHttpDataResponse error:" + msg);
        }


        @Override
        public void onHttpRecvCancelled(HttpRequest3 request) {
            UploadLogManager.info("LOGIN", "WX wxsso inner cancel");
            onLoginError(2, "OauthHttpDataResponse cancel");
        }

    }

    class UserInfoCallback implements HttpCallback {

        /**
         * This field shadows the outer userInfo, which is why the account saved below is written
         * as WeChatLogin.this.userInfo.
         */
        WeiXinUserInfo userInfo;

        @Override
        public void onHttpRecvOK(HttpRequest3 request, Object response) {
            if (!(response instanceof WeiXinUserInfo)) {
                UploadLogManager.info("LOGIN", "WX user info empty");
                onLoginError(1, "GetWeiXinUserInfoResponse user info empty");
                return;
            }

            UploadLogManager.info("LOGIN", "wx sso get user info success from weixin cgi");
            this.userInfo = (WeiXinUserInfo) response;
            // Here userInfo is the callback's WeiXinUserInfo, whose fields are copied onto the
            // outer WXUserInfo.
            applyWxUserInfo(userInfo);
            // When QQ, PHONE or HUAWEI is the current main account, loginByChannel is called with
            // that channel before the main account switches to WX below. Any other value skips it.
            String mainAccount = AccountPrefs.getMainAccount();
            if (TextUtils.equals(mainAccount, "QQ")) {
                loginByChannel("QQ");
            } else if (TextUtils.equals(mainAccount, "PHONE")) {
                loginByChannel("PHONE");
            } else if (TextUtils.equals(mainAccount, "HUAWEI")) {
                loginByChannel("HUAWEI");
            }
            // The save, timestamp and main-account switch come after the profile copy, so the
            // stored account holds both tokens and profile. Stamping the time now makes
            // refreshToken skip the network for the next hour.
            AccountPrefs.setAccountExpired(false);
            UserInfoManager.getInstance().updateUserInfo(WeChatLogin.this.userInfo, true);
            WXAccountStore.getInstance().setRefreshTokenTimeStamp(System.currentTimeMillis());
            AccountPrefs.setMainAccount("WX");
            setPending(false);
        }

        @Override
        public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {
            UploadLogManager.info("LOGIN", "WX user info error:" + msg);
            if (enabled) {
                ToastHelper.getInstance().showDislike(msg);
            }
            // The HTTP code's native int becomes the error code. onLoginError treats it as a
            // cancel only if it equals 2, and any other value clears the WeChat prefs.
            onLoginError(code.getNativeInt(), msg);
            Properties properties = new PropertiesSafeWrapper();
            properties.put("msg", msg);
            BossReporter.trackCustomEventWithProps(
                    AppGlobals.getApplication(),
                    "boss_login_wx_sso_error",
                    properties);
        }

        @Override
        public void onHttpRecvCancelled(HttpRequest3 request) {
            // A cancelled profile request only logs, reporting neither error nor success.
            UploadLogManager.info("LOGIN", "WX user info inner cancel");
        }
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo guestUserInfo) {
        // The guest info is ignored, and the WeChat user held by this object is reported.
        onLoginSuccess2(userInfo);
    }

    @Override
    public int getLoginType() {
        // Login type 3 identifies WeChat.
        return 3;
    }

    @Override
    protected void onLoginSuccess2(UserInfo userInfo) {
        // Base success handling runs first. What follows depends on doWhat from WXAccountStore.
        super.onLoginSuccess2(userInfo);
        int doWhat = WXAccountStore.getInstance().getDoWhat();
        // Any doWhat other than 32 is passed to shareTo as the share target, with the share data
        // and news detail saved by ShareHelper. With no saved share data nothing is shared.
        if (32 != doWhat) {
            ShareData shareData = ShareHelper.loadShareData();
            SimpleNewsDetail simpleNewsDetail = ShareHelper.loadNewsDetail();
            if (shareData == null) {
                return;
            }
            WxApiManager.getInstance().setShareData(shareData);
            WxApiManager.getInstance().setNewsDetail(simpleNewsDetail);
            WxApiManager.getInstance().shareTo(WXAccountStore.getInstance().getDoWhat());
        } else {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_wx_sso_ok");
        }
    }

    @Override
    protected void onLoginError(int error, String msg) {
        // Code 2 is a cancel and keeps the stored WeChat prefs. Every other code clears them
        // before the base handling runs.
        if (error == 2) {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_wx_sso_cancel");
        } else {
            WXAccountStore.getInstance().clearAllPrefs();
        }
        super.onLoginError(error, msg);
    }

    @Override
    public void refreshToken() {
        super.refreshToken();
        UploadLogManager.info("LOGIN", "WX start refreshToken");
        // The stored account, not the in-memory field, is refreshed. With none stored, the method
        // returns without posting an event.
        final UserInfo userInfo = WXAccountStore.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }

        long timeStamp = WXAccountStore.getInstance().getRefreshTokenTimeStamp();
        long now = System.currentTimeMillis();
        // Refreshes at most once per 3600000 ms. For example, a stamp 1800000 ms old only posts
        // ClearEvent(3), while a stamp of 0 always refreshes because now minus 0 exceeds the
        // limit.
        if ((now - timeStamp) > 3600000L) {
            // The stamp moves before the request is sent, so calls made while it is in flight take
            // the skip branch.
            WXAccountStore.getInstance().setRefreshTokenTimeStamp(System.currentTimeMillis());
            TaskExecutor.execute(
                    NewsRequestBuilder.getInstance().buildRefreshWeixinToken(
                            "YOUR_WX_APP_ID",
                            userInfo.getRefreshToken()),
                    new HttpCallback() {
                        @Override
                        public void onHttpRecvOK(HttpRequest3 request, Object response) {
                            if (!(response instanceof WeixinOAuth)) {
                                UploadLogManager.info("LOGIN", "WX getRefreshToken result == null");
                                return;
                            }

                            WeixinOAuth refreshToken = (WeixinOAuth) response;

                            if (MobileUtil.isDebuggable()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("errorCode:").append(refreshToken.getErrcode())
                                        .append(" expTime:").append(refreshToken.getExpires_in())
                                        .append(" unioinId:").append(refreshToken.getUnionid());
                                UploadLogManager.info("LOGIN", "refreshToken:" + sb.toString());
                            }
                            // An empty errcode means success. Each field is overwritten only when
                            // the reply has a usable value, so a 0 expiry or an empty token keeps
                            // the stored one.
                            if (TextUtils.isEmpty(refreshToken.getErrcode())) { //refresh success
                                String accessToken = refreshToken.getAccess_token();
                                if (!TextUtils.isEmpty(accessToken)) {
                                    userInfo.setAccessToken(accessToken);
                                }
                                String refreshTokenStr = refreshToken.getRefresh_token();
                                if (!TextUtils.isEmpty(refreshTokenStr)) {
                                    userInfo.setRefreshToken(refreshTokenStr);
                                }
                                long expTime = StringFormatUtils.parseLong(refreshToken.getExpires_in());
                                if (0 != expTime) {
                                    userInfo.setExpiresTime(expTime);
                                }
                                String openId = refreshToken.getOpenid();
                                if (!TextUtils.isEmpty(openId)) {
                                    userInfo.setUin(openId);
                                }
                                String unionId = refreshToken.getUnionid();
                                if (!TextUtils.isEmpty(unionId)) {
                                    userInfo.setUnionid(unionId);
                                }
                                // The refreshed account becomes this object's user and is saved.
                                // The second argument is true only when the current user is
                                // already a WXUserInfo.
                                WeChatLogin.this.userInfo = userInfo;
                                UserInfo oldUserInfo = UserInfoManager.getInstance().getUserInfo();
                                UserInfoManager.getInstance().updateUserInfo(
                                        userInfo,
                                        oldUserInfo instanceof WXUserInfo);
                                UserSync.syncWxUserInfo();
                                // ClearEvent(1) signals a successful refresh, 2 a failed one, and
                                // 3 a skip within the hour.
                                EventBus.getInstance().post(new ClearEvent(1));
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append("errcode=");
                                sb.append(refreshToken.getErrcode());
                                sb.append(",");
                                sb.append("msg=");
                                sb.append(refreshToken.getErrmsg());
                                UploadLogManager.info("LOGIN", "WeixinManager refreshAccessToken:" + sb.toString());
                                reportRefreshError(sb.toString(), refreshToken);
                                EventBus.getInstance().post(new ClearEvent(2));
                                // Resetting the stamp to 0 makes the next refreshToken call retry
                                // at once instead of waiting the hour. The error and cancel
                                // handlers below do the same.
                                WXAccountStore.getInstance().setRefreshTokenTimeStamp(0);
                            }
                        }


                        @Override
                        public void onHttpRecvError(HttpRequest3 request, HttpCode code, String msg) {
                            EventBus.getInstance().post(new ClearEvent(2));
                            WXAccountStore.getInstance().setRefreshTokenTimeStamp(0);
                        }


                        @Override
                        public void onHttpRecvCancelled(HttpRequest3 request) {
                            EventBus.getInstance().post(new ClearEvent(2));
                            WXAccountStore.getInstance().setRefreshTokenTimeStamp(0);
                        }


                        private void reportRefreshError(String msg, WeixinOAuth weixinOAuth) {
                            Properties properties = new PropertiesSafeWrapper();
                            String openId = "";
                            String refreshToken = "";
                            // Openid and refresh token are reported only when the reply is
                            // non-null and isAvailable. Otherwise both fields stay blank.
                            if (weixinOAuth != null && weixinOAuth.isAvailable()) {
                                openId = weixinOAuth.getOpenid();
                                refreshToken = weixinOAuth.getRefresh_token();
                            }
                            properties.setProperty("key_refresh_token_error", msg);
                            properties.setProperty("key_refresh_wx_token_openid", openId);
                            properties.setProperty("key_refresh_wx_token_refreshtoken", refreshToken);
                            properties.setProperty("key_refresh_token_time", String.valueOf(System.currentTimeMillis()));
                            BossReporter.trackCustomEventWithProps(
                                    AppGlobals.getApplication(),
                                    "boss_refresh_wx_token_fail",
                                    properties);
                        }

                    });
        } else {
            EventBus.getInstance().post(new ClearEvent(3));
        }
    }

}
