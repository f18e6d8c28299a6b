/*
 * Answers the SDK's account queries from the host's UserInfoManager and starts the host's floating
 * login screen when the SDK asks the user to log in.
 */
package com.tencent.reading.publishersdk.host

import com.tencent.reading.login.ILoginHolder
import com.tencent.reading.utils.AppGlobals
import com.tencent.thinker.framework.base.account.manager.UserInfoManager
import com.tencent.tkd.kbinterface.IKBAccount

class AccountImpl : IKBAccount {

    override fun getUserInfo(): HashMap<String, String> {
        val userInfo = UserInfoManager.getInstance().getUserInfo()
        // The map holds only the uin key, and a null uin becomes an empty string, so callers
        // always find the key.
        return HashMap<String, String>().apply {
            put("uin", userInfo.uin ?: "")
        }
    }

    override fun login() {
        ILoginHolder.PROXY.get().startFloatLoginActivity(AppGlobals.getApplication(), false, 71)
    }

    override fun isLogin(): Boolean {
        return UserInfoManager.isLoggedIn()
    }
}
