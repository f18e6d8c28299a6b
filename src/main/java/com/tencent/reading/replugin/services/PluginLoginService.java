/*
 * Lets plugins use the host app's login. invoke hands parameters for the "ontUserInfo" action to
 * the shared static loginCallback. Every triggerLogin overload fills in defaults and calls the
 * four-argument version. That version reports success at once if a user is already logged in.
 * Otherwise it opens the host login screen through ILoginManager and maps the first account event
 * it emits to the plugin's ILoginCallback. Logout and account expiry go straight to the host login
 * services.
 */
package com.tencent.reading.replugin.services;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginLoginCallback;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PluginLoginService implements ILoginService {

    /**
     * Static, so one callback is shared by every instance and is set from outside this class; null
     * means user-info pushes from plugins are dropped.
     */
    public static IRepluginLoginCallback loginCallback = null;

    @Override
    public boolean stringOnly() {
        return false;
    }

    @Override
    public String invoke(String action, HashMap<String, String> params, IRuntimeService.IRuntimeResponse callback) {
        if (TextUtils.equals(action, "ontUserInfo")) {
            // Read once into a local so the null check and the call use the same object even if
            // the static field is cleared in between.
            IRepluginLoginCallback currentCallback = loginCallback;
            if (currentCallback != null) {
                currentCallback.onGetLoginInfo(params);
            }
        }
        // Returns null for every action, including the handled one; callers get no string result.
        return null;
    }

    @Override
    public void triggerLogin(final ILoginCallback callback) {
        // Defaults: login style 0 and no bossFrom tag.
        triggerLogin(0, null, callback);
    }

    @Override
    public void triggerLogin(int loginStyle, String bossFrom, ILoginCallback callback) {
        // Passes -1 as the adIconType default.
        triggerLogin(loginStyle, bossFrom, -1, callback);
    }

    @Override
    public void triggerLogin(int loginStyle, final String bossFrom, int adIconType, final ILoginCallback callback) {
        // If a user is already logged in, the callback gets success at once and no login screen is
        // opened.
        if (UserInfoManager.isLoggedIn()) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            return;
        }
        // The login stream is retried through LoginRxHelper's handler and cut to its first event
        // by take(1), so at most one of the callback's methods runs for each call.
        AppManifest.getInstance().queryService(ILoginManager.class)
                .startLoginActivity(
                        AppGlobals.getApplication(),
                        false,
                        65
                )
                .retryWhen(LoginRxHelper.loginRetryHandler(54))
                .take(1)
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        // With a null callback the login still runs, but its result is discarded.
                        if (callback == null) {
                            return;
                        }
                        // 5: cancelled, 1: success, anything else counts as failure
                        switch (accountValueEvent.mEventType) {
                            case 5: callback.onLoginCancel(); return;
                            case 1: callback.onLoginSuccess(); return;
                            // Event type 2 takes the default path, so it reports failure like any
                            // unknown type.
                            case 2:
                            default: callback.onLoginFailure(); return;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception{
                        // The failure is reported to the plugin before it is logged; bossFrom goes
                        // into the log message to show which entry point started the login.
                        if (callback != null) {
                            callback.onLoginFailure();
                        }
                        LogUploader.logError(
                                "PluginLoginService",
                                "trigger login from replugin failed. bossFrom:" + bossFrom,
                                throwable
                        );
                    }
                });
    }

    @Override
    public void logoutMainAccount() {
        // Logout goes to the host ILoginManager; plugins keep no login state of their own here.
        AppManifest.getInstance().queryService(ILoginManager.class).doLogout();
    }

    @Override
    public void setAccountExpire() {
        // Marks the main account as expired through the host login proxy by passing true.
        AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
    }
}
