/*
 * Implements ILoginManager as a lazily created singleton that holds one login strategy, chosen
 * from the login type stored by LoginPopManager: WX, QQ, PHONE or HUAWEI, with QQ SSO as the
 * fallback. doLogin and refreshToken delegate to that strategy. doLogout rebuilds it from the
 * stored type before logging out, and setStrategy lets other code swap it. State checks such as
 * isWxLogin read the current user from UserInfoManager and test its concrete class and whether it
 * is available. The start methods only build intents or forward to the login activities' static
 * starters.
 */
package com.tencent.reading.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtt.account.AccountLoginDispatcher;
import com.tencent.mtt.account.login.callback.LoginListener;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.login.activity.LoginProxyActivity;
import com.tencent.reading.login.flow.BaseLoginHandler;
import com.tencent.reading.login.flow.HuaweiLoginHandler;
import com.tencent.reading.login.flow.PhoneLoginStrategy;
import com.tencent.reading.login.flow.QQSsoLoginStrategy;
import com.tencent.reading.login.flow.WeixinLogin;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.LoginStrategy;
import com.tencent.reading.wxapi.auth.WXShareManager;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.SinaUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

/**
 * 账户相关操作
 */
public class LoginManager implements ILoginManager {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile LoginManager instance;
    /**
     * The current login flow. It is public so LoginProxyService can return it, and setStrategy and
     * doLogout replace it.
     */
    public BaseLoginHandler strategy;

    /**
     * 初始化时的默认策略.
     */
    private LoginManager() {
        // The saved login type is compared without case: "wx" yields WeixinLogin, while a null,
        // empty or unknown type yields QQSsoLoginStrategy.
        String loginType = LoginPopManager.getLoginType();
        strategy = "WX".equalsIgnoreCase(loginType) ? new WeixinLogin()
                : "QQ".equalsIgnoreCase(loginType) ? new QQSsoLoginStrategy()
                : "PHONE".equalsIgnoreCase(loginType) ? new PhoneLoginStrategy()
                : "HUAWEI".equalsIgnoreCase(loginType) ? new HuaweiLoginHandler()
                : new QQSsoLoginStrategy();
    }

    public static LoginManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs out only when a stored user exists and is available, first writing the caller tag
     * (remoteconfig or writeapi) to the error log; with no usable user it does nothing.
     */
    private void logoutFrom(String from) {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null && info.isAvailable()) {
            LogUploader.logError("UserInfoManager", "logout from server login type:" + info.getLoginType() + " from:" + from);
            doLogout();
        }
    }

    @Override
    public void doCustomLogin(int type, Context context, LoginListener callback) {
        // Type 3 selects WeChat; every other value, including 0 or a negative number, falls back
        // to QQ.
        String wx = type == 3 ? "wx" : "qq";
        if (callback != null) {
            // The listener is added to the shared dispatcher before the proxy activity starts.
            AccountLoginDispatcher.getInstance().addListener(callback);
        }
        Intent intent = new Intent(context, LoginProxyActivity.class);
        // NEW_TASK lets the activity start from a Context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("wx_share", false);
        // This path always sends what code 32; startLoginProxyPage lets callers choose the code
        // instead.
        intent.putExtra("what", 32);
        intent.putExtra("login_type", wx);
        context.startActivity(intent);
    }

    @Override
    public void doLogin(Activity activity, LoginCallback callback) {
        // Returns silently when no strategy is set, and the callback is then never called.
        if (strategy == null) return;
        // The activity is held weakly so the strategy does not keep it alive after it finishes.
        strategy.activityRef = new WeakReference<Activity>(activity);
        strategy.doLogin(activity, callback);
    }

    @Override
    public void doLogout() {
        String loginType = LoginPopManager.getLoginType();
        // Rebuilds the strategy from the stored login type with the constructor's rules, so the
        // logout runs through the flow for the saved account type rather than one installed later
        // by setStrategy.
        strategy = "WX".equalsIgnoreCase(loginType) ? new WeixinLogin()
                : "QQ".equalsIgnoreCase(loginType) ? new QQSsoLoginStrategy()
                : "PHONE".equalsIgnoreCase(loginType) ? new PhoneLoginStrategy()
                : "HUAWEI".equalsIgnoreCase(loginType) ? new HuaweiLoginHandler()
                : new QQSsoLoginStrategy();
        // The logout is flagged as manual before the strategy's logout runs.
        LoginPopManager.setManualLogout(true);
        strategy.logout();
    }

    @Override
    public Class getLoginActivityClass() {
        return LoginActivity.class;
    }

    @Override
    public Class getLoginFloatDialogActivityClass() {
        return LoginFloatDialogActivity.class;
    }

    @Override
    public String getQQId() {
        String uin = "";
        try {
            // Type 2 is the QQ slot. A QQUserInfoV2 stored there is reported by getQQOpenId
            // instead, so each available QQ user is returned by exactly one of the two getters.
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfoForType(2);
            if (userInfo != null && userInfo.isAvailable() && !isQQV2(userInfo)) {
                uin = userInfo.getUin();
            }
        } catch (Exception e) {
        }

        return uin;
    }

    @Override
    public String getQQOpenId() {
        String openId = "";
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfoForType(2);
            // For a V2 QQ account, the value stored as uin is returned as the open id.
            if (userInfo != null && userInfo.isAvailable() && isQQV2(userInfo)) {
                openId = userInfo.getUin();
            }
        } catch (Exception e) {
        }

        return openId;
    }

    @Override
    public String getWXId() {
        String uin = "";
        try {
            // Type 3 is the WeChat slot; unlike QQ, it has no V2 split.
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfoForType(3);
            if (userInfo != null && userInfo.isAvailable()) {
                uin = userInfo.getUin();
            }
        } catch (Exception e) {
        }

        return uin;
    }

    @Override
    public boolean isHuaweiLogin() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        // True only when the current user is a HuaWeiUserInfo that is still available; a stored
        // Huawei user that is not available gives false.
        return info != null
                && info instanceof HuaWeiUserInfo
                && info.isAvailable();
    }

    @Override
    public boolean isPhoneLogin() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        return info != null
                && info instanceof PhoneUserInfo
                && info.isAvailable();
    }

    @Override
    public boolean isQQLoginCompact() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        return info != null
                && info instanceof QQUserInfo
                && info.isAvailable();
    }

    @Override
    public boolean isQQV2(UserInfo loginInfo) {
        // A pure type test on the given object. Null returns false, and availability is not
        // checked, unlike in isQQV2Login.
        if (loginInfo instanceof QQUserInfoV2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isQQV2Login() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        return info != null
                && info instanceof QQUserInfoV2
                && info.isAvailable();
    }

    @Override
    public boolean isSinaLogin() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        return info != null
                && info instanceof SinaUserInfo
                && info.isAvailable();
    }

    @Override
    public boolean isWechatAvailable() {
        // Reports whether the WeChat app is installed, not whether the user is logged in with it.
        return WXShareManager.getInstance().isWXAppInstalled();
    }

    @Override
    public boolean isWxLogin() {
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        return info != null
                && info instanceof WXUserInfo
                && info.isAvailable();
    }

    @Override
    public void logoutIfNeed(int logout) {
        // Only the value 1 triggers the remote-config logout; any other value is ignored.
        if (logout == 1) {
            logoutFrom("remoteconfig");
        }
    }

    @Override
    public void onAccountExpire() {
        logoutFrom("writeapi");
    }

    @Override
    public void refreshToken() {
        if (strategy == null) {
            return;
        }
        strategy.refreshToken();
    }

    @Override
    public void showNativeLogin(Activity activity, int loginFrom) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginFloatDialogActivity.class);
        // Passes the caller's entry point to the float dialog activity under the login_from key.
        intent.putExtra("com.tencent.reading.login_from", loginFrom);
        activity.startActivity(intent);
    }

    @Override
    public Observable startLoginActivity(Context context, boolean away, int loginSource) {
        return LoginActivity.startLoginActivity(context, away, loginSource);
    }

    @Override
    public void startLoginActivity(Context context, boolean away) {
        LoginActivity.startLoginActivity(context, away);
    }

    @Override
    public Observable<AccountValueEvent> startLoginActivityForFloatDialog(Context context, boolean able, boolean needSkipLogin, int loginSource) {
        return LoginFloatDialogActivity.startLoginActivity(context, able, needSkipLogin, loginSource);
    }

    @Override
    public Observable<AccountValueEvent> startLoginActivityForFloatDialog(Context context, boolean away, boolean needSkipLogin, int loginSource, Bundle bundle) {
        return LoginFloatDialogActivity.startLoginActivity(context, away, needSkipLogin, loginSource, LoginFloatDialogActivity.class, bundle);
    }

    @Override
    public void startLoginFloatDialogActivityForResult(Activity activity, int requestCode) {
        // A null activity makes this call a no-op instead of a crash.
        if (activity == null) return;
        Intent it = new Intent(activity, LoginFloatDialogActivity.class);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public void startLoginProxyPage(Context context, String loginType, int what) {
        Intent intent = new Intent(context, LoginProxyActivity.class);
        // If a LoginProxyActivity is already in the current task, CLEAR_TOP closes the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("what", what);
        intent.putExtra("login_type", loginType);
        context.startActivity(intent);
    }

    public void setStrategy(LoginStrategy strategy) {
        // The cast throws ClassCastException for a LoginStrategy that is not a BaseLoginHandler.
        // Null is accepted and turns doLogin and refreshToken into no-ops.
        this.strategy = (BaseLoginHandler) strategy;
    }
}
