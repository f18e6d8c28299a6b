/*
 * Holds the success, failure, cancel and logout paths shared by every login strategy, while
 * subclasses supply doLogin and getLoginType. A subclass keeps the caller's callback in
 * callbackRef during doLogin and later calls handleLoginSuccess or handleLoginFail. Each of these
 * delivers the result to the callback if it is still reachable and then clears the reference.
 * Success continues into finishLogin, which resets local state, notifies several app services and
 * posts an AccountValueEvent with status 1. Failure posts status 2 and logout posts status 3.
 */
package com.tencent.reading.login.flow;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestInfoFetcher;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.NewsLinXiConfigHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.LoginStrategy;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.UserInfoSync;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.WelfareStatePrefs;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class BaseLoginHandler<T extends ILoginManager.LoginCallback> extends LoginStrategy implements GuestInfoFetcher.GuestUserInfoCallback {
    /**
     * Attached to the success event as its code in finishLogin; sourceTag below becomes the event
     * label.
     */
    public int sourceCode;
    public String sourceTag;
    /**
     * Held weakly, so a callback the caller no longer references can be collected and then simply
     * receives no result.
     */
    protected WeakReference<T> callbackRef;
    /**
     * Set from the guest fetch result through onLoginResult.
     */
    protected boolean guest;
    protected UserInfo userInfo;
    public int flowId;
    /**
     * Defaults to true; LoginProxyActivity clears it, and flowId and shareToWeixin are set by the
     * same caller, before the handler is installed.
     */
    public boolean needsRefresh = true;
    public boolean shareToWeixin;

    public static BaseLoginHandler<ILoginManager.LoginCallback> createDefault() {
        return new QQSsoLoginStrategy();
    }

    /**
     * Type 3 and any unlisted value both give WeixinLogin, 2 gives createDefault's handler, 6
     * gives PhoneLoginStrategy and 5 gives HuaweiLoginHandler. The default label sits in the
     * middle of the switch but still only catches unmatched values; for example, create(4) returns
     * a WeixinLogin.
     */
    public static BaseLoginHandler create(int type) {
        BaseLoginHandler loginHandler;
        switch (type) {
            case 3:
                loginHandler = new WeixinLogin();
                break;
            case 2:
                loginHandler = createDefault();
                break;
            default:
                loginHandler = new WeixinLogin();
                break;
            case 6:
                loginHandler = new PhoneLoginStrategy();
                break;
            case 5:
                loginHandler = new HuaweiLoginHandler();
                break;
        }
        return loginHandler;
    }

    /**
     *  调用此方式执行登录，登录成功失败的回调，通过callback回调通知调用者
     */
    public abstract void doLogin(Activity activity, T callback);

    /**
     * @return 子类根据userinfo返回自己的logintype
     */
    public abstract int getLoginType();

    /**
     * 调用此方式处理登录成功，每个子类的逻辑不一样
     * 
     * @param userInfo
     *            要登录的用户
     */
    protected void handleLoginSuccess(UserInfo userInfo) {
        // The cookie string is prepared on the user object before the callback sees it.
        createCookies(userInfo);

        if (DeviceUtils2.isDebuggable()) {
            UserInfoSync.reportUserInfo(userInfo);
        }

        // Clearing after delivery means a later success or failure call on the same handler
        // reaches no callback.
        if (callbackRef != null) {
            T cb = callbackRef.get();
            if (cb != null) {
                cb.onUserInfo(userInfo);
            }
            callbackRef.clear();
        }

        // Runs even when no callback was registered or it has been collected, so the app-wide
        // login state is always updated.
        finishLogin(userInfo);
    }

    @Override
    public void onUserInfoFailed(String msg) {
        // A failed guest fetch is reported as code 1, which handleLoginFail treats as a failure
        // rather than a cancel.
        handleLoginFail(1, "GuestUtil " + msg);
    }

    @Override
    public void onLoginResult(boolean isGuest) {
        guest = isGuest;
    }

    public void refreshToken() {
        // do nothing for default
    }

    protected void handleLoginFail(int code, String msg) {
        if (callbackRef != null) {
            T cb = callbackRef.get();
            if (cb != null) {
                cb.onResult(code, msg);
            }
            callbackRef.clear();
        }
        // Code 2 counts as a user cancel, which only logs in debuggable builds; every other code
        // posts a failure event.
        if (2 == code) {
            // 用户取消
            notifyLoginCancel();
        } else {
            // 其他情况 视为失败
            notifyLoginFail();
        }
    }

    protected void createCookies(UserInfo userInfo) {
        userInfo.createCookieStrForWebView();
    }

    /**
     * Maps "WX", "QQ", "PHONE" and "HUAWEI" to types 3, 2, 6 and 5 and logs that account type out.
     * Any other name does nothing, and a null type throws a NullPointerException at the first
     * equals.
     */
    public void loginByType(String type) {
        int loginType;
        if (type.equals("WX")) {
            loginType = 3;
        } else if (type.equals("QQ")) {
            loginType = 2;
        } else if (type.equals("PHONE")) {
            loginType = 6;
        } else if (type.equals("HUAWEI")) {
            loginType = 5;
        } else {
            return;
        }
        logoutWithType(loginType);
    }

    /**
     * 注册游客信息回调并拉取用户信息
     */
    protected void registerAccountListener(boolean haveHeadView) {
        // Replaces the callback on the shared GuestInfoFetcher before fetching, so only the
        // handler that registered last receives the result.
        GuestInfoFetcher.getInstance().callback = this;
        GuestInfoFetcher.getInstance().fetchUserInfo(haveHeadView);
        AppManifest.getInstance().queryService(INavigateManager.class).checkAddBtnShow();
    }

    /**
     * 主动登录失败
     */
    protected void notifyLoginFail() {
        // Status 2 marks a failed login; unlike the success event, this one carries no sourceCode
        // or sourceTag.
        final AccountValueEvent event = new AccountValueEvent(getClass(), getLoginType(), 2);
        EventBus.getInstance().post(event);
        if (DeviceUtils2.isDebuggable()) {
            //for test
            LogUploader.logInfo("LOGIN", "notifyLoginFail, login type:" + getLoginType() + " class:" + getClass());
        }
    }

    protected void finishLogin(UserInfo userInfo) {
        // Resets the QaVersion and QaSum prefs before the favourites are cleared and the services
        // below are told about the new user.
        ConfigPrefs.setQaVersion("0");
        ConfigPrefs.setQaSum(0);
        // 先清空收藏列表中的收藏项
        FavorSyncHelper.getInstance().clearFavors();
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).syncFocusTag();
        // 登陆成功关联用户
        AppManifest.getInstance().queryService(IFeedsService.class).onLoginSuccess();
        NewsRemoteConfigHelper.getInstance().onLoginSuccess();
        NewsLinXiConfigHelper.getInstance().scheduleLoginRefresh();

        // Status 1 marks a successful login; the event carries this handler's class and login type
        // along with the source fields.
        final AccountValueEvent event = new AccountValueEvent(getClass(), getLoginType(), 1);
        event.code = sourceCode;
        event.label = sourceTag;
        EventBus.getInstance().post(event);
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logInfo("LOGIN", "notifyLoginSuccess, login type:" + getLoginType() + " class:" + getClass());
        }
        // 登录后，处理个人隐私控制逻辑
        PersonalPrivacyController.Companion.getInstance().handleLogoutState(this.activityRef == null ? null : (Activity) activityRef.get(),
                userInfo);
        // Runs after the success event has been posted, so pop state is reset last.
        LoginPopManager.setPopState(false);
    }

    /**
     * 主动取消登录
     */
    protected void notifyLoginCancel() {
        // A cancel posts no event; it is only logged in debuggable builds.
        if (DeviceUtils2.isDebuggable()) {
            //for test
            LogUploader.logInfo("LOGIN", "notifyLoginCancel, login type:" + getLoginType() + " class:" + getClass());
        }
    }

    /**
     * Posts status 3, then clears all red dots. logout and logoutWithType both end here after
     * clearing cookies.
     */
    protected void notifyLogout() {
        final AccountValueEvent event = new AccountValueEvent(getClass(), getLoginType(), 3);
        EventBus.getInstance().post(event);
        if (DeviceUtils2.isDebuggable()) {
            //for test
            LogUploader.logInfo("LOGIN", "notifyLogoutSuccess, login type:" + getLoginType() + " class:" + getClass());
        }
        new Exception("notifyLogoutSuccess").printStackTrace();
        // 退出登录后，清理掉所有的红点点
        RedDotManager.getInstance().clearAll();
    }

    /**
     * Logs out this handler's own login type. Unlike logoutWithType, it also deletes the
     * subscribed-game prefs and sets the login flag to "0".
     */
    public void logout() {
        // 0.登出用户信息
        UserInfoManager.getInstance().logout(getLoginType());

        // 1.清除后台服务推送的值
        ConfigPrefs.setRssLoginAlert(false);

        // 2.删除订阅游戏
        AppManifest.getInstance().queryService(IGameService.class).delSubcribedGameSp();

        // 3.修改标志位为未登录（福利tab）
        WelfareStatePrefs.setLogoutState(false);

        // 4. 清除红点严格和弱的状态缓存
        RedDotManager.getInstance().clearAllDots();

        // 5. 清除cookie
        clearCookies();

        // 6. notify
        notifyLogout();

        LoginPopManager.setLoginFlag("0");
    }

    /**
     * 根据登录类型，登出用户
     */
    public void logoutWithType(int i) {
        // 0.登出用户
        UserInfoManager.getInstance().logout(i);

        // 1.清除后台服务推送的值
        ConfigPrefs.setRssLoginAlert(false);

        // 3.修改标志位为未登录（福利tab）
        WelfareStatePrefs.setLogoutState(false);

        // 4. 清除红点严格和弱的状态缓存
        RedDotManager.getInstance().clearAllDots();

        // 5. 清除cookie
        clearCookies();

        // 6. notify
        notifyLogout();
    }

    /**
     * Removes every WebView cookie, not only those of the current account, then syncs so the
     * removal is written out.
     */
    protected void clearCookies() {
        final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppGlobals.getApplication());
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();
    }

    /**
     * Does nothing by default; subclasses override it to receive results that LoginProxyActivity
     * forwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
