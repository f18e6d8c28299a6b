/*
 * Exposes login, WeChat and reporting features through ILoginHolder and ILoginProxyService as a
 * single lazily loaded instance, with each method forwarding to the class that does the work.
 * Strategy access goes through LoginManager, so getLoginStrategy and setLoginStrategy read and
 * replace the same field that LoginManager.doLogin uses. Mini-program, version and install calls
 * go to WXShareManager, payment callbacks to WXPayEntryActivity, and click and exposure reports to
 * LoginReporter. The start methods return the Observable of account events built by LoginActivity
 * or LoginFloatDialogActivity.
 */
package com.tencent.reading.login.manager;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.LoginStrategy;
import com.tencent.reading.login.VerifyCodeCallback;
import com.tencent.reading.login.WXSSOLoginStrategy;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.login.activity.LoginProxyActivity;
import com.tencent.reading.login.flow.BaseLoginHandler;
import com.tencent.reading.login.flow.PhoneLoginStrategy;
import com.tencent.reading.login.flow.WeixinLogin;
import com.tencent.reading.login.report.LoginReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.wxapi.WXEntryActivity;
import com.tencent.reading.wxapi.WXPayEntryActivity;
import com.tencent.reading.wxapi.PayCallback;
import com.tencent.reading.wxapi.auth.WXShareManager;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;

import io.reactivex.Observable;

/**
 * 账号Service代理实现类
 */

public class LoginProxyService implements ILoginHolder, ILoginProxyService {

    private LoginProxyService() {
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, on the first
     * getInstance call. The JVM's class initialization makes that thread-safe without explicit
     * locking.
     */
    private static class SingletonHolder {
        public static final LoginProxyService instance = new LoginProxyService();
    }

    public static LoginProxyService getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void bindPayCallback(PayCallback callback) {
        WXPayEntryActivity.bindPayCallback(callback);
    }

    @Override
    public void bossLoginExposure(String src) {
        LoginReporter.reportLoginEntry(src);
    }

    @Override
    public void bossQQClick(int loginSource, String struct) {
        LoginReporter.reportQqLogin(loginSource, struct);
    }

    @Override
    public void bossWeChatClick(int loginSource, String struct) {
        LoginReporter.reportWechatLogin(loginSource, struct);
    }

    @Override
    public LoginStrategy createLoginStrategy(int type) {
        // Builds a new strategy for the type without installing it; pass the result to
        // setLoginStrategy to make LoginManager use it.
        return BaseLoginHandler.create(type);
    }

    @Override
    public void doLikeLogin(Item item, io.reactivex.functions.Action action) {
        LikeLoginGuard.getInstance().runLikeIfLoggedIn(item, action);
    }

    @Override
    public boolean doOpenAdMiniProgram(String aid, String url, int loginSource, String optionId, String pages) {
        return WXShareManager.getInstance().launchMiniProgramWithTrace(aid, url, loginSource, optionId, pages);
    }

    @Override
    public boolean doOpenMiniProgram(String toUser, String path, int loginSource) {
        return WXShareManager.getInstance().launchMiniProgram(toUser, path, loginSource);
    }

    @Override
    public boolean doPreloadMiniProgram(String toUser, String pages, int loginSource, String textLink, String sid) {
        return WXShareManager.getInstance().preloadMiniProgram(toUser, pages, loginSource, textLink, sid);
    }

    @Override
    public Class getLoginFloatDialogActivity() {
        return LoginFloatDialogActivity.class;
    }

    @Override
    public Class getLoginProxyActivityClass() {
        return LoginProxyActivity.class;
    }

    @Override
    public LoginStrategy getLoginStrategy() {
        // Returns the live field, so calls on the result act on the strategy that LoginManager
        // uses. It is null if null was set through setLoginStrategy.
        return LoginManager.getInstance().strategy;
    }

    @Override
    public WXSSOLoginStrategy getWXSSOLoginStrategy() {
        // Returns a fresh WeixinLogin on each call, separate from the strategy LoginManager holds.
        return new WeixinLogin();
    }

    @Override
    public String getWxVersion() {
        return WXShareManager.getInstance().getWeChatVersion();
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXShareManager.getInstance().isWXAppInstalled();
    }

    @Override
    public boolean isWXEntryActivity(ActivityStack.StackItem stackItem) {
        // True only when the stack item is a WXEntryActivity instance; null gives false.
        return stackItem instanceof WXEntryActivity;
    }

    @Override
    public void sendVerifyCode(String phonenumber, VerifyCodeCallback callback) {
        // Uses a throwaway PhoneLoginStrategy, so sending a code leaves the current strategy
        // unchanged.
        new PhoneLoginStrategy().sendVerifyCode(phonenumber, callback);
    }

    @Override
    public void setAccountExpire(boolean value) {
        // Forwards the expired flag to a static updater on LikeLoginGuard, so no guard instance is
        // needed.
        LikeLoginGuard.updateLoginExpired(value);
    }

    @Override
    public void setLoginStrategy(LoginStrategy strategy) {
        // LoginManager casts the argument to BaseLoginHandler, so any other LoginStrategy throws
        // ClassCastException here.
        LoginManager.getInstance().setStrategy(strategy);
    }

    @Override
    public void setLoginStrategy(WXSSOLoginStrategy strategy) {
        // The cast selects the LoginStrategy overload of setStrategy, and LoginManager then casts
        // again to BaseLoginHandler. The object must pass both casts, or a ClassCastException
        // follows.
        LoginManager.getInstance().setStrategy((LoginStrategy) strategy);
    }

    @Override
    public void setmLoginRaw(LoginStrategy strategy, String phoneRaw) {
        if (strategy instanceof PhoneLoginStrategy) {
            ((PhoneLoginStrategy) strategy).phoneNumber = phoneRaw;
        }
    }

    @Override
    public void setmPhoneNumber(LoginStrategy strategy, String phoneNumber) {
        if (strategy instanceof PhoneLoginStrategy) {
            ((PhoneLoginStrategy) strategy).loginSource = phoneNumber;
        }
    }

    @Override
    public Observable<AccountValueEvent> startFloatLoginActivity(Context context, Bundle savedInstanceState) {
        // Starts the float dialog from saved state, naming LoginFloatDialogActivity as the class
        // to launch.
        return LoginFloatDialogActivity.startLoginActivity(context, savedInstanceState, LoginFloatDialogActivity.class);
    }

    @Override
    public Observable<AccountValueEvent> startFloatLoginActivity(Context context, boolean away, int loginSource) {
        // Unlike the Bundle overload, this passes the away flag and the login source straight to
        // the dialog's starter.
        return LoginFloatDialogActivity.startLoginActivity(context, away, loginSource);
    }

    @Override
    public Observable<AccountValueEvent> startFloatLoginActivityForResult(Context activity, Bundle bundle, int requestCode) {
    	// Launches the same class as startFloatLoginActivity, with a request code added for a
    	// result.
    	return LoginFloatDialogActivity.startLoginActivityForResult(activity, bundle, LoginFloatDialogActivity.class, requestCode);
    }

    @Override
    public Observable<AccountValueEvent> startLoginActivity(Context context, boolean away, boolean skip, int loginSource, Class<?> loginActivity, Bundle bundle) {
        // The caller supplies the activity class to launch, whereas the other start methods fix
        // it.
        return LoginActivity.startLoginActivity(context, away, skip, loginSource, loginActivity, bundle);
    }

    @Override
    public Observable<AccountValueEvent> startNormalLoginActivity(Context context, Bundle savedInstanceState) {
        // Starts the full-page login from saved state, naming LoginActivity as the class to
        // launch.
        return LoginActivity.startLoginActivity(context, savedInstanceState, LoginActivity.class);
    }

    @Override
    public Observable<AccountValueEvent> startNormalLoginActivity(Context context, boolean away) {
        return LoginActivity.startLoginActivity(context, away);
    }

    @Override
    public void unBindPayCallback(PayCallback callback) {
        WXPayEntryActivity.unBindPayCallback(callback);
    }
}
