/*
 * Runs WeChat sign-in through two routes that meet in the inherited userInfo field. In the first,
 * doLogin registers with AccountManager2 and onLoginSuccess builds the user from the returned
 * account info. In the second, onWXAuthResponse passes an SDK code to requestOauthToken;
 * WeixinOauthCallback checks the reply, calls createUserInfo, then fetchWxAccessToken, whose
 * WeixinUserInfoCallback fills the profile and saves. Order matters: the user object must exist
 * before the profile callback writes into it. WxUserInfoStore is the shared state: its doWhat
 * value picks sharing or reporting after success, and its refresh timestamp limits refreshToken to
 * one network refresh per hour.
 */
package com.tencent.reading.login.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.circle.UserSessionManager;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.LoginStateCallback;
import com.tencent.reading.login.WXSSOLoginStrategy;
import com.tencent.reading.login.manager.LikeLoginGuard;
import com.tencent.reading.login.manager.UserInfoSync;
import com.tencent.reading.login.request.LoginRequestFactory;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.WeixinOAuth;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.wxapi.auth.WXShareManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.account.event.AccountTypeEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.model.WeiXinUserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;
import com.tencent.thinker.framework.base.account.store.UserInfoStore.WxUserInfoStore;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.ShareData;

import java.lang.ref.WeakReference;
import java.util.Properties;

/**
 * Login handler that is both the account manager's listener and the target of WeChat SDK auth
 * responses; userInfo, callbackRef, shareToWeixin, flowId and needsRefresh are not declared here
 * and come from BaseLoginHandler.
 */
public class WeixinLogin extends BaseLoginHandler<LoginStateCallback> implements LoginCallback, WXSSOLoginStrategy {

    /**
     * Looks the share service up on every call; handleLoginSuccess calls it twice in a row, once
     * for the share data and once for the news detail.
     */
    private IShareService shareService() {
        return AppManifest.getInstance().queryService(IShareService.class);
    }

    @Override
    public int getLoginType() {
        // Returns the constant 3 as this handler's login type.
        return 3;
    }

    /**
     * Replaces the inherited userInfo with a fresh WXUserInfo holding only token fields;
     * updateUserInfo later writes profile fields into this same object, so it must run first.
     * expires_in goes through StringUtils2.toLong, so a missing or non-numeric string yields
     * whatever that parser returns.
     */
    public UserInfo createUserInfo(WeixinOAuth auth) {
        userInfo = new WXUserInfo();
        userInfo.setAccessToken(auth.getAccess_token());
        userInfo.setRefreshToken(auth.getRefresh_token());
        userInfo.setExpiresTime(StringUtils2.toLong(auth.getExpires_in()));
        userInfo.setUin(auth.getOpenid());
        userInfo.setUnionid(auth.getUnionid());
        return userInfo;
    }

    /**
     * The parameter shadows the field. The field must already have been set by createUserInfo or
     * onLoginSuccess.
     */
    public UserInfo updateUserInfo(WeiXinUserInfo userInfo) {
        this.userInfo.setName(userInfo.getNickname());
        this.userInfo.setHeadurl(userInfo.getHeadimgurl());
        // The openid from the profile overwrites the uin that was set from the token response.
        this.userInfo.setUin(userInfo.getOpenid());
        this.userInfo.setSex(userInfo.getSex());
        this.userInfo.setCity(userInfo.city);
        this.userInfo.setProvince(userInfo.province);
        this.userInfo.setCountry(userInfo.country);
        return this.userInfo;
    }

    @Override
    public void logout() {
        // Base logout runs first, then the stored user info is cleared and the account manager is
        // logged out.
        super.logout();
        LogUploader.logInfo("LOGIN", "wx sso do logout");
        UserInfoManager.clearAll();
        AccountManager2.getInstance().logout();
    }

    @Override
    public void onLoginCancel() {
        // Detaches from the account manager before notifying, pairing with the addListener in
        // doLogin.
        AccountManager2.getInstance().removeListener(this);
        notifyLoginCancel();
    }

    @Override
    public void onLoginFailed(int errCode, String errDes) {
        AccountManager2.getInstance().removeListener(this);
        LogUploader.logInfo("LOGIN", "WX OauthHttpDataResponse error:" + errDes);
        // Every account-manager failure becomes code 1, so handleLoginFail clears the stored
        // WeChat intent rather than keeping it.
        handleLoginFail(1, "OauthHttpDataResponse error:" + errDes);
    }

    @Override
    public void doLogin(Activity activity, LoginStateCallback callback) {
        // Only a weak reference to the callback is kept, which is why handleAuthResponse checks
        // both the reference and its target for null.
        this.callbackRef = new WeakReference<>(callback);
        Intent intent = new Intent();
        intent.setClass(activity, ShareActivityProvider.getActivityClass());
        // The share flag is one-shot and is reset here. The share path opens the share activity
        // with flowId and a login-for-share flag, and it does not register this handler as a
        // listener.
        if(shareToWeixin){
            shareToWeixin = false;
            intent.putExtra("tencent_news_do_something_with_weixin", flowId);
            intent.putExtra("tencent_news_login_for_share_weixin", true);
            activity.startActivity(intent);
        } else {
            // 保存行为
            WxUserInfoStore.getInstance().setDoWhat(32);
            // The listener is removed again in onLoginSuccess and onLoginFailed, so each launch
            // delivers at most one of those callbacks here.
            AccountManager2.getInstance().addListener(this);
            // launchSecondaryLogin runs after addListener so its result can reach this handler;
            // the doWhat of 32 stored just above makes handleLoginSuccess report the login instead
            // of sharing.
            AccountManager2.getInstance().launchSecondaryLogin();
        }
        // Logged on both the share path and the account-manager path.
        LogUploader.logInfo("LOGIN", "wx sso do login from loginActivity");
    }

    @Override
    public void onWXAuthResponse(SendAuth.Resp resp) {
        // OK goes on to the code exchange; a denial fails with code 1, a user cancel with code 2,
        // and any other SDK code falls through to handleAuthError with code 3.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:// 该表示授权成功
                handleAuthResponse(resp);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                handleAuthDenied();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                handleAuthCancel();
                break;
            default:
                handleAuthError();
                break;
        }
    }

    @Override
    public void onLoginSuccess(AccountInfo info) {
        AccountManager2.getInstance().removeListener(this);
        // Builds the user from the account info field by field, as createUserInfo does from a
        // WeixinOAuth, replacing any earlier userInfo.
        userInfo = new WXUserInfo();
        userInfo.setAccessToken(info.access_token);
        userInfo.setRefreshToken(info.refresh_token);
        userInfo.setExpiresTime(StringUtils2.toLong(info.expires_in));
        userInfo.setUin(info.openid);
        userInfo.setUnionid(info.unionid);
        // 获取用户资料
        fetchWxAccessToken(info.openid, info.access_token);
        UserSessionManager.requestLogin(new UserSessionManager.LoginCallback() {
            @Override
            public void onLoginResult(int errorCode, UserSession session) {
                // Session keys are copied only when the session and both strings are non-empty;
                // errorCode is not read. Saving here also needs a name, which only updateUserInfo
                // sets. If the profile arrived first, this save adds the keys. If it arrives
                // later, its own save carries the keys already copied here. When the profile
                // supplies a name, the object is saved with both in either order.
                if(session != null && !TextUtils.isEmpty(session.sSessionKey) && !TextUtils.isEmpty(session.sSessionAuth)){
                    userInfo.sSessionKey = session.sSessionKey;
                    userInfo.sSessionAuth = session.sSessionAuth;
                    if(!TextUtils.isEmpty(userInfo.getName())) {
                        UserInfoManager.getInstance().saveUserInfo(userInfo, true);
                        LoginPopManager.setLoginType("WX");
                    }
                }
            }
        }, false);
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo userInfo) {
        // The guest info argument is not used; login completes with the WeChat userInfo field.
        handleLoginSuccess(this.userInfo);
    }

    @Override
    protected void handleLoginSuccess(UserInfo userInfo) {
        // After base success handling, the stored doWhat chooses the follow-up: 32, set by
        // doLogin's account-manager path, only reports a success event, and any other value is
        // passed to WXShareManager.share as the share action.
        super.handleLoginSuccess(userInfo);
        int doWhat = UserInfoStore.WxUserInfoStore.getInstance().getDoWhat();
        if (32 != doWhat) {
            // 分享操作
            ShareData shareData = shareService().readShareData();
            final SimpleNewsDetail newsDetail = shareService().readShareNewsDetail();
            // If no share data has been saved, nothing is shared; the news detail may be null and
            // is stored as it is.
            if (shareData == null) {
                return;
            }
            WXShareManager.getInstance().shareData = shareData;
            WXShareManager.getInstance().newsDetail = newsDetail;
            WXShareManager.getInstance().share(UserInfoStore.WxUserInfoStore.getInstance().getDoWhat());
        } else {
            // 上报
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_wx_sso_ok");
        }
    }

    private void handleAuthResponse(SendAuth.Resp resp) {
        // The callback is told about success as soon as WeChat returns OK, before the code has
        // been exchanged for a token.
        if (callbackRef != null) {
            LoginStateCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onLoginSuccess();
            }
        }
        if (AppGlobals.isDebuggable()) {
            EventBus.getInstance().post(new AccountTypeEvent(getClass(), AccountTypeEvent.defaultType));
        }
        String state = resp.state;
        // Only these three state values lead to the token exchange; a null or other state ends
        // after the callback and the debug event.
        if (state != null && ("do_weixin_auth_and_other".equals(state) || "only_get_oauth".equals(state) || "get_oauth_then_go_server_share_circile".equals(state))) {
            if (DeviceUtils2.isDebuggable()) {
                //只是调试模式有上报
                LogUploader.logInfo("LOGIN", "wx sso get resp code success from weixin sdk");
            }
            requestOauthToken(resp.code);
        }
    }

    private void requestOauthToken(String code) {
        // An empty code skips the request, so no success or failure is reported for it.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        SignedRequest request = LoginRequestFactory.wxLoginRequest(code);
        ThreadPoolHelper.startHttpTask(request, new WeixinOauthCallback());
    }

    /**
     * Handles the code-for-token reply: cancel fails with code 2, and each rejected reply fails
     * with code 1, which also clears the stored intent.
     */
    class WeixinOauthCallback implements HttpRecvListener {
        @Override
        public void onHttpRecvCancelled(SignedRequest request) {
            LogUploader.logInfo("LOGIN", "WX wxsso inner cancel");
            handleLoginFail(2, "OauthHttpDataResponse cancel");
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
            LogUploader.logInfo("LOGIN", "WX OauthHttpDataResponse error:" + msg);
            handleLoginFail(1, "OauthHttpDataResponse error:" + msg);
        }

        @Override
        public void onHttpRecvOK(SignedRequest request, Object data) {
            // The checks run in this order: wrong type, WeChat errcode present, empty access
            // token, empty openid. The first one that matches fails the login and returns.
            if (!(data instanceof WeixinOAuth)) {
                LogUploader.logInfo("LOGIN", "WX wxsso result == null");
                handleLoginFail(1, "WX wxsso result == null");
                return;
            }
            WeixinOAuth weixinOAuth = (WeixinOAuth) data;
            if (!TextUtils.isEmpty(weixinOAuth.getErrcode())) {
                LogUploader.logInfo("LOGIN", "WX wxsso wxo errorcode:" + weixinOAuth.getErrcode());
                handleLoginFail(1, weixinOAuth.getErrmsg());
                return;
            }
            if (TextUtils.isEmpty(weixinOAuth.getAccess_token())) {
                LogUploader.logInfo("LOGIN", "WX wxsso access_token empty");
                handleLoginFail(1, "WX wxsso access_token empty");
                return;
            }
            if (TextUtils.isEmpty(weixinOAuth.getOpenid())) {
                LogUploader.logInfo("LOGIN", "WX wxsso openid empty");
                handleLoginFail(1, "WX wxsso openid empty");
                return;
            }
            LogUploader.logInfo("LOGIN", "wx sso get access token success from cgi getWxLogin");
            // createUserInfo must run before fetchWxAccessToken because the profile callback
            // writes into the userInfo field it creates.
            createUserInfo(weixinOAuth);
            fetchWxAccessToken(weixinOAuth.getOpenid(), weixinOAuth.getAccess_token());
        }
    }

    private void handleAuthDenied() {
        if (needsRefresh) {
            ToastHelper.getInstance().showSuccess("微信授权失败\n请重新登录");
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_wx_sso_denied");
        handleLoginFail(1, "AuthDenied");
    }

    private void handleAuthCancel() {
        if (needsRefresh) {
            ToastHelper.getInstance().showSuccess("用户取消登录");
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_wx_sso_cancel");
        handleLoginFail(2, "AuthUserCancel");
    }

    private void handleAuthError() {
        if (needsRefresh) {
            ToastHelper.getInstance().showDefault("微信登录失败\n建议您换一种登录方式");
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_wx_sso_error");
        handleLoginFail(3, "unknownError");
    }

    /**
     * Starts the profile request with the app id, openid and access token; the result arrives in a
     * new WeixinUserInfoCallback. The arguments are not checked here.
     */
    public void fetchWxAccessToken(String openid, String accessToken) {
        //微信获取用户资料
        ThreadPoolHelper.startHttpTask(LoginRequestFactory.wxUserInfoRequest("YOUR_WX_APP_ID", openid, accessToken), new WeixinUserInfoCallback());
    }

    /**
     * 微信用户登录流程
     */
    class WeixinUserInfoCallback implements HttpRecvListener {

        /**
         * Holds the parsed profile passed to updateUserInfo; it is a different object from the
         * outer userInfo that gets saved.
         */
        WeiXinUserInfo userInfo;

        @Override
        public void onHttpRecvCancelled(SignedRequest request) {
            // Cancel only logs and does not call handleLoginFail.
            LogUploader.logInfo("LOGIN", "WX user info inner cancel");
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {
            LogUploader.logInfo("LOGIN", "WX user info error:" + msg);
            if (needsRefresh) {
                ToastHelper.getInstance().showDefault(msg);
            }
            // The HTTP code's native int is used as the failure code; only if it equals 2 does
            // handleLoginFail keep the stored intent and report a cancel.
            handleLoginFail(code.getNativeInt(), msg);
            Properties properties = new PropertiesSafeWrapper();
            properties.put("msg", msg);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_login_wx_sso_error", properties);
        }

        @Override
        public void onHttpRecvOK(SignedRequest request, Object data) {
            // A reply of the wrong type fails with code 1 before any state is changed.
            if (!(data instanceof WeiXinUserInfo)) {
                LogUploader.logInfo("LOGIN", "WX user info empty");
                handleLoginFail(1, "GetWeiXinUserInfoResponse user info empty");
                return;
            }
            LogUploader.logInfo("LOGIN", "wx sso get user info success from weixin cgi");
            this.userInfo = (WeiXinUserInfo) data;
            updateUserInfo(this.userInfo);
            // A previous login type of QQ, PHONE or HUAWEI triggers loginByType with that type
            // before the type is set to WX below; any other value, including WX, skips it.
            String lastType = LoginPopManager.getLoginType();
            if(TextUtils.equals(lastType, "QQ")){
                loginByType("QQ");
            }else if(TextUtils.equals(lastType, "PHONE")){
                loginByType("PHONE");
            }else if(TextUtils.equals(lastType, "HUAWEI")){
                loginByType("HUAWEI");
            }
            LikeLoginGuard.updateLoginExpired(false);
            // 同步本地存储
            UserInfoManager.getInstance().saveUserInfo(WeixinLogin.this.userInfo, true);
            WxUserInfoStore.getInstance().setRefreshTokenTimeStamp(System.currentTimeMillis());
            LoginPopManager.setLoginType("WX");
            //注册账号登录状态监听
            registerAccountListener(false);
        }
    }

    @Override
    public void refreshToken() {
        super.refreshToken();
        LogUploader.logInfo("LOGIN", "WX start refreshToken");
        final UserInfo oldWxUserInfo = WxUserInfoStore.getInstance().getUserInfo();
        // Without a stored WeChat user there is no refresh token, so nothing is requested and no
        // event is posted.
        if (oldWxUserInfo == null) {
            //不是微信登录，不请求
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 防止1小时内多次刷新
        if (currentTime - WxUserInfoStore.getInstance().getRefreshTokenTimeStamp() > (60 * 60 * 1000L)) {// 大于1小时，重新刷新
            // The stamp is set before the request starts, so calls made while it is running count
            // as recent; the failure paths put it back to 0 so the next call can retry at once.
            WxUserInfoStore.getInstance().setRefreshTokenTimeStamp(System.currentTimeMillis());
            SignedRequest request = LoginRequestFactory.wxRefreshRequest("YOUR_WX_APP_ID", oldWxUserInfo.getRefreshToken());
            ThreadPoolHelper.startHttpTask(request, new HttpRecvListener() {
                @Override
                public void onHttpRecvCancelled(SignedRequest request) {
                    // Cancel and error behave alike: AccountEvent(2) is posted and the stamp is
                    // reset to 0.
                    EventBus.getInstance().post(new AccountEvent(2));
                    WxUserInfoStore.getInstance().setRefreshTokenTimeStamp(0);
                }

                @Override
                public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
                    EventBus.getInstance().post(new AccountEvent(2));
                    WxUserInfoStore.getInstance().setRefreshTokenTimeStamp(0);
                }

                @Override
                public void onHttpRecvOK(SignedRequest request, Object data) {
                    // A reply of the wrong type only logs: no event is posted and the stamp stays
                    // set, so the next refresh waits the full hour.
                    if (!(data instanceof WeixinOAuth)) {
                        LogUploader.logInfo("LOGIN", "WX getRefreshToken result == null");
                        return;
                    }
                    WeixinOAuth weixinOauth = (WeixinOAuth) data;
                    if (DeviceUtils2.isDebuggable()) {
                        String message = "errorCode:";
                        String errCode = weixinOauth.getErrcode();
                        message += errCode + " expTime:";
                        String expTime = weixinOauth.getExpires_in();
                        message += expTime + " unioinId:";
                        String unioinId = weixinOauth.getUnionid();
                        message += unioinId;
                        LogUploader.logInfo("LOGIN", "refreshToken:" + message);
                    }
                    // An empty errcode counts as success. Each field replaces the stored one only
                    // when present, so a reply without refresh_token keeps the old token, and an
                    // expires_in that parses to 0 keeps the old expiry.
                    if (TextUtils.isEmpty(weixinOauth.getErrcode())) {
                        String token = weixinOauth.getAccess_token();
                        if (!TextUtils.isEmpty(token)) {
                            oldWxUserInfo.setAccessToken(token);
                        }
                        String refreshToken = weixinOauth.getRefresh_token();
                        if (!TextUtils.isEmpty(refreshToken)) {
                            oldWxUserInfo.setRefreshToken(refreshToken);
                        }
                        long refreshTime = StringUtils2.toLong(weixinOauth.getExpires_in());
                        if (refreshTime != 0) {
                            oldWxUserInfo.setExpiresTime(refreshTime);
                        }
                        String openId = weixinOauth.getOpenid();
                        if (!TextUtils.isEmpty(openId)) {
                            oldWxUserInfo.setUin(openId);
                        }
                        String unionId = weixinOauth.getUnionid();
                        if (!TextUtils.isEmpty(unionId)) {
                            oldWxUserInfo.setUnionid(unionId);
                        }
                        // The refreshed stored object becomes the handler's current userInfo
                        // before it is saved and synced.
                        userInfo = oldWxUserInfo;
                        //刷新成功后，把之前的用户信息重新保存
                        UserInfo info = UserInfoManager.getInstance().getUserInfo();
                        // The second argument is true only when the current user is a WXUserInfo.
                        UserInfoManager.getInstance().saveUserInfo(oldWxUserInfo, info instanceof WXUserInfo);
                        UserInfoSync.syncUserInfo();
                        EventBus.getInstance().post(new AccountEvent(1));
                    } else {
                        // A non-empty errcode is logged and reported with the message,
                        // AccountEvent(2) is posted, and the stamp is reset to allow an immediate
                        // retry.
                        String result = "errcode=" + weixinOauth.getErrcode() + ",msg=" + weixinOauth.getErrmsg();
                        LogUploader.logInfo("LOGIN", "WeixinManager refreshAccessToken:" + result);
                        reportRefreshError(result, weixinOauth);
                        EventBus.getInstance().post(new AccountEvent(2));
                        WxUserInfoStore.getInstance().setRefreshTokenTimeStamp(0);
                    }
                }

                private void reportRefreshError(String result, WeixinOAuth weixinOauth) {
                    String openid = "";
                    String refreshtoken = "";
                    // Openid and refresh token are attached only when isAvailable() holds;
                    // otherwise empty strings are reported.
                    if (weixinOauth != null && weixinOauth.isAvailable()) {
                        openid = weixinOauth.getOpenid();
                        refreshtoken = weixinOauth.getRefresh_token();
                    }
                    Properties properties = new PropertiesSafeWrapper();
                    properties.setProperty("key_refresh_token_error", result);
                    properties.setProperty("key_refresh_wx_token_openid", openid);
                    properties.setProperty("key_refresh_wx_token_refreshtoken", refreshtoken);
                    properties.setProperty("key_refresh_token_time", String.valueOf(System.currentTimeMillis()));
                    BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_refresh_wx_token_fail", properties);
                }
            });
        } else {
            // Within the hour no request is made; AccountEvent(3) is posted instead.
            EventBus.getInstance().post(new AccountEvent(3));
        }
    }

    @Override
    protected void handleLoginFail(int errCode, String errMsg) {
        // Code 2 reports a cancel and keeps the stored doWhat; every other code clears
        // WxUserInfoStore. Base failure handling runs after both branches.
        if (errCode == 2) {
            // 操作被cancel
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_wx_sso_cancel");
        } else {
            // 不是cancel，都清除操作意图
            WxUserInfoStore.getInstance().clearAll();
        }
        super.handleLoginFail(errCode, errMsg);
    }
}
