/*
 * Base strategy for one account login type. A subclass's login call keeps the caller's listener
 * weakly and starts its provider. When the provider answers, startLogin makes this strategy the
 * listener of GuestUserInfoFetcher, whose error callback leads to onLoginError and whose loaded
 * callback, implemented by subclasses, leads to onLoginSuccess2. Both report to the stored
 * listener once, clear it, and post a LoginStatusEvent through EventBus: status 1 for success, 2
 * for failure and 3 for logout. A cancel only writes a debug log.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUserInfoFetcher;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.game.subscribe.SubscribedGameStore;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.UserSync;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.DetailWelfarePrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.account.event.LoginStatusEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.reading.subscription.data.FocusSyncManager;

import java.lang.ref.WeakReference;

/**
 * 账号登录的抽象策略类
 */
public abstract class AbstractLogin<T extends ILoginManager.LoginCallback>
        implements GuestUserInfoFetcher.GuestUserInfoListener {

    // 已登录用户信息
    protected UserInfo userInfo;
    protected boolean enabled = true;
    protected boolean silent = false;
    /**
     * Held weakly so a pending login does not keep the caller alive; onLoginSuccess2 and
     * onLoginError clear it after one delivery, so any later result reaches no listener.
     */
    protected WeakReference<T> listenerRef;
    protected boolean reconnect = false;

    protected int loginFrom;
    /**
     * Read in notifyLoginSuccess to hand the current activity to the privacy controller; null is
     * passed when it is unset or has been collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * code and userId are copied into the success LoginStatusEvent as its code and userName.
     */
    public int code;
    public String userId;

    public abstract int getLoginType();

    /**
     * 登录
     *
     * @param a 发起登录的界面
     * @param listener 登录结果监听器
     */
    public abstract void login(Activity a, T listener);

    public void refreshToken() {
    }

    /**
     * Logs out the account of this strategy's own type and posts a logout event. Unlike
     * logoutWithType, it also clears subscribed-game data and finally resets the login-from
     * preference to "0".
     */
    public void logout() {
        UserInfoManager.getInstance().logout(getLoginType());
        AppSharedPrefs.setRssLoginAlert(false);
        //清理已订阅游戏缓存数据
        SubscribedGameStore.clearSubscribed();
        DetailWelfarePrefs.setLogoutState(false);
        //重置所有红点状态并存储
        RedDotManager.getInstance().saveAndReset();
        //清除cookie
        clearCookies();
        notifyLogoutSuccess();
        AccountPrefs.setLoginFrom("0");
    }

    /**
     * Drops the account of the given type without posting any event or touching the login-from
     * preference; loginByChannel uses it to remove a previous main account quietly.
     */
    public void logoutWithType(int type) {
        UserInfoManager.getInstance().logout(type);
        AppSharedPrefs.setRssLoginAlert(false);
        DetailWelfarePrefs.setLogoutState(false);
        //重置所有红点状态并存储
        RedDotManager.getInstance().saveAndReset();
        //清除cookie
        clearCookies();
    }

    public void loginByChannel(String type) {
        // Maps a channel name to its type: "WX" to 3, "QQ" to 2, "PHONE" to 6 and "HUAWEI" to 5.
        // Any other string does nothing, and a null type throws NullPointerException.
        if (type.equals("WX")) {
            logoutWithType(3);
        } else if (type.equals("QQ")) {
            logoutWithType(2);
        } else if (type.equals("PHONE")) {
            logoutWithType(6);
        } else if (type.equals("HUAWEI")) {
            logoutWithType(5);
        }
    }

    protected void startLogin(boolean noNinjia) {
        // The fetcher has one listener field, so this replaces any earlier strategy and the fetch
        // result comes back here. The tab config reload starts at once and does not wait for the
        // fetch.
        GuestUserInfoFetcher.getInstance().listener = this;
        GuestUserInfoFetcher.getInstance().fetchGuestUserInfo(noNinjia);
        NavigateManager.getInstance().reloadTabConfig();
    }

    @Override
    public void onUserInfoError(String errorMsg) {
        // A guest info failure becomes error code 1 with the message prefixed by "GuestUtil ", so
        // it counts as a failure and not as a cancel.
        onLoginError(1, "GuestUtil " + errorMsg);
    }

    protected void onLoginSuccess2(UserInfo info) {
        // Order matters: the WebView cookie string is built first, then the caller's listener is
        // told, and the global broadcast comes last.
        createCookies(info);
        if (MobileUtil.isDebuggable()) {
            UserSync.uploadUserInfo(info);
        }
        if (listenerRef != null) {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onLoginSuccess(info);
            }
            listenerRef.clear();
        }
        notifyLoginSuccess(info);
    }

    protected void onLoginError(int errCode, String errInfo) {
        if (listenerRef != null) {
            T listener = listenerRef.get();
            if (listener != null) {
                listener.onLoginError(errCode, errInfo);
            }
            listenerRef.clear();
        }
        // 错误码 2 表示用户取消
        if (2 == errCode) {
            // For a cancel, no LoginStatusEvent is posted, so event subscribers only hear about
            // failures.
            notifyLoginCancel();
        } else {
            notifyLoginFail();
        }
    }

    protected void createCookies(UserInfo info) {
        info.createCookieStrForWebView();
    }

    protected void notifyLoginSuccess(UserInfo info) {
        // These resets and resyncs start before the LoginStatusEvent is posted, so subscribers
        // react after they have been triggered.
        AppSharedPrefs.setQaVersion("0");
        AppSharedPrefs.setQaSum(0);
        FavorSyncHelper.getInstance().clearAndSync();
        FocusSyncManager.getInstance().resetAndSync();
        AppManifest.getInstance().queryService(IFeedsService.class).onLoginSuccess();
        NewsRemoteConfigHelper.getInstance().onLoginSuccess();

        // Status 1 marks success; notifyLoginFail uses 2 and notifyLogoutSuccess uses 3.
        LoginStatusEvent e = new LoginStatusEvent(this.getClass(), getLoginType(), 1);
        e.code = code;
        e.userName = userId;
        EventBus.getInstance().post(e);

        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("LOGIN", "notifyLoginSuccess, login type:" + getLoginType()
                    + " class:" + getClass());
        }
        PersonalPrivacyController controller = PersonalPrivacyController.Companion.getSingleton();
        controller.handleLogoutStatus(activityRef == null ? null : activityRef.get(), info);
        AccountPrefs.setManuLogout(false);
    }

    protected void notifyLoginFail() {
        LoginStatusEvent e = new LoginStatusEvent(this.getClass(), getLoginType(), 2);
        EventBus.getInstance().post(e);
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("LOGIN", "notifyLoginFail, login type:" + getLoginType()
                    + " class:" + getClass());
        }
    }

    protected void notifyLoginCancel() {
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("LOGIN", "notifyLoginCancel, login type:" + getLoginType()
                    + " class:" + getClass());
        }
    }

    protected void notifyLogoutSuccess() {
        LoginStatusEvent e = new LoginStatusEvent(this.getClass(), getLoginType(), 3);
        EventBus.getInstance().post(e);
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("LOGIN", "notifyLogoutSuccess, login type:" + getLoginType()
                    + " class:" + getClass());
        }
        new Exception("notifyLogoutSuccess").printStackTrace();
        RedDotManager.getInstance().reset();
    }

    protected void clearCookies() {
        // createInstance must run before sync is used; removeAllCookie empties the whole WebView
        // cookie store, not just this account's cookies, and sync then writes the change out.
        CookieSyncManager manager = CookieSyncManager
                .createInstance(AppGlobals.getApplication());
        CookieManager.getInstance().removeAllCookie();
        manager.sync();
    }

    /**
     * @param loginType 登录方式
     */
    public static AbstractLogin createLogin(int loginType) {
        AbstractLogin login;

        // Type 2 gives the QQ SSO strategy via createDefault, 4 gives Sina, 5 Huawei and 6 phone.
        // Type 3 and any unknown value give GuestLoginFallback, so the result is never null.
        switch (loginType) {
            case 2:
                login = createDefault();
                break;
            case 3:
                login = new GuestLoginFallback();
                break;
            case 4:
                login = new SinaLogin();
                break;
            case 5:
                login = new HuaweiLogin();
                break;
            case 6:
                login = new PhoneLoginStrategy();
                break;
            default:
                login = new GuestLoginFallback();
                break;
        }
        return login;
    }

    public static AbstractLogin createDefault() {
        AbstractLogin login = new QqSsoLoginStrategy();
        return login;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSilent(boolean silent2) {
        this.silent = silent2;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setLoginFrom(int loginFrom) {
        this.loginFrom = loginFrom;
    }

    public int getLoginFrom() {
        return this.loginFrom;
    }

    public void setReconnect(boolean reconnect2) {
        this.reconnect = reconnect2;
    }

    /**
     * No-op by default; a strategy that launches another activity overrides this to receive its
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
