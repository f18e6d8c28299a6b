/*
 * Logs in with a Huawei ID. login keeps the listener and starts the SDK's login through a proxy
 * registered with this class's callback. The SDK's answer reaches handleUserInfo, which checks
 * status, open id and token, logs out any other main account, stores a HuaWeiUserInfo as the main
 * account and calls startLogin. The guest info fetch then arrives at onUserInfoLoaded, which
 * completes through onLoginSuccess2. refreshToken reruns the SDK login against the top activity on
 * a background task, at most once per sync window.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.ActivityStack;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.storage.HuaWeiAccountStore;
import com.tencent.thinker.framework.base.account.weibo.LoginInfoParser;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 华为登录策略
 */
public class HuaweiLogin extends AbstractLogin<ILoginManager.LoginCallback> {

    /**
     * A single field-held callback, so every setLoginProxy call registers the same instance that
     * routes the answer into handleUserInfo.
     */
    private IHwIDCallBack callback = new IHwIDCallBack() {
        @Override
        public void onUserInfo(@SuppressWarnings("rawtypes") HashMap userInfo) {
            handleUserInfo(userInfo);
        }
    };

    @Override
    public int getLoginType() {
        return 5;
    }

    @Override
    public void login(Activity a, ILoginManager.LoginCallback listener) {
        // Replaces any earlier listener, so only the most recent caller receives the result.
        this.listenerRef = new WeakReference<>(listener);
        startHwLogin(a);
    }

    @Override
    public void refreshToken() {
        super.refreshToken();
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("LOGIN", "huawei start refreshToken");
        }
        if (userInfo == null) {
            // Stored account info is loaded only when none is in memory.
            userInfo = HuaWeiAccountStore.Companion.getInstance().getUserInfo();
        }

        UserInfo info = UserInfoManager.getInstance().getUserInfoByType(5);
        // 距上次同步超过一周时重新登录
        if (info instanceof HuaWeiUserInfo
                && System.currentTimeMillis() - HuaWeiAccountStore.Companion.getInstance().getLastSyncServer() >= 604800000L) {
            // The timestamp is saved before the task runs, so a second refreshToken in the same
            // window schedules nothing, even if this login fails. Example: last sync at T, refresh
            // at T plus eight days schedules one login and moves the mark to now.
            HuaWeiAccountStore.Companion.getInstance().setLastSyncServer(System.currentTimeMillis());
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on TaskExecutor; startHwLogin returns without doing anything if no
                    // activity is on top or that activity is finishing.
                    startHwLogin(getTopActivity());
                }
            });
        }
    }

    private void handleUserInfo(@SuppressWarnings("rawtypes") HashMap map) {
        // A null or empty map returns silently: no error is reported and the listener is never
        // told.
        if (map == null || map.size() == 0) {
            return;
        }

        String loginResult = LoginInfoParser.getLoginStatus(map);
        String openId = LoginInfoParser.getUserId(map);
        String token = LoginInfoParser.getAccessToken(map);
        // Success needs a status of exactly "1" plus a non-empty open id and token; otherwise the
        // listener gets error -1 with the SDK's login result text.
        if (TextUtils.isEmpty(loginResult) || !loginResult.equals("1") || TextUtils.isEmpty(openId)
                || TextUtils.isEmpty(token)) {
            onLoginError(-1, LoginInfoParser.getLoginResult(map));
            return;
        }

        this.userInfo = new HuaWeiUserInfo();
        ((HuaWeiUserInfo) userInfo).setmHuaWei(map);
        if (AppGlobals.isDebuggable()) {
            EventBus.getInstance().post(new LoginEvent(this.getClass(), LoginEvent.defaultType));
        }

        // If QQ, WX or PHONE is recorded as the main account, that type is logged out without any
        // event before Huawei becomes the main account.
        String type = AccountPrefs.getMainAccount();
        if (TextUtils.equals(type, "QQ")) {
            loginByChannel("QQ");
        } else if (TextUtils.equals(type, "WX")) {
            loginByChannel("WX");
        } else if (TextUtils.equals(type, "PHONE")) {
            loginByChannel("PHONE");
        }

        AccountPrefs.setAccountExpired(false);
        AccountPrefs.setMainAccount("HUAWEI");
        // The Huawei info is stored and marked as main before startLogin(true) begins the guest
        // fetch whose result calls onUserInfoLoaded.
        UserInfoManager.getInstance().updateUserInfo(this.userInfo, true);
        startLogin(true);
    }

    private void startHwLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The proxy is registered with these options and the callback, and login is then called
        // with an empty Bundle.
        Bundle params = new Bundle();
        params.putString("gameSubAcctBtn", "0");
        params.putBoolean("useSMSLogin", false);
        params.putInt("getNickName", 1);
        params.putInt("loginChannel", 90000100);
        params.putBoolean("showLogin", false);
        params.putInt("forceLogin", 2);
        OpenHwID.setLoginProxy(activity, "YOUR_HUAWEI_APP_ID", callback, params);
        Bundle hwIDParam = new Bundle();
        OpenHwID.login(hwIDParam);
    }

    private Activity getTopActivity() {
        WeakReference<Activity> ref = ActivityStack.getCurrentActivity();
        return ref == null ? null : ref.get();
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo info) {
        // Success is reported with the HuaWeiUserInfo built in handleUserInfo.
        super.onLoginSuccess2(this.userInfo);
    }

    public static void releaseResource() {
        // Any Throwable from the release call or the reflective lookup is caught, so this method
        // never throws; if the class or field cannot be found, the release call has already run.
        try {
            OpenHwID.releaseResouce();
            // 通过反射清空SDK内部的静态字段
            Class<?> cls = OpenHwID.class.getClassLoader().loadClass("com.huawei.hwid.openapi.quicklogin.a");
            Field field = cls.getDeclaredField("a");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Throwable e) {
        }
    }
}
