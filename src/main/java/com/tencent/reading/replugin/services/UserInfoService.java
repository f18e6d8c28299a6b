/*
 * Gives plugins read access to the logged-in account. getUserInfo looks up one field by numeric
 * key through queryUserInfo, which reads either the main UserInfo or a per-type account from
 * UserInfoManager.getUserInfoByType. getMainUserInfo returns the main account's toString,
 * isMainAvailable reports the login state, and getMainAccountType turns the login manager's checks
 * into a small int code. isUseWtloginNow always returns false.
 */
package com.tencent.reading.replugin.services;

import com.tencent.common.manifest.AppManifest;
import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.thinker.framework.base.account.AccountConstants;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.HashMap;

public class UserInfoService implements IUserInfoService {
    @Override // com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService
    public boolean isUseWtloginNow() {
        return false;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService
    public String getMainUserInfo() {
        // When there is no main account this returns an empty string, not null.
        return UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().toString() : "";
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService
    public String getUserInfo(int key) {
        return queryUserInfo(key);
    }

    // Maps a plugin info key to the matching account field; any failure yields an empty string.
    private String queryUserInfo(int key) {
        // value starts empty and only the instanceof-guarded branches (keys 23, 51 and 52)
        // overwrite it, so the empty string is what the default cases and the catch return.
        String value = "";
        // If an account lookup yields null, the chained getter throws a NullPointerException,
        // which the catch below turns into the empty string.
        try {
            // Keys 0 to 3 read the main account: 0 gives the uin, 1 the name, 2 the head URL and 3
            // the sex. Keys 40 and 41 read the type-6 account's uin and access token.
            if (key != 0) {
                if (key != 1) {
                    if (key != 2) {
                        if (key != 3) {
                            if (key != 40) {
                                if (key != 41) {
                                    // The remaining keys are grouped by tens in nested switches
                                    // covering 10 to 13, 20 to 23, 30 to 33 and 50 to 52. A key in
                                    // no group, such as 14 or 99, falls through every default and
                                    // returns the empty value.
                                    switch (key) {
                                        case 10:
                                            // Key 10 comes from a static field rather than an
                                            // account object, so it does not depend on any account
                                            // lookup.
                                            return AccountConstants.userName;
                                        case 11:
                                            // Keys 11, 12 and 13 read the uin, access token and
                                            // refresh token of the type-3 account.
                                            return UserInfoManager.getInstance().getUserInfoByType(3).getUin();
                                        case 12:
                                            return UserInfoManager.getInstance().getUserInfoByType(3).getAccessToken();
                                        case 13:
                                            return UserInfoManager.getInstance().getUserInfoByType(3).getRefreshToken();
                                        default:
                                            switch (key) {
                                                case 20:
                                                    // Keys 20, 22 and 23 read the type-2 account, while
                                                    // key 21 returns the static
                                                    // AccountConstants.userToken.
                                                    return UserInfoManager.getInstance().getUserInfoByType(2).getUin();
                                                case 21:
                                                    return AccountConstants.userToken;
                                                case 22:
                                                    return UserInfoManager.getInstance().getUserInfoByType(2).getAccessToken();
                                                case 23:
                                                    UserInfo userInfoByType = UserInfoManager.getInstance().getUserInfoByType(2);
                                                    // If the type-2 account is missing or is not the
                                                    // subclass that carries a pay token, the instanceof
                                                    // test fails and the empty string is returned
                                                    // without an exception.
                                                    if (userInfoByType instanceof QQUserInfoV2) {
                                                        value = ((QQUserInfoV2) userInfoByType).getPayToken();
                                                    }
                                                    return value;
                                                default:
                                                    switch (key) {
                                                        case 30:
                                                            // Keys 30 and 31 give the type-2 account's skey and
                                                            // lskey. Keys 32 and 33 both return the same uin as
                                                            // key 20.
                                                            return UserInfoManager.getInstance().getUserInfoByType(2).getSkey();
                                                        case 31:
                                                            return UserInfoManager.getInstance().getUserInfoByType(2).getLskey();
                                                        case 32:
                                                            return UserInfoManager.getInstance().getUserInfoByType(2).getUin();
                                                        case 33:
                                                            return UserInfoManager.getInstance().getUserInfoByType(2).getUin();
                                                        default:
                                                            switch (key) {
                                                                case 50:
                                                                    // Key 50 returns a fixed string and never touches
                                                                    // account state.
                                                                    return "HUAWEI_APP_ID_PLACEHOLDER";
                                                                case 51:
                                                                    // Keys 51 and 52 read the open id and the access
                                                                    // token from the type-5 account only when it has the
                                                                    // expected subclass. A missing account fails the
                                                                    // instanceof test and yields the empty string rather
                                                                    // than an exception.
                                                                    UserInfo userInfoByType2 = UserInfoManager.getInstance().getUserInfoByType(5);
                                                                    if (userInfoByType2 instanceof HuaWeiUserInfo) {
                                                                        value = ((HuaWeiUserInfo) userInfoByType2).getOpenId();
                                                                    }
                                                                    return value;
                                                                case 52:
                                                                    UserInfo userInfoByType3 = UserInfoManager.getInstance().getUserInfoByType(5);
                                                                    if (userInfoByType3 instanceof HuaWeiUserInfo) {
                                                                        value = ((HuaWeiUserInfo) userInfoByType3).getAccessToken();
                                                                    }
                                                                    return value;
                                                                default:
                                                                    return value;
                                                            }
                                                    }
                                            }
                                    }
                                } else {
                                    return UserInfoManager.getInstance().getUserInfoByType(6).getAccessToken();
                                }
                            } else {
                                return UserInfoManager.getInstance().getUserInfoByType(6).getUin();
                            }
                        } else {
                            return UserInfoManager.getInstance().getUserInfo().getSex();
                        }
                    } else {
                        return UserInfoManager.getInstance().getUserInfo().getHeadurl();
                    }
                } else {
                    return UserInfoManager.getInstance().getUserInfo().getName();
                }
            } else {
                return UserInfoManager.getInstance().getUserInfo().getUin();
            }
        } catch (Exception e) {
            // The stack trace is printed and the caller sees only the empty string, so an unset
            // field and a failed lookup look the same.
            e.printStackTrace();
            return value;
        }
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService
    public boolean isMainAvailable() {
        // This is the same check LoginService uses to skip the login flow.
        return UserInfoManager.isLoggedIn();
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.account.IUserInfoService
    public int getMainAccountType() {
        // The checks run in a fixed order and the first true one wins, giving 1, 0, 2 or 3, or -1
        // when none matches. For example, if the first and second checks were both true, the
        // result would be 1.
        if (AppManifest.getInstance().queryService(ILoginManager.class).isWxLogin()) {
            return 1;
        }
        if (AppManifest.getInstance().queryService(ILoginManager.class).isQQV2Login()) {
            return 0;
        }
        if (AppManifest.getInstance().queryService(ILoginManager.class).isPhoneLogin()) {
            return 2;
        }
        if (AppManifest.getInstance().queryService(ILoginManager.class).isHuaweiLogin()) {
            return 3;
        }
        return -1;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public boolean stringOnly() {
        return false;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public String invoke(String str, HashMap<String, String> hashMap, IRuntimeService.IRuntimeResponse iRuntimeResponse) {
        // The generic string entry point handles nothing and returns null.
        return null;
    }

    // Registers this service with the plugin service manager.
    public static void register() {
        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.addFitCode("0.1");
        serviceProvider.setService(new UserInfoService());
        serviceProvider.register("userinfo_service");
    }
}
