/*
 * Loads the user-center config for the current account into the helper, using
 * "config_key_not_login_in" when the user is not available. For a logged-in user it also loads the
 * config stored under the not-logged-in key as defaultConfig.
 */
package com.tencent.reading.utils;

import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.model.pojo.UserCenterConfig;
import com.tencent.thinker.framework.base.account.model.UserInfo;

class UserCenterConfigLoadRunnable implements Runnable {
    final UserCenterConfigHelper configHelper;

    UserCenterConfigLoadRunnable(UserCenterConfigHelper configHelper) {
        this.configHelper = configHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        String cacheKey = "config_key_not_login_in";
        boolean isLogin = false;
        UserInfo userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo.isAvailable()) {
            cacheKey = userInfo.getUserCacheKey();
            isLogin = true;
        }
        // The load happens outside the lock, so only the assignment is synchronized on the helper.
        UserCenterConfig userCenterConfig = CityManager2.loadUserCenterConfig(cacheKey);
        synchronized (this.configHelper) {
            // A pinned helper keeps its current config, and the freshly loaded one is discarded.
            if (!this.configHelper.pinned) {
                this.configHelper.userCenterConfig = userCenterConfig;
            }
        }
        // defaultConfig is filled only for logged-in users and is assigned without the lock.
        if (isLogin) {
            this.configHelper.defaultConfig = CityManager2.loadUserCenterConfig("config_key_not_login_in");
        }
    }
}
