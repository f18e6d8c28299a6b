/*
 * Exposes ad-related native calls to Hippy script under the name TKDAdModule, run on the main
 * thread: account, device and privacy-switch lookups, app and link availability checks, app and
 * ad-page launches, exposure tracking and raw WUP requests. Query methods answer through the given
 * Promise and skip the answer when it is null. Launch methods return nothing and print or drop
 * their failures. Contexts come from two places: the engine's global configs for ad jumps and page
 * loads, and the reference held by HippyAdFloatManager for app launches, link checks and view
 * lookup. No call depends on another having run first.
 */
package com.tencent.reading.cmsdk.hippy.module

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.adsdk.mmasdk.mobile.tracking.api.Countly
import com.qq.e.tg.tangram.TangramAdManager
import com.tencent.common.manifest.AppManifest
import com.tencent.common.wup.WUPTaskProxy
import com.tencent.mtt.account.AccountManager2
import android.util.Base64
import com.tencent.mtt.base.wup.EncodedWupRequest
import com.tencent.mtt.hippy.HippyEngineContext
import com.tencent.mtt.hippy.HippyGlobalConfigs
import com.tencent.mtt.hippy.annotation.HippyMethod
import com.tencent.mtt.hippy.annotation.HippyNativeModule
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.mtt.hippy.modules.Promise
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase
import com.tencent.mtt.hippy.qb.modules.HippyAppPackageManager
import com.tencent.reading.cmsdk.util.AppLinkHelper
import com.tencent.reading.cmsdk.hippy.HippyAdFloatManager
import com.tencent.reading.cmsdk.hippy.WupRequestCallback
import com.tencent.reading.cmsdk.hippy.data.HippyDataBuilder
import com.tencent.reading.module.rad.ui.AdIntentBuilder
import com.tencent.reading.privacy.PersonalPrivacyController
import com.tencent.reading.utils.UriParamUtils
import com.tencent.thinker.framework.apis.debug.DebugHelperService

/**
 * getRecommendSwitch     获取"个性化服务"开关状态，开关开启为true，关闭为false
 * getAppPkgInfo          检测表示app是否安装，以及锚点可用性
 * runApp                 拉起指定app
 * getAccountInfo         获取账号信息
 * getDeviceInfo          获取设备信息
 * jumpToAmsPage          调用广告的跳转逻辑
 */
@HippyNativeModule(name = "TKDAdModule", thread = HippyNativeModule.Thread.MAIN) class TKDAdModule(context: HippyEngineContext) : HippyNativeModuleBase(context) {

    private val moduleName =
        "TKDAdModule"
    /**
     * Built once per module instance from the engine context and used only by runApp, for input
     * that is not a URI.
     */
    private val appPackageManager: HippyAppPackageManager = HippyAppPackageManager(context)
    /**
     * Resolves with the current account converted by HippyDataBuilder's toHippyMap extension; the
     * account is read even when promise is null.
     */
    @HippyMethod(name = "getAccountInfo") fun getAccountInfo(promise: Promise?) {
        val accountManager: AccountManager2 = AccountManager2.getInstance()
        val accountInfo = accountManager.accountInfo
        if (null != promise) {
            promise.resolve(
                HippyDataBuilder.run { accountInfo.toHippyMap() }
            )
        }
    }

    /**
     * Resolves a map with pkgStatus 1 when the input is usable and 0 otherwise, and echoes pkgName
     * back; empty or null input is rejected instead.
     */
    @HippyMethod(name = "getAppPkgInfo") fun getAppPkgInfo(pkgName: String?, promise: Promise?) {
        if (TextUtils.isEmpty(pkgName)) {
            if (null != promise) {
                promise.reject("pkgName is empty")
            }
            return
        }
        var status = 0

        var isValidScheme: Boolean = false

        //需要校验scheme锚点
        if (pkgName?.contains("//") == true) {
            val appContextRef = HippyAdFloatManager.contextRef
            isValidScheme =
                AppLinkHelper.canHandleUrl(appContextRef?.get(), pkgName)

        } else {
            isValidScheme = AppLinkHelper.isDownloadUrl(pkgName)

        }
        status = if (isValidScheme) 1 else 0

        val `object`: com.tencent.mtt.hippy.common.HippyMap = com.tencent.mtt.hippy.common.HippyMap()
        `object`.pushInt("pkgStatus", status)
        `object`.pushString("pkgName", pkgName)
        if (null != promise) {
            promise.resolve(`object`)
        }
    }

    @HippyMethod(name = "getDeviceInfo") fun getDeviceInfo(promise: Promise?) {
        if (null != promise) {
            promise.resolve(HippyDataBuilder.buildDeviceInfoMap())
        }
    }

    /**
     * Resolves "test" or "release" according to the debug service's test-server flag; the service
     * lookup runs before the null check, so it happens even without a promise.
     */
    fun getEnv(promise: Promise?) {
        val isTestServer: Boolean = AppManifest.getInstance().queryService(DebugHelperService::class.java).isTestServer()
        if (null != promise) {
            val `object`: com.tencent.mtt.hippy.common.HippyMap = com.tencent.mtt.hippy.common.HippyMap()
            `object`.pushString("env", if (isTestServer) "test" else "release")
            promise.resolve(`object`)
        }
    }

    /**
     * Resolves the personal recommendation flag as a boxed Boolean; any Throwable becomes a
     * rejection whose text appends the error message directly after "getRecommendSwitch error".
     */
    @HippyMethod(name = "getRecommendSwitch") fun getRecommendSwitch(promise: Promise?) {
        try {
            if (null != promise) {
                promise.resolve(
                    java.lang.Boolean.valueOf(
                        PersonalPrivacyController.getInstance().isPersonalRecommendEnabled()
                    )
                )
            }
        } catch (error: Throwable) {
            if (null != promise) {
                promise.reject(
                    "getRecommendSwitch error" + error.message
                )
            }
        }
    }

    /**
     * Hands the ad's info and pos_id strings to the Tangram action trigger; missing keys or a null
     * map become empty strings. There is no promise, so failures are only printed.
     */
    @HippyMethod(name = "jumpToAmsPage") fun jumpToAmsPage(
        params: com.tencent.mtt.hippy.common.HippyMap?
    ) {
        try {
            val info: String = params?.getString("info") ?: ""
            val posID: String = params?.getString("pos_id") ?: ""
            val globalConfig: HippyGlobalConfigs = mContext.getGlobalConfigs()
            val activity: Context = globalConfig.getContext()
            // A new, unattached View built on the engine's context is passed to doClick as its
            // view argument; no view from the page is looked up here.
            val view: View = android.view.View(activity)
            val t: TangramAdManager = TangramAdManager.getInstance()
            t.getAdActionTrigger().doClick(info, posID, view, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses url, with null becoming an empty string, and opens it as a detail page tagged
     * "daily_timeline" with no Item; params is not read.
     */
    @HippyMethod(name = "loadUrl") fun loadUrl(url: String?, params: HippyMap?) {
        try {
            val uri = Uri.parse(url ?: "")
            val mGlobalConfig: HippyGlobalConfigs = mContext.getGlobalConfigs()
            AdIntentBuilder.createDetailIntent(mGlobalConfig.context, null, uri, "daily_timeline")
                .launch()

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Walks from the Hippy window held by HippyAdFloatManager down to its controller manager to
     * find the native view with id viewTag; a null anywhere along the chain, or a null tag mapped
     * to -1, ends in a "view not found" rejection.
     */
    @HippyMethod(name = "mmaOnExpose") fun mmaOnExpose(adURL: String?, viewTag: Int?, promise: Promise?) {

        var hippyWindowRef = HippyAdFloatManager.getHippyWindow()
        var qbHippyWindow = hippyWindowRef?.get()
        var hippyRootView = qbHippyWindow?.hippyRootView
        var engineContext = hippyRootView?.engineContext
        var renderManager = engineContext?.renderManager
        var controllerManager = renderManager?.controllerManager
        var view = controllerManager?.findView(viewTag ?: -1)
        if (view != null) {
            // The exposure is reported to the tracking SDK together with the found view, then the
            // promise resolves with null.
            Countly.sharedInstance().onExpose(adURL, view)
            promise?.resolve(null)
        } else {
            promise?.reject("view not found")
        }
    }

    @HippyMethod(name = "runApp") fun runApp(url: String?) {
        if (TextUtils.isEmpty(url) || url?.contains(":") != true) {
            appPackageManager.runApp(url)
            return
        }
        val intentData = Uri.parse(url)
        val runAppIntent = Intent(Intent.ACTION_VIEW, intentData)
        val schema: String? = intentData.scheme
        // Links whose scheme starts with "qnreading" get innerfrom=rad as an intent extra, but
        // only when the URI has no innerfrom parameter of its own.
        if (schema != null && schema.startsWith("qnreading")) {
            if (TextUtils.isEmpty(UriParamUtils.getUriParam(intentData, "innerfrom"))) {
                runAppIntent.putExtra("innerfrom", "rad")
            }
        }
        val appContextRef = HippyAdFloatManager.contextRef
        // Nothing is launched if the app context reference is missing or cleared.
        appContextRef?.get()?.startActivity(runAppIntent)
    }

    /**
     * Sends a WUP request whose body is the base64data field decoded to bytes; the reply reaches
     * the promise through WupRequestCallback, which also gets the original map. A null map returns
     * without settling the promise.
     */
    @HippyMethod(name = "sendWupRequest") fun sendWupRequest(
        data: HippyMap?, promise: Promise) {

        if (null == data) {
            return
        }

        try {
            val base64data: String = data.getString("base64data")
            val serviceName: String = data.getString("serviceName")
            val funcName: String = data.getString("funcName")
            val reqName: String = data.getString("reqName")
            // serviceName, funcName and reqName must be non-empty. A missing key throws when
            // assigned to these non-null vals, and undecodable base64 throws in Base64.decode;
            // both end in the catch below as a rejection.
            if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(funcName) ||
                TextUtils.isEmpty(reqName) || TextUtils.isEmpty(reqName)
            ) {
                throw IllegalArgumentException("Invalid Params when sending wup from Hippy!!!!!")
            }

            // Flag 0 is Base64.DEFAULT.
            val decodedBuffer = Base64.decode(base64data, 0)
            val request = EncodedWupRequest(serviceName, funcName)
            // The callback is attached before send so the reply has a path back to the promise.
            request.setRequestCallBack(WupRequestCallback(data, promise))
            request.encodeRequest(reqName, reqName, decodedBuffer)

            WUPTaskProxy.send(request)
        } catch (e: Throwable) {
            promise.reject("wup send error, cause: ${e.message}")
        }

    }

    @HippyMethod(name = "showToast") fun showToast(
        msg: String?, pos: String?, duration: Int?
    ) {

    }

}
