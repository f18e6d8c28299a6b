/*
 * Declares the account contract that callers use to start logins, log out, refresh tokens, read
 * the bound QQ and WeChat ids, and test which kind of account is signed in. LoginManager in this
 * package implements it. Several start methods return an Observable that callers subscribe to for
 * the login outcome. doLogin reports back through LoginCallback, first with a status and its
 * description, then with the fetched UserInfo.
 */
package com.tencent.reading.login.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.account.login.callback.LoginListener;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import io.reactivex.Observable;

/**
 * 账户相关操作
 */
@Service
public interface ILoginManager {
    /**
     * 第三方发起登录操作
     *
     * @param type 登录方式，3 为微信，其余为 qq
     */
    void doCustomLogin(int type, Context context, LoginListener callback);

    /**
     * 根据已有登录类型，如果有登陆过则拉去对应的登陆页面
     */
    void doLogin(Activity activity, LoginCallback callback);

    /**
     * 退出
     */
    void doLogout();

    /**
     * Returns the activity class used for the full-page login screen.
     */
    Class getLoginActivityClass();

    /**
     * Returns the activity class used for the floating login dialog.
     */
    Class getLoginFloatDialogActivityClass();

    /**
     * 获取当前登录设备绑定的QQ帐号ID，未登录或没有绑定都是空字符串
     */
    String getQQId();

    /**
     * 获取当前登录设备绑定的QQ帐号的openID(腾讯QQ管理的唯一标识)，未登录或没有绑定都是空字符串
     */
    String getQQOpenId();

    /**
     * 获取当前登录设备绑定的微信帐号ID，未登录或没有绑定都是空字符串
     */
    String getWXId();


    boolean isHuaweiLogin();

    boolean isPhoneLogin();

    /**
     * qq登录
     */
    boolean isQQLoginCompact();

    /**
     * 判断是不是qqV2账号登录
     */
    boolean isQQV2(UserInfo loginInfo);

    /**
     * @return 是否为有效的qqV2账号登录
     */
    boolean isQQV2Login();

    boolean isSinaLogin();

    /**
     * 获取当前设备中是否也安装了微信客户端
     *
     * @return true 安装了微信客户端
     */
    boolean isWechatAvailable();

    /**
     * 是否是微信登陆，并是否登陆成功
     *
     * @return true 微信登陆
     */
    boolean isWxLogin();

    /**
     * In LoginManager, only a type of 1 triggers a logout, and only when a usable user is stored.
     */
    void logoutIfNeed(int type);

    /**
     * Called when the account has expired; LoginManager then logs out the current user if one is
     * available.
     */
    void onAccountExpire();

    /**
     * Delegates to the current login strategy; LoginManager does nothing when no strategy is set.
     */
    void refreshToken();

    /**
     * 展示登陆对话框
     */
    void showNativeLogin(Activity activity, int loginFrom);

    /**
     * 启动登陆页的Activty
     */
    Observable startLoginActivity(Context context, boolean away, int loginSource);

    /**
     * 启动登陆页的Activty
     */
    void startLoginActivity(Context context, boolean away);

    /**
     * Opens the floating login dialog and returns an Observable of account events; the overload
     * below also passes a Bundle of extras.
     */
    Observable<AccountValueEvent> startLoginActivityForFloatDialog(Context context, boolean able, boolean needSkipLogin, int loginSource);

    Observable<AccountValueEvent> startLoginActivityForFloatDialog(Context context, boolean able, boolean needSkipLogin, int loginSource, Bundle bundle);

    /**
     * 启动浮层登陆Activity
     *
     * @param activity    发起页
     * @param requestCode 返回Code
     */
    void startLoginFloatDialogActivityForResult(Activity activity, int requestCode);

    /**
     * Opens the login proxy page, putting the login type and the what code into the intent.
     */
    void startLoginProxyPage(Context context, String loginType, int what);

    /**
     * 登录的回调
     */
    public interface LoginCallback {
        /**
         * @param status     登陆的状态
         * @param statusDesc 状态的描述
         */
        void onResult(int status, String statusDesc);

        /**
         * 拉取完用户信息的结果
         */
        void onUserInfo(UserInfo userInfo);
    }
}
