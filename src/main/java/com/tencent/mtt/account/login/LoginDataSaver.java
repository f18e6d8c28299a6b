/*
 * Casts the given object to AccountInfo, saves it through LoginManager2 and reports whether saving
 * worked; a wrong type or any thrown exception returns false.
 */
package com.tencent.mtt.account.login;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.manager.LoginManager2;

/**
 *
 * 默认的Account数据保存类
 *
 *
 */
public class LoginDataSaver {
    /**
     *
     * @param info 登录信息，类型为AccountInfo
     * @return   保存是否成功
     */
    public static boolean saveAccount(Object info) {
        try {
            AccountInfo info1 = (AccountInfo)info;

            boolean result = LoginManager2.getInstance().saveAccountInfo(info1);
            // Runs even when the save returned false.
            LoginManager2.getInstance().onLogin();

            return result;
        } catch (Exception e) {
            // 类型不符或保存出错时视为失败
        }

        return false;
    }

}
