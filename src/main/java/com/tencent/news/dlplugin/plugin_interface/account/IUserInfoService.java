/*
 * Reads main account state: whether it is available, its user info string, its account type, and
 * info of one kind selected by an int.
 */
package com.tencent.news.dlplugin.plugin_interface.account;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IUserInfoService extends IRuntimeService {
    boolean isMainAvailable();

    String getMainUserInfo();

    /**
     * @param type {@link UserInfoType}
     */
    String getUserInfo(int type);

    boolean isUseWtloginNow();

    int getMainAccountType();
}
