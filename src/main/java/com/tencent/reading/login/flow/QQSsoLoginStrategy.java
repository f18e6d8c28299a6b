/*
 * Runs QQ single-sign-on login. doLogin registers this object as an account LoginCallback and
 * launches login; onLoginSuccess remembers the prior login type, builds a QQUserInfoV2 from the
 * AccountInfo, requests session keys from UserSessionManager and fetches the QQ profile.
 * parseUserInfoJson fills name, sex, avatar and location, and then finishLogin creates cookies,
 * saves the user as "QQ" and requests server user info. userInfoListener merges the server fields,
 * calls loginByType for the prior type, saves again and registers the account listener.
 * onUserInfoLoaded reports success, which then runs any pending share selected by getDoWhat;
 * failures log out of AccountManager2 and report a cancel or error event.
 */
package com.tencent.reading.login.flow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.LogUtils;
import com.tencent.connect.auth.QQToken;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.circle.UserSessionManager;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.LikeLoginGuard;
import com.tencent.reading.model.pojo.user.UserInfoFromServerJsonFormat;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.event.AccountTypeEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Implementing the account library's LoginCallback lets AccountManager2 deliver onLoginSuccess,
 * onLoginFailed and onLoginCancel to this object.
 */
public class QQSsoLoginStrategy extends BaseLoginHandler<ILoginManager.LoginCallback> implements LoginCallback {

    /**
     * Set only in onLoginSuccess and read only by userInfoListener.
     */
    private String priorLoginType;

    /**
     * Every event carries type 2, the value returned by getLoginType, along with the given
     * message.
     */
    private void reportEvent(String event, String msg) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("msg", msg);
        propertiesSafeWrapper.put("type", 2);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), event, propertiesSafeWrapper);
    }

    /**
     * Receives the server user-info request issued by requestUserInfo as the last network step of
     * the flow.
     */
    private HttpRecvListener userInfoListener = new HttpRecvListener() {
        @Override
        public void onHttpRecvCancelled(SignedRequest signedRequest) {
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String errMsg) {
            LogUploader.logInfo("LOGIN", "qq登陆获取用户信息失败：" + errMsg);
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_login_qq_sso_error");
            // The HTTP layer's native error code becomes the failure type, after an error event is
            // reported.
            handleLoginFail(httpCode.getNativeInt(), errMsg);
        }

        @Override
        public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
            UserInfoFromServerJsonFormat dt = (UserInfoFromServerJsonFormat) result;
            if (dt != null && dt.getRetcode().equals("0")) {
                // The access token comes from the AccountInfo copied in onLoginSuccess; without it
                // the login fails even though the server answered "0".
                if (!TextUtils.isEmpty(userInfo.getAccessToken())) {
                    fillFromServerFormat(dt);

                    // priorLoginType is captured in onLoginSuccess, before setLoginType("QQ"), so it
                    // holds the type recorded before this login. QQ itself is never matched here.
                    if (TextUtils.equals(priorLoginType,
                            "WX")) {
                        loginByType("WX");
                    } else if (TextUtils.equals(priorLoginType,
                            "PHONE")) {
                        loginByType("PHONE");
                    } else if (TextUtils.equals(priorLoginType,
                            "HUAWEI")) {
                        loginByType("HUAWEI");
                    }
                    // The saved user now includes the server fields merged by
                    // fillFromServerFormat.
                    LikeLoginGuard.updateLoginExpired(false);
                    UserInfoManager.getInstance().saveUserInfo(userInfo, true);
                    LoginPopManager.setLoginType("QQ");

                    // Passes false, whereas the phone flow passes true.
                    registerAccountListener(false);
                } else {
                    String msg = "UserInfoFromServerJsonFormat accessToken is null!";
                    LogUploader.logError("LOGIN", "qq登陆获取用户信息异常 accessToken is null!");
                    handleLoginFail(1, msg);
                }
            } else {
                LogUploader.logError("LOGIN", "qq登陆获取用户信息异常 ret：" + (dt != null ? dt.getRetcode() : ""));
                handleLoginFail(1, "UserInfoFromServerJsonFormat is null or error");
            }
        }
    };

    /**
     * 生成用户信息的cookie字符串
     */
    private void applyCookies(UserInfo hotLoveUserInfo) {
        // Both cookie strings are built from the fields already on the user, so this runs after
        // the profile is parsed and before finishLogin saves it.
        hotLoveUserInfo.createCookieStr();
        hotLoveUserInfo.createCookieStrForWebView();
        if (AppGlobals.isDebuggable()) {
            EventBus.getInstance().post(new AccountTypeEvent(getClass(), AccountTypeEvent.defaultType));
        }
    }

    /**
     * 用qq登录回调得到的accessToken和openid，通过QQ SDK获取用户信息
     */
    private void fetchQqUserInfo() {
        // The token is built from the AccountInfo that AccountManager2 currently holds, not from
        // the object passed to onLoginSuccess.
        QQToken mQQAuth = new QQToken("YOUR_QQ_APP_ID");
        AccountInfo info = AccountManager2.getInstance().getAccountInfo();
        mQQAuth.setAccessToken(info.access_token, info.expires_in);
        mQQAuth.setOpenId(info.openid);
        com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(AppGlobals.getApplication(), mQQAuth);
        qqUserInfo.getUserInfo(new IUiListener() {

            @Override
            public void onCancel() {
                LogUploader.logError("LOGIN", "getUserInfo onCancel");
                onAuthCancel();
            }

            @Override
            public void onComplete(Object o) {
                // A completed request continues in parseUserInfoJson; cancel becomes failure type
                // 2 and error becomes type 1.
                parseUserInfoJson(o);
            }

            @Override
            public void onError(UiError e) {
                LogUploader.logError("LOGIN", "getUserInfo onError:" + describeError(e));
                onQqError(e);
            }

            @Override
            public void onWarning(int i) {
            }
        });
    }

    /**
     * 解析用户信息
     */
    protected void parseUserInfoJson(Object response) {
        try {
            // A null response also fails this check, since instanceof is false for null.
            if (!(response instanceof JSONObject)) {
                LogUploader.logError("LOGIN", "onUserInfoResp fail object:" + response);
                handleLoginFail(1, "onUserInfoResp fail object:" + response);
                return;
            }
            if (userInfo == null) {
                LogUploader.logError("LOGIN", "onUserInfoResp mUserInfo == null" + response);
                handleLoginFail(1, "onUserInfoResp mUserInfo == null" + response);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            String ret = jsonResponse.optString("ret");
            // optString returns "" for a missing "ret", which also counts as failure.
            if (!"0".equals(ret)) {
                LogUploader.logError("LOGIN", "onUserInfoResp fail ret:" + ret);
                handleLoginFail(1, "onUserInfoResp fail ret:" + ret);
                return;
            }
            //解析json
            String nickName = jsonResponse.optString("nickname");
            String sex = jsonResponse.optString("gender");
            String figureurl_qq_1 = jsonResponse.optString("figureurl_qq_1");
            String figureurl_qq_2 = jsonResponse.optString("figureurl_qq_2");
            String province = jsonResponse.optString("province");
            String city = jsonResponse.optString("city");
            //保存用户信息
            userInfo.setName(nickName);
            userInfo.setSex(sex);
            // The second avatar field is preferred and the first is used only when the second is
            // empty.
            if (!TextUtils.isEmpty(figureurl_qq_2)) {
                userInfo.setHeadurl(figureurl_qq_2);
            } else {
                userInfo.setHeadurl(figureurl_qq_1);
            }
            userInfo.setCity(city);
            userInfo.setProvince(province);
            finishLogin();
        } catch (Exception e) {
            LogUploader.logError("LOGIN", "onUserInfoResp Exception :" + e.getMessage(), e);
            handleLoginFail(1, "onUserInfoResp Exception :" + e.getMessage());
        }
    }

    /**
     * qq sso login 完成流程
     */
    private void finishLogin() {
        applyCookies(userInfo);
        // The stored type is read before it is overwritten below; when it is WX, the guest info of
        // the currently stored user is carried over to the new QQ user.
        if ("WX".equals(LoginPopManager.getLoginType())) {
            userInfo.setGuestInfo(UserInfoManager.getInstance().getUserInfo().getGuestInfo());
        }
        LoginPopManager.setLoginType("QQ");
        UserInfoManager.getInstance().saveUserInfo(userInfo, true);
        // The user is saved first, so the stored user already has type QQ while the server request
        // is pending.
        requestUserInfo();
    }

    /**
     * 请求获取用户信息
     */
    private void requestUserInfo() {
        ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildUserInfoAfterWtLogin(), userInfoListener);
    }

    public void onQqError(UiError error) {
        handleLoginFail(1, describeError(error));
    }

    public void onAuthCancel() {
        // Type 2 makes handleLoginFail report the cancel event instead of the error event.
        handleLoginFail(2, "AuthUserCancel");
    }

    /**
     * Example: code 100, message "x", detail "y" gives "errcode:100 errmsg:x errDetail:y"; a null
     * error gives "".
     */
    public String describeError(UiError error) {
        return error != null ? "errcode:" + error.errorCode + " errmsg:" + error.errorMessage + " errDetail:" + error
                .errorDetail : "";
    }

    @Override
    public int getLoginType() {
        return 2;
    }

    @Override
    public void logout() {
        super.logout();
        LogUploader.logInfo("LOGIN", "qq sso do logout");
        // Because handleLoginFail calls logout, every failure also logs out of AccountManager2.
        AccountManager2.getInstance().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is only logged; every result, whatever its code, is still passed to
        // the base handler.
        if (requestCode == 11101) {
            LogUploader.logInfo("LOGIN", "qq sso onActivityResult ");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginCancel() {
        // Each result callback removes this listener, so one login attempt gets exactly one
        // result; a cancel here calls notifyLoginCancel without logging out or reporting an event.
        AccountManager2.getInstance().removeListener(this);
        notifyLoginCancel();
    }

    @Override
    public void onLoginFailed(int errCode, String msg) {
        AccountManager2.getInstance().removeListener(this);
        // The account library's error code is used as the failure type, so a code of 2 would be
        // reported as a cancel.
        handleLoginFail(errCode, msg);
        LogUtils.d("QQSSOLoginStrategy", "on Login failed code:" + errCode + " , msg:" + msg);
    }

    @Override
    public void doLogin(Activity activity, ILoginManager.LoginCallback loginListener) {
        callbackRef = new WeakReference<>(loginListener);
        reportEvent("boss_login_qq_sso_click", "");
        LogUploader.logInfo("LOGIN", "qq sso do login,  guid:" + GuidManager.getInstance().getGuidString());

        // The listener is added before launchLogin so that the result can reach this object.
        AccountManager2.getInstance().addListener(this);
        AccountManager2.getInstance().launchLogin();
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        AccountManager2.getInstance().removeListener(this);
        LogUtils.d("QQSSOLoginStrategy", "on Login Success :" + accountInfo);
        // Captured before any setLoginType("QQ") in this flow, so it holds the type from before
        // this login.
        priorLoginType = LoginPopManager.getLoginType();
        QQUserInfoV2 qqUserInfo = new QQUserInfoV2();
        qqUserInfo.setUin(accountInfo.openid);
        qqUserInfo.setAccessToken(accountInfo.access_token);
        // The expiry arrives as a string in AccountInfo and is converted to a long for
        // QQUserInfoV2.
        qqUserInfo.setExpiresTime(StringUtils2.toLong(accountInfo.expires_in));
        qqUserInfo.setPayToken(accountInfo.pay_token);
        qqUserInfo.setPf(accountInfo.pf);
        qqUserInfo.setPfkey(accountInfo.pfkey);
        qqUserInfo.setMsg("");
        userInfo = qqUserInfo;
        // Runs alongside the profile fetch below; the keys are saved here only if
        // parseUserInfoJson has already set a name, otherwise they stay on the in-memory userInfo
        // and are persisted by a later save of that object.
        UserSessionManager.requestLogin(new UserSessionManager.LoginCallback() {
            @Override
            public void onLoginResult(int ret, UserSession session) {
                if (session != null && !TextUtils.isEmpty(session.sSessionKey) && !TextUtils.isEmpty(session
                        .sSessionAuth)) {
                    userInfo.sSessionKey = session.sSessionKey;
                    userInfo.sSessionAuth = session.sSessionAuth;
                    if (!TextUtils.isEmpty(userInfo.getName())) {
                        LoginPopManager.setLoginType("QQ");
                        UserInfoManager.getInstance().saveUserInfo(userInfo, true);
                    }
                }
            }
        }, false);
        fetchQqUserInfo();
    }

    public void fillFromServerFormat(UserInfoFromServerJsonFormat dt) {
        String head_url;
        // The QQ avatar is checked second, so it wins when both values are non-empty.
        if (!TextUtils.isEmpty(head_url = dt.getHead())) {
            userInfo.setHeadurl(head_url);
        }
        if (!TextUtils.isEmpty(head_url = dt.getQQHead())) {
            userInfo.setHeadurl(head_url);
        }
        // Each flag is true only for the exact string "1"; null or any other value gives false.
        userInfo.setOpenMBlog("1".equals(dt.getMBStat()));
        userInfo.setOpenQZone("1".equals(dt.getQZoneStat()));
        userInfo.setOpenWeiXin("1".equals(dt.getWeiXinStat()));
        userInfo.setMediaID(dt.getMediaID());
        userInfo.setEnUin(dt.getEnUin());
        userInfo.setStarSign(dt.getStar_sign());
    }


    @Override
    public void onUserInfoLoaded(GuestUserInfo result) {
        // The guest result is ignored; success is reported with the QQ user built during this
        // flow.
        handleLoginSuccess(userInfo);
    }

    @Override
    protected void handleLoginSuccess(UserInfo userInfo) {
        super.handleLoginSuccess(userInfo);
        reportEvent("boss_login_qq_sso_ok", "");
        IShareService share = AppManifest.getInstance().queryService(IShareService.class);
        // Pending-share codes 4, 8 and 16 pick QQ, QZone or QQ with attachments; only after one of
        // them runs is the code reset to 0, while missing share data or any other code returns
        // early and leaves it set.
        if (4 == UserInfoStore.QqV2UserInfoStore.getInstance().getDoWhat()) {
            ShareData mImageData = share.readShareData();
            if (mImageData == null) {
                return;
            }
            share.shareToQQ(AppGlobals.getApplication(), mImageData);
        } else if (8 == UserInfoStore.QqV2UserInfoStore.getInstance().getDoWhat()) {
            ShareData mImageData = share.readShareData();
            if (mImageData == null) {
                return;
            }
            share.shareToQZone(AppGlobals.getApplication(), mImageData);
        } else if (16 == UserInfoStore.QqV2UserInfoStore.getInstance().getDoWhat()) {
            ShareData mImageData = share.readShareData();
            if (mImageData == null) {
                return;
            }
            share.shareToQQWithAttachments(AppGlobals.getApplication(), mImageData, AppPaths.dooImageFile);
        } else {
            return;
        }
        UserInfoStore.QqV2UserInfoStore.getInstance().setDoWhat(0);
    }

    @Override
    protected void handleLoginFail(int type, String msg) {
        // logout runs first, then the optional toast, then the event (cancel for type 2, error for
        // every other type) and finally the base handler.
        logout();
        if (needsRefresh) {
            ToastHelper.getInstance().showDefault("登录失败\n请重试");
        }
        if (2 == type) {
            reportEvent("boss_login_qq_sso_cancel", msg);
        } else {
            reportEvent("boss_login_qq_sso_error", msg);
        }
        super.handleLoginFail(type, msg);
    }
}
