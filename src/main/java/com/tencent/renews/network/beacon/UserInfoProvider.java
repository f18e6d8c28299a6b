package com.tencent.renews.network.beacon;

import java.util.List;

/**
 * The signed-in user as the library sees it, when the app registers one (see LoginUtils).
 */
public interface UserInfoProvider {
    List<String> getUserList();

    boolean isLoggedIn();

    boolean isVipUser();

    boolean isTestUser();
}
