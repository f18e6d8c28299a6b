/*
 * Logs in with a QQ account through AccountManager2, then builds the app's user record in stages.
 * doLogin registers this object as the account listener and launches the QQ login.
 * onAccountLoginSuccess turns the returned account into a QQUserInfoV2, asks CircleLoginHelper for
 * a session and requests the QQ profile. handleUserInfoResponse fills name, sex, avatar and
 * location; persistUserInfo saves the record as the QQ main account and fetches the app's own
 * profile, which userInfoCallback merges before starting the shared login sequence.
 * onUserInfoLoaded then reports success, which may resume a pending share; errors at each stage go
 * through onLoginError, which logs out and reports a cancel or error event.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.connect.auth.QQToken;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.listener.LoginRequest;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.circle.CircleLoginHelper;
import com.tencent.reading.circle.UserSession;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.user.UserInfoFromServerJsonFormat;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.activity.QzoneShareActivity;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.MobleQQActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.storage.AccountStore;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.ShareData;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class QqSsoLoginStrategy extends AbstractLogin<ILoginManager.LoginCallback> implements LoginRequest {
    /**
     * Holds the main account that was stored before persistUserInfo switched it to QQ;
     * userInfoCallback reads it to pick the other channel to log in.
     */
    private String previousMainAccount;
    /**
     * Final stage of the chain, answering the request sent by fetchUserProfile.
     */
    private HttpCallback userInfoCallback = new HttpCallback() {
        @Override
        public void onHttpRecvOK(HttpRequest request, Object result) {
            UserInfoFromServerJsonFormat serverUserInfo = (UserInfoFromServerJsonFormat) result;
            // Only retcode "0" with a non-empty access token proceeds. A null result, another
            // retcode or an empty token each fail the login with code 1.
            if (serverUserInfo != null && serverUserInfo.getRetcode().equals("0")) {
                if (!TextUtils.isEmpty(QqSsoLoginStrategy.this.userInfo.getAccessToken())) {
                    QqSsoLoginStrategy.this.applyServerUserInfo(serverUserInfo);
                    // Checks the previous main account, saved by persistUserInfo before
                    // setMainAccount("QQ") replaced it.
                    if (TextUtils.equals(QqSsoLoginStrategy.this.previousMainAccount, "WX")) {
                        QqSsoLoginStrategy.this.loginByChannel("WX");
                    } else if (TextUtils.equals(QqSsoLoginStrategy.this.previousMainAccount, "PHONE")) {
                        QqSsoLoginStrategy.this.loginByChannel("PHONE");
                    } else if (TextUtils.equals(QqSsoLoginStrategy.this.previousMainAccount, "HUAWEI")) {
                        QqSsoLoginStrategy.this.loginByChannel("HUAWEI");
                    }
                    // Preferences and the merged record are saved before startLogin(false), so the
                    // stored main account is QQ when the shared sequence runs;
                    // setMainAccount("QQ") repeats what persistUserInfo already stored.
                    AccountPrefs.setAccountExpired(false);
                    UserInfoManager.getInstance().updateUserInfo(QqSsoLoginStrategy.this.userInfo, true);
                    AccountPrefs.setMainAccount("QQ");
                    QqSsoLoginStrategy.this.startLogin(false);
                    return;
                }
                UploadLogManager.error("LOGIN", "qq登陆获取用户信息异常 accessToken is null!");
                QqSsoLoginStrategy.this.onLoginError(1, "UserInfoFromServerJsonFormat accessToken is null!");
                return;
            }
            // The log shows the server's retcode, or an empty string when no result arrived.
            UploadLogManager.error("LOGIN", "qq登陆获取用户信息异常 ret：" + (serverUserInfo != null ? serverUserInfo.getRetcode() : ""));
            QqSsoLoginStrategy.this.onLoginError(1, "UserInfoFromServerJsonFormat is null or error");
        }

        @Override
        public void onHttpRecvError(HttpRequest request, HttpCode res, String msg) {
            UploadLogManager.info("LOGIN", "qq登陆获取用户信息失败：" + msg);
            // Network failures are counted in their own report event before the HTTP code is
            // passed on as the error code.
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_login_qq_sso_error");
            QqSsoLoginStrategy.this.onLoginError(res.getNativeInt(), msg);
        }

        // A cancelled profile request ends the chain without calling onLoginError or startLogin.
        @Override
        public void onHttpRecvCancelled(HttpRequest request) {
        }
    };

    @Override
    public void doLogin(Activity activity, ILoginManager.LoginCallback loginJsCallback) {
        // The caller is held only through a weak reference.
        this.listenerRef = new WeakReference(loginJsCallback);
        reportEvent("boss_login_qq_sso_click", "");
        UploadLogManager.info("LOGIN", "qq sso do login,  guid:" + GUIDManager.getInstance().getGuid());
        // This object is registered before the launch so it receives onAccountLoginSuccess or
        // onAccountLoginError; both unregister it again before doing anything else.
        AccountManager2.getInstance().addListener(this);
        AccountManager2.getInstance().launchLogin();
    }

    @Override
    public void logout() {
        super.logout();
        UploadLogManager.info("LOGIN", "qq sso do logout");
        // Also signs out of AccountManager2, so onLoginError, which calls this, drops the QQ
        // account session as well.
        AccountManager2.getInstance().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is logged; every result still goes to the base class.
        if (requestCode == 11101) {
            UploadLogManager.info("LOGIN", "qq sso onActivityResult ");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestQqUserInfo() {
        String appid = "YOUR_QQ_APP_ID";
        // The token is rebuilt from AccountManager2's current account info, so this must run after a
        // successful account login.
        QQToken token = new QQToken(appid);
        AccountInfo info = AccountManager2.getInstance().getAccountInfo();
        token.setAccessToken(info.access_token, info.expires_in);
        token.setOpenId(info.openid);
        // onComplete continues with handleUserInfoResponse. onError fails the login with code 1
        // and the formatted UiError, and onCancel fails it with code 2, which onLoginError reports
        // as a cancel rather than an error.
        new com.tencent.thinker.framework.base.account.model.UserInfo(AppGlobals.getApplication(), token).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                QqSsoLoginStrategy.this.handleUserInfoResponse(response);
            }

            @Override
            public void onError(UiError uiError) {
                UploadLogManager.error("LOGIN", "getUserInfo onError:" + QqSsoLoginStrategy.this.formatUiError(uiError));
                QqSsoLoginStrategy.this.failWithUiError(uiError);
            }

            @Override
            public void onCancel() {
                UploadLogManager.error("LOGIN", "getUserInfo onCancel");
                QqSsoLoginStrategy.this.onAuthCancelled();
            }
        });
    }

    /**
     * Null gives an empty string; otherwise, for example, code -1, message "m" and a null detail
     * give "errcode:-1 errmsg:m errDetail:null".
     */
    private String formatUiError(UiError uiError) {
        return uiError != null ? "errcode:" + uiError.errorCode + " errmsg:" + uiError.errorMessage + " errDetail:" + uiError.errorDetail : "";
    }

    /**
     * Any of three checks fails the login with code 1 before a field changes: a response that is
     * not a JSONObject, no record from onAccountLoginSuccess, or a ret other than "0". Missing
     * keys read as empty strings through optString. Because persistUserInfo runs inside the try,
     * an exception there is also reported as a login error.
     */
    protected void handleUserInfoResponse(Object response) {
        try {
            if (!(response instanceof JSONObject)) {
                UploadLogManager.error("LOGIN", "onUserInfoResp fail object:" + response);
                onLoginError(1, "onUserInfoResp fail object:" + response);
            } else if (this.userInfo == null) {
                UploadLogManager.error("LOGIN", "onUserInfoResp mUserInfo == null" + response);
                onLoginError(1, "onUserInfoResp mUserInfo == null" + response);
            } else {
                JSONObject jsonRsp = (JSONObject) response;
                String ret = jsonRsp.optString("ret");
                if (!"0".equals(ret)) {
                    UploadLogManager.error("LOGIN", "onUserInfoResp fail ret:" + ret);
                    onLoginError(1, "onUserInfoResp fail ret:" + ret);
                    return;
                }
                String name = jsonRsp.optString("nickname");
                String sex = jsonRsp.optString("gender");
                String qqhead = jsonRsp.optString("figureurl_qq_1");
                String qqhead2 = jsonRsp.optString("figureurl_qq_2");
                String province = jsonRsp.optString("province");
                String city = jsonRsp.optString("city");
                this.userInfo.setName(name);
                this.userInfo.setSex(sex);
                // The figureurl_qq_2 avatar wins when non-empty; otherwise figureurl_qq_1 is used,
                // even if it is empty too.
                if (!TextUtils.isEmpty(qqhead2)) {
                    this.userInfo.setHeadurl(qqhead2);
                } else {
                    this.userInfo.setHeadurl(qqhead);
                }
                this.userInfo.setCity(city);
                this.userInfo.setProvince(province);
                persistUserInfo();
            }
        } catch (Exception e) {
            UploadLogManager.error("LOGIN", "onUserInfoResp Exception :" + e.getMessage(), e);
            onLoginError(1, "onUserInfoResp Exception :" + e.getMessage());
        }
    }

    private void persistUserInfo() {
        prepareCookies(this.userInfo);
        this.previousMainAccount = AccountPrefs.getMainAccount();
        // When the previous main account is WX, the guest profile already stored for it is copied
        // onto the new QQ record before that record replaces it.
        if ("WX".equals(AccountPrefs.getMainAccount())) {
            this.userInfo.setGuestInfo(UserInfoManager.getInstance().getUserInfo().getGuestInfo());
        }
        AccountPrefs.setMainAccount("QQ");
        UserInfoManager.getInstance().updateUserInfo(this.userInfo, true);
        // The request for the app's own profile goes out only after the QQ record has been saved.
        fetchUserProfile();
    }

    /**
     * Cookie strings are created on the record before persistUserInfo saves it; debuggable builds
     * also post a LoginEvent.
     */
    private void prepareCookies(UserInfo userInfo) {
        userInfo.createCookieStr();
        userInfo.createCookieStrForWebView();
        if (AppGlobals.isDebuggable()) {
            LoginEvent event = new LoginEvent(getClass(), LoginEvent.defaultType);
            EventBus.getInstance().post(event);
        }
    }

    private void fetchUserProfile() {
        TaskExecutor.execute(TencentNewsBase.getContext(), this.userInfoCallback);
    }

    /**
     * Both heads are checked in order, so a non-empty QQ head overrides the general head. Each
     * stat flag is true only for the exact string "1"; null or any other value gives false.
     */
    private void applyServerUserInfo(UserInfoFromServerJsonFormat o) {
        if (!TextUtils.isEmpty(o.getHead())) {
            this.userInfo.setHeadurl(o.getHead());
        }
        if (!TextUtils.isEmpty(o.getQQHead())) {
            this.userInfo.setHeadurl(o.getQQHead());
        }
        this.userInfo.setOpenMBlog("1".equals(o.getMBStat()));
        this.userInfo.setOpenQZone("1".equals(o.getQZoneStat()));
        this.userInfo.setOpenWeiXin("1".equals(o.getWeiXinStat()));
        this.userInfo.setMediaID(o.getMediaID());
        this.userInfo.setEnUin(o.getEnUin());
        this.userInfo.setStarSign(o.getStar_sign());
    }

    private void failWithUiError(UiError uiError) {
        onLoginError(1, formatUiError(uiError));
    }

    private void onAuthCancelled() {
        onLoginError(2, "AuthUserCancel");
    }

    @Override
    protected void onLoginError(int what, String msg) {
        // Logout runs first, then a toast while enabled is true, then a report event, then the
        // base handling.
        logout();
        if (this.enabled) {
            ToastHelper.getInstance().showDislike("登录失败\n请重试");
        }
        // Code 2 is reported as boss_login_qq_sso_cancel and any other code as
        // boss_login_qq_sso_error, so a code 2 from onAccountLoginError also counts as a cancel.
        if (2 == what) {
            reportEvent("boss_login_qq_sso_cancel", msg);
        } else {
            reportEvent("boss_login_qq_sso_error", msg);
        }
        super.onLoginError(what, msg);
    }

    @Override
    protected void onLoginSuccess2(UserInfo userInfo) {
        super.onLoginSuccess2(userInfo);
        reportEvent("boss_login_qq_sso_ok", "");
        // a share that was waiting for the QQ login is resumed here
        if (4 == AccountStore.QQV2AccountStore.getInstance().getDoWhat()) {
            ShareData shareData = ShareHelper.loadShareData();
            if (shareData == null) {
                return;
            }
            Intent intentShareMobileQQ = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_data", shareData);
            intentShareMobileQQ.putExtras(bundle);
            intentShareMobileQQ.setClass(AppGlobals.getApplication(), MobleQQActivity.class);
            // 67108864 and 268435456 are Intent.FLAG_ACTIVITY_CLEAR_TOP and
            // FLAG_ACTIVITY_NEW_TASK; the new-task flag is needed because the activity is started
            // from the application context rather than from an activity.
            intentShareMobileQQ.addFlags(67108864);
            intentShareMobileQQ.addFlags(268435456);
            AppGlobals.getApplication().startActivity(intentShareMobileQQ);
            AccountStore.QQV2AccountStore.getInstance().setDoWhat(0);
        } else if (8 == AccountStore.QQV2AccountStore.getInstance().getDoWhat()) {
            ShareData shareData2 = ShareHelper.loadShareData();
            if (shareData2 == null) {
                return;
            }
            Intent intentShareQzone = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("share_data", shareData2);
            intentShareQzone.putExtras(bundle2);
            intentShareQzone.setClass(AppGlobals.getApplication(), QzoneShareActivity.class);
            intentShareQzone.addFlags(67108864);
            intentShareQzone.addFlags(268435456);
            AppGlobals.getApplication().startActivity(intentShareQzone);
            AccountStore.QQV2AccountStore.getInstance().setDoWhat(0);
        } else if (16 == AccountStore.QQV2AccountStore.getInstance().getDoWhat()) {
            ShareData shareData3 = ShareHelper.loadShareData();
            if (shareData3 == null) {
                return;
            }
            Intent intentShareDoodle = new Intent();
            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("share_data", shareData3);
            intentShareDoodle.putExtras(bundle3);
            intentShareDoodle.putExtra("mobile_qq_doodle_image", StoragePaths.doodleImagePath);
            intentShareDoodle.setClass(AppGlobals.getApplication(), MobleQQActivity.class);
            intentShareDoodle.addFlags(67108864);
            intentShareDoodle.addFlags(268435456);
            AppGlobals.getApplication().startActivity(intentShareDoodle);
            AccountStore.QQV2AccountStore.getInstance().setDoWhat(0);
        }
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo userInfo) {
        // The guest profile argument is ignored; success is reported with the QQ record built
        // during login.
        onLoginSuccess2(this.userInfo);
    }

    /**
     * Every event carries the given message and type 2.
     */
    private void reportEvent(String action, String msg) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("msg", msg);
        properties.put("type", 2);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), action, properties);
    }

    @Override
    public void onAccountLoginSuccess(AccountInfo info) {
        // Unregisters first, so no later account callback reaches this object, then maps the
        // account fields onto a new QQUserInfoV2 that replaces this.userInfo.
        AccountManager2.getInstance().removeListener(this);
        LogUtils.d("QQSSOLoginStrategy", "on Login Success :" + info);
        QQUserInfoV2 format = new QQUserInfoV2();
        format.setUin(info.openid);
        format.setAccessToken(info.access_token);
        format.setExpiresTime(StringFormatUtils.parseLong(info.expires_in));
        format.setPayToken(info.pay_token);
        format.setPf(info.pf);
        format.setPfkey(info.pfkey);
        format.setMsg("");
        this.userInfo = format;
        CircleLoginHelper.requestLogin(new CircleLoginHelper.LoginCallback() {
            @Override
            public void onResult(int code, UserSession session) {
                // Session keys are stored only when both are non-empty. They are saved at once
                // only if the name is already set, which handleUserInfoResponse does; otherwise
                // they stay on the record and are saved by the later updateUserInfo calls.
                if (session != null && !TextUtils.isEmpty(session.sSessionKey) && !TextUtils.isEmpty(session.sSessionAuth)) {
                    QqSsoLoginStrategy.this.userInfo.sSessionKey = session.sSessionKey;
                    QqSsoLoginStrategy.this.userInfo.sSessionAuth = session.sSessionAuth;
                    if (!TextUtils.isEmpty(QqSsoLoginStrategy.this.userInfo.getName())) {
                        AccountPrefs.setMainAccount("QQ");
                        UserInfoManager.getInstance().updateUserInfo(QqSsoLoginStrategy.this.userInfo, true);
                    }
                }
            }
        }, false);
        // The QQ profile request starts the rest of the chain, which continues in
        // handleUserInfoResponse.
        requestQqUserInfo();
    }

    @Override
    public void onAccountLoginError(int c, String msg) {
        // The listener is removed, and the account code is passed unchanged as the error code.
        AccountManager2.getInstance().removeListener(this);
        onLoginError(c, msg);
        LogUtils.d("QQSSOLoginStrategy", "on Login failed code:" + c + " , msg:" + msg);
    }

    @Override
    public int getLoginType() {
        return 2;
    }
}
