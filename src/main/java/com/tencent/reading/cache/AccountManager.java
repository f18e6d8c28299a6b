/*
 * An eagerly created singleton whose four getters all return UserInfoManager's current user on
 * each call. Nothing is cached here, so a login or logout shows at once.
 */
package com.tencent.reading.cache;

import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * The signed-in user of {@link UserInfoManager}, under the names callers use.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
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
}
