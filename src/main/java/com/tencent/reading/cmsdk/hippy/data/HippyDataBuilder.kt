/*
 * Collects device identifiers and account details into HippyMap objects for the Hippy side, and
 * clears the effectUrl of download info when the Hippy ad switch is on. Each call builds a new map
 * from the current values of the singletons and helpers it reads, and the object itself keeps no
 * state.
 */
package com.tencent.reading.cmsdk.hippy.data

import com.tencent.common.utils.DeviceUtils
import com.tencent.mtt.account.AccountInfo
import com.tencent.mtt.account.constants.AccountConstants
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.reading.beacon.BeaconManager
import com.tencent.reading.cmsdk.hippy.HippyAdSwitch
import com.tencent.reading.module.rad.model.DownloadInfo
import com.tencent.reading.omgid.OmgIdManager
import com.tencent.reading.system.DeviceIdentities
import com.tencent.reading.system.PermissionUtils
import com.tencent.reading.utils.AppGlobals
import com.tencent.renews.network.http.common.NetStatusReceiver
import com.tencent.reading.utils.DeviceUtils2

// HippyDataBuilder
// 构建注入 Hippy 侧的设备信息、用户信息
object HippyDataBuilder {

    // 构建设备信息 Map
    @JvmStatic
    fun buildDeviceInfoMap(): HippyMap {
        return HippyMap().apply {
            pushString("networkType", NetStatusReceiver.getNetType())
            pushString("advertisingIdentifier", DeviceIdentities.getUuid())
            // idfv, deviceIPAddr, qaid and macAddress are always sent as empty strings and
            // isMobileQQ as false, so these keys are present but carry nothing from the device.
            pushString("idfv", "")
            pushString("systemVersion", DeviceUtils2.getOsVersion())
            pushString("systemMode", DeviceUtils2.getSystemMode())
            pushString("deviceIPAddr", "")
            pushString("qimei", BeaconManager.getInstance().getUin())
            pushString("QIMEI36", BeaconManager.getInstance().getQimei())
            pushString("imei", DeviceIdentities.getInterceptedImei())
            pushString("qaid", "")
            pushBoolean("isKingCardUser", PermissionUtils.isKingCard())
            pushString("macAddress", "")
            pushBoolean("isMobileQQ", false)
            pushString("androidID", DeviceIdentities.getAndroidId(AppGlobals.getApplication()))
            pushString("imsi", DeviceIdentities.getFixImsi())
            pushString("omgid", OmgIdManager.getInstance().getOmgId())
            pushString("ua", DeviceIdentities.getUserAgent())
            // The density dpi is sent as a string, not as a number.
            pushString("dpi", DeviceUtils.getDensityDpi().toString())
        }
    }

    // 构建用户信息 Map
    @JvmStatic
    fun AccountInfo.toHippyMap(): HippyMap {
        // Because this is an extension inside an object, Kotlin callers need HippyDataBuilder in
        // scope, while @JvmStatic lets Java call it as a static method that takes the AccountInfo.
        // An account that is not logged in yields an empty map.
        return HippyMap().apply {
            if (isLogined) {
                // 账号类型：1=QQ 2=微信 4=Connect 账号
                val type = when {
                    // The checks run in this order, so an account with both isQQAccount and
                    // isWXAccount set counts as 1. When no flag is set the type is 0, and all the
                    // fields below are still pushed, but no appid.
                    isQQAccount -> 1
                    isWXAccount -> 2
                    isConnectAccount -> 4
                    else -> 0
                }

                pushInt("type", type)
                pushString("qbid", qbId)
                pushString("uin", getQQorWxId())
                pushString("token", getQQorWxToken())
                pushString("nickname", nickName)
                pushString("head", iconUrl)
                pushString("A2", A2)
                pushString("skey", skey)
                pushString("unionid", unionid)
                pushString("commonid", commonId)

                // 按账号类型填入对应的 appid，其他类型不填
                when (type) {
                    // The QQ app id is converted with toString, while the other two values are
                    // pushed as they stand.
                    1 -> pushString("appid", AccountConstants.qqAppId.toString())
                    2 -> pushString("appid", AccountConstants.wxAppId)
                    4 -> pushString("appid", AccountConstants.qqAppIdText)
                }
            }
        }
    }

    /**
     * 开关开启时清空下载信息中的 effectUrl
     */
    @JvmStatic
    fun clearEffectUrl(downloadInfo: DownloadInfo?) {
        // Nothing happens when the Hippy switch is off or the info is null, and a null localInfo
        // is skipped too.
        if (!HippyAdSwitch.getHippyEnabled() || downloadInfo == null) return
        downloadInfo.localInfo?.effectUrl = null
    }
}
