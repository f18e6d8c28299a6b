package com.tencent.vas.adsdk.info

/**
 * 广告初始化信息字段
 * 这里的代码是需要业务方按自己的逻辑实现
 */
interface InfoSource {
    /**
     * 应用编号
     */
    fun getAppId(): String

    /**
     * 用户登录状态
     */
    fun isEnabled(): Boolean

    /**
     * 用户名
     */
    fun getUserName(): String

    /**
     * 用户ID
     */
    fun getUserId(): String

    /**
     * 头像地址
     */
    fun getAvatarUrl(): String

    /**
     * SessionKey
     */
    fun getSessionKey(): String

    /**
     * 设备ID
     */
    fun getDeviceId(): String

    /**
     * 渠道id
     */
    fun getChannel(): String
}
