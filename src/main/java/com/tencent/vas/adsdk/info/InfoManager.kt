/*
 * Serves the ad SDK's app, user and device details by forwarding each call to an InfoSource set by
 * the host. Until setProxy is called, every string getter returns an empty string and isEnabled
 * returns false, so callers never get null.
 */
package com.tencent.vas.adsdk.info

/**
 * 广告初始化信息字段
 */
object InfoManager : InfoSource {

    private var proxy: InfoSource? = null

    /**
     * Replaces any earlier proxy; nothing here clears it back to null.
     */
    fun setProxy(proxy: InfoSource) {
        this.proxy = proxy
    }

    /**
     * 应用编号
     */
    override fun getAppId(): String {
        return proxy?.getAppId() ?: ""
    }

    /**
     * 用户登录状态
     */
    override fun isEnabled(): Boolean {
        return proxy?.isEnabled() ?: false
    }

    /**
     * 用户名
     */
    override fun getUserName(): String {
        return proxy?.getUserName() ?: ""
    }

    /**
     * 用户ID
     */
    override fun getUserId(): String {
        return proxy?.getUserId() ?: ""
    }

    /**
     * 头像地址
     */
    override fun getAvatarUrl(): String {
        return proxy?.getAvatarUrl() ?: ""
    }

    /**
     * SessionKey
     */
    override fun getSessionKey(): String {
        return proxy?.getSessionKey() ?: ""
    }

    /**
     * 设备ID
     */
    override fun getDeviceId(): String {
        return proxy?.getDeviceId() ?: ""
    }

    /**
     * 渠道id
     */
    override fun getChannel(): String {
        return proxy?.getChannel() ?: ""
    }
}
