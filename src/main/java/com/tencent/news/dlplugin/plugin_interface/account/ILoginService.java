/*
 * Starts logins through three triggerLogin overloads that add a login source, a title and a type,
 * and reports the outcome to ILoginCallback as cancel, failure or success. It can also mark the
 * account expired or log out the main account.
 */
package com.tencent.news.dlplugin.plugin_interface.account;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface ILoginService extends IRuntimeService {

    interface ILoginCallback extends IRuntimeResponse {
        void onLoginCancel();

        void onLoginFailure();

        void onLoginSuccess();
    }

    void triggerLogin(ILoginCallback callback);

    void triggerLogin(int loginSource, String title, ILoginCallback callback);

    void triggerLogin(int loginSource, String title, int type, ILoginCallback callback);

    void setAccountExpire();

    void logoutMainAccount();
}
