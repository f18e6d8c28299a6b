/*
 * Answers two login questions for the sign-in card: whether a usable user profile exists, and
 * whether the login service reports a QQ or wx session. The binder needs both of these, plus its
 * own account-type check, before it signs in.
 */
package com.tencent.reading.rss.channels.adapters.binder.f;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * 简单的登录检查
 */
public class LoginChecker {

    /**
     * 检查用户是否登录
     */
    public static boolean isUserLoggedIn() {
        UserInfo accountReportInfo = UserInfoManager.getInstance().getUserInfo();
        // A null profile counts as logged out; otherwise the profile's own availability flag
        // decides.
        return accountReportInfo != null && accountReportInfo.isAvailable();
    }

    public static boolean isQqOrWxLoggedIn() {
        // The wx check runs only when the QQ check is false.
        return
                // 登陆qq
                AppManifest.getInstance().queryService(ILoginManager.class).isQQLoginCompact() ||
                // 登陆wx
                AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin();
    }
}
