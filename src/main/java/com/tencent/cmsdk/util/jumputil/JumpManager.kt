/*
 * Opens an ad by the best available route and returns the route actually taken. jump resolves a
 * preferred type from the ad, and jumpWithType walks a fallback chain: AMS falls back to deeplink,
 * deeplink and WX fall back to video-top, and video-top falls back to the landing page. The
 * landing page is opened without checking any outcome, so every chain ends with a type. jumpToUrl
 * skips the chain and opens the given URL as a landing page.
 */
package com.tencent.cmsdk.util.jumputil

import android.content.Context
import com.tencent.cmsdk.Ad
import com.tencent.cmsdk.core.AdManager
import com.tencent.cmsdk.model.AdInfo
import com.tencent.cmsdk.report.ReportUtils

object JumpManager {

    private fun tryWx(context: Context, ad: Ad<*>): JumpType {
        return if (AdManager.instance.jumpWx(context, ad))
            JumpType.WX
        else
            tryVideoTop(context, ad)
    }

    private fun tryDeeplink(context: Context, ad: Ad<*>): JumpType {
        // Event 245 is reported on every deeplink attempt, and 246 only when the jump succeeds.
        ReportUtils.instance.report(ad.info, "245")
        val deeplink = (ad.info as AdInfo).deeplinkUrl
        return if (AdManager.instance.jumpDeeplink(context, ad)) {
            ReportUtils.instance.report(ad.info, "246")
            JumpType.DEEPLINK
        } else
            tryVideoTop(context, ad)
    }

    private fun tryAms(context: Context, ad: Ad<*>): JumpType{
        return if(AdManager.instance.jumpAms(context, ad)){
            JumpType.AMS
        }else {
            tryDeeplink(context, ad)
        }
    }

    private fun tryVideoTop(context: Context, ad: Ad<*>): JumpType {
        return if (AdManager.instance.jumpVideoTop(context, ad))
            JumpType.VIDEOTOP
        else {
            // As the last fallback, LAND_PAGE is returned without looking at how this jump went.
            AdManager.instance.jumpLandPage(context, ad)
            JumpType.LAND_PAGE
        }
    }

    fun jump(context: Context, ad: Ad<*>): JumpType {
        return jumpWithType(context, resolveJumpType(ad), ad)
    }

    private fun resolveJumpType(ad: Ad<*>): JumpType {
        // Check order sets priority: AMS detection outranks every flag, and an ad flagged both
        // deeplink and WX resolves to DEEPLINK.
        return when {
            AdManager.instance.isAms(ad) -> JumpType.AMS
            ad.info.isDeeplink -> JumpType.DEEPLINK
            ad.info.isWx -> JumpType.WX
            ad.info.isVideoTop -> JumpType.VIDEOTOP
            else -> JumpType.LAND_PAGE
        }
    }

    //跳转类型有多种,deeplink \wx \落地页
    fun jumpWithType(context: Context, type: JumpType, ad: Ad<*>): JumpType {
        // The result can differ from type after fallback. For example, WX with failed WeChat and
        // video-top jumps returns LAND_PAGE.
        return when (type) {
            JumpType.AMS -> tryAms(context, ad)
            JumpType.LAND_PAGE -> {
                AdManager.instance.jumpLandPage(context, ad)
                JumpType.LAND_PAGE
            }
            JumpType.DEEPLINK -> tryDeeplink(context, ad)
            JumpType.VIDEOTOP -> tryVideoTop(context, ad)
            JumpType.WX -> tryWx(context, ad)
        }
    }

    fun jumpToUrl(context: Context, url: String, ad: Ad<*>): JumpType {
        openLandPage(context, ad, url)
        return JumpType.LAND_PAGE
    }

    private fun openLandPage(context: Context, ad: Ad<*>, url: String): JumpType{
        AdManager.instance.openLandPage(context, ad, url)
        return JumpType.LAND_PAGE
    }

    enum class JumpType{
        LAND_PAGE, //落地页
        WX, // 微信
        DEEPLINK, // deeplink
        VIDEOTOP, // 视频加
        AMS,
    }
}
