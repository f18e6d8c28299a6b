/*
 * Lets plugins start the host's login flow and manage the main account. The shorter triggerLogin
 * overloads funnel into the four-argument one, filling in 0 for bossFrom, null for source and -1
 * for the last int. That method returns early when a user is already logged in. Otherwise it
 * subscribes to the login manager's startLoginActivity stream, retries on account errors, takes
 * the first UserInfoEvent and maps its type onto the plugin callback. setAccountExpire and
 * logoutMainAccount write through to the account prefs and the login manager.
 */
package com.tencent.reading.replugin.services;

import com.tencent.common.manifest.AppManifest;
import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.account.ILoginService;
import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LoginService implements ILoginService {
    @Override // com.tencent.news.dlplugin.plugin_interface.account.ILoginService
    public void triggerLogin(ILoginService.ILoginCallback callback) {
        // The next overload adds -1 as the last argument, so this equals triggerLogin(0, null, -1,
        // callback).
        triggerLogin(0, null, callback);
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.ILoginService
    public void triggerLogin(int bossFrom, String source, ILoginService.ILoginCallback callback) {
        triggerLogin(bossFrom, source, -1, callback);
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.ILoginService
    public void triggerLogin(final int bossFrom, final String source, int i, final ILoginService.ILoginCallback callback) {
        // When already logged in, the callback hears of the success at once.
        if (UserInfoManager.isLoggedIn()) {
            if (callback != null) {
                callback.onLoginSuccess();
            }
            return;
        }
        // The chain subscribes at once and the returned Disposable is not kept. retryWhen
        // resubscribes on account errors as AccountRetry decides. take(1) ends the stream after
        // the first event, so the callback is invoked at most once, either from the event consumer
        // or from the error consumer.
        AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(AppGlobals.getApplication(), false, 65).retryWhen(AccountRetry.retryOnAccountError(54)).take(1L).subscribe(new Consumer<UserInfoEvent>() { // from class: com.tencent.reading.replugin.services.LoginService.1
            @Override // io.reactivex.functions.Consumer
            public void accept(UserInfoEvent userInfoEvent) throws Exception {
                // A null callback still lets the login run; the resulting event is simply dropped.
                if (callback == null) {
                    return;
                }
                int eventType = userInfoEvent.mEventType;
                // Type 1 maps to success and type 5 to cancel. Type 2 and every other type count
                // as failure, so for example an event with type 3 calls onLoginFailure.
                if (eventType == 1) {
                    callback.onLoginSuccess();
                } else if (eventType == 2) {
                    callback.onLoginFailure();
                } else if (eventType != 5) {
                    callback.onLoginFailure();
                } else {
                    callback.onLoginCancel();
                }
            }
        }, new Consumer<Throwable>() { // from class: com.tencent.reading.replugin.services.LoginService.2
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                // The failure callback runs before logging, and the error is logged whether or not
                // a callback was supplied.
                if (callback != null) {
                    callback.onLoginFailure();
                }
                UploadLogManager.error("PluginLoginService", "trigger login from replugin failed. bossFrom:" + source, throwable);
            }
        });
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.ILoginService
    public void setAccountExpire() {
        // Only the expired flag is set; no logout and no login flow are started here.
        AccountPrefs.setAccountExpired(true);
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.ILoginService
    public void logoutMainAccount() {
        // Logout goes through the same ILoginManager service that triggerLogin uses to start
        // login.
        AppManifest.getInstance().queryService(ILoginManager.class).doLogout();
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public boolean stringOnly() {
        return false;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public String invoke(String str, HashMap<String, String> hashMap, IRuntimeService.IRuntimeResponse iRuntimeResponse) {
        // The generic string entry point handles nothing and always returns null.
        return null;
    }

    // Registers this service with the plugin service manager.
    public static void register() {
        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.addFitCode("0.1");
        serviceProvider.setService(new LoginService());
        serviceProvider.register("login_service");
    }
}
