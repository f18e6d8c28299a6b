/*
 * Saves the helper's current user-center config under the user's cache key or under
 * "config_key_not_login_in".
 */
package com.tencent.reading.utils;

import com.tencent.reading.cache.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

class UserCenterConfigSaveRunnable implements Runnable {
    final UserCenterConfigHelper configHelper;

    UserCenterConfigSaveRunnable(UserCenterConfigHelper configHelper) {
        this.configHelper = configHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        String cacheKey = "config_key_not_login_in";
        UserInfo userInfo = AccountManager.getInstance().getCurrentUser();
        // The user key is used only when the user is available and a config exists. A null config
        // is therefore passed to saveUserCenterConfig under the not-logged-in key.
        if (userInfo.isAvailable() && this.configHelper.userCenterConfig != null) {
            cacheKey = userInfo.getUserCacheKey();
        }
        CityManager2.saveUserCenterConfig(cacheKey, this.configHelper.userCenterConfig);
    }
}
