/*
 * Lets the plugin read and start the host's login state: the user's uin as a one-entry map, the
 * logged-in flag, and the host's floating login screen.
 */
package com.tencent.reading.publishersdk.adapter

import com.tencent.common.manifest.AppManifest
import com.tencent.reading.login.ILoginHolder
import com.tencent.reading.utils.AppGlobals
import com.tencent.thinker.framework.base.account.manager.UserInfoManager
import com.tencent.tkd.kbinterface.IKBAccount

class AccountImpl : IKBAccount {
    override fun getUserInfo(): HashMap<String, String> {
        val info = UserInfoManager.getInstance().userInfo
        val map = HashMap<String, String>()
        // A null uin becomes an empty string, so the map never holds null.
        map["uin"] = info.uin ?: ""
        return map
    }

    override fun isLogin(): Boolean {
        return UserInfoManager.isLoggedIn()
    }

    override fun login() {
        AppManifest.getInstance().queryService(ILoginHolder::class.java).startFloatLoginActivity(AppGlobals.getApplication(), false, 71)
    }
}
