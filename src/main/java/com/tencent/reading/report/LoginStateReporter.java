/*
 * Logs the current login flags, then reports an event when the user is signed out although a
 * previous login type is recorded and neither a manual logout nor an account expiry explains it.
 */
package com.tencent.reading.report;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class LoginStateReporter {

    public static void reportLoginState() {
        boolean isLogin = UserInfoManager.isLoggedIn();
        // Any last login type other than -1 counts as a valid previous login.
        boolean isLastLoginValid = LoginPopManager.getLastLoginType() != -1;
        boolean isManuLogout = LoginPopManager.isManualLogout();
        boolean isAccountExpire = LoginPopManager.isAccountExpire();
        LogUploader.logInfo("leo_login", "LeoLoginStateReporter.report islogin: " + isLogin + " isLastLogin: " + isLastLoginValid + " manuLogout: " + isManuLogout + " isAccountExpire: " + isAccountExpire);
        // All four conditions must hold; the log line above is written on every call, whether or
        // not the event is sent.
        if (!isLogin && isLastLoginValid && !isManuLogout && !isAccountExpire) {
            BossReporter.trackEvent(AppGlobals.getApplication(), "un_expected_logout_state");
        }
    }
}
