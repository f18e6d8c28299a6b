/*
 * Answers each login-type query by forwarding it unchanged to LoginManager.getInstance(), looked
 * up afresh on every call. It keeps no state, so each answer is whatever LoginManager reports at
 * that moment.
 */
package com.tencent.reading.login.manager;

import com.tencent.thinker.framework.base.account.model.UserInfo;

public class LoginManagerProxy implements ILoginManagerProxy {

    @Override
    public boolean isQQV2Login() {
        return LoginManager.getInstance().isQQV2Login();
    }

    @Override
    public boolean isWxLogin() {
        return LoginManager.getInstance().isWxLogin();
    }

    @Override
    public boolean isPhoneLogin() {
        return LoginManager.getInstance().isPhoneLogin();
    }

    @Override
    public boolean isHuaweiLogin() {
        return LoginManager.getInstance().isHuaweiLogin();
    }

    @Override
    public boolean isSinaLogin() {
        return LoginManager.getInstance().isSinaLogin();
    }

    @Override
    public boolean isQQV2(UserInfo user) {
        return LoginManager.getInstance().isQQV2(user);
    }
}
