/*
 * Provides static login checks for sign-in. The first checks for available user info; the second
 * checks for a QQ or WeChat login through the login manager service.
 */
package com.tencent.reading.rss.channels.adapters.binder.signin;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class SignInUtils {
    public static boolean isLoggedIn() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // False when there is no user info as well as when the info reports itself unavailable.
        return userInfo != null && userInfo.isAvailable();
    }

    public static boolean isThirdPartyLoggedIn() {
        // True when either the QQ check or the WeChat check passes; the service is looked up again
        // for each check.
        return AppManifest.getInstance().queryService(ILoginManager.class).isQQLoginCompact() || AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin();
    }
}
