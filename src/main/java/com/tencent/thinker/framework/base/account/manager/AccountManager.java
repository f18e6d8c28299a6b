package com.tencent.thinker.framework.base.account.manager;

import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * {@link UserInfoManager} under the name that some callers use: every getter gives the signed-in
 * user as UserInfoManager keeps it, an empty QQ user when nobody is signed in.
 */
public class AccountManager {

    private static final class InstanceHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public UserInfo getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    public UserInfo getCurrentUserInfo() {
        return getUserInfo();
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public UserInfo getAccount() {
        return getUserInfo();
    }

    public UserInfo getDefaultUserInfo() {
        return getUserInfo();
    }
}
