/*
 * Exposes download actions to Hippy scripts under the module name TKDAdDownloadModule, with each
 * method registered under its own name. The pause, cancel and install methods read the "url" entry
 * of the params map and forward it to DownloadBridge. A null map gives a null url.
 */
package com.tencent.reading.cmsdk.hippy.module

import com.tencent.mtt.hippy.HippyEngineContext
import com.tencent.mtt.hippy.annotation.HippyMethod
import com.tencent.mtt.hippy.annotation.HippyNativeModule
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.mtt.hippy.modules.Promise
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase
import com.tencent.reading.cmsdk.hippy.download.DownloadBridge

@HippyNativeModule(name = "TKDAdDownloadModule")
class TKDAdDownloadModule(context: HippyEngineContext) : HippyNativeModuleBase(context) {

    @HippyMethod(name = "startDownload")
    fun startDownload(params: HippyMap?) {
        // 参数已读取，暂未使用
        val appName = params?.getString("appName")
        val appId = params?.getString("appid")
        val pkgName = params?.getString("pkgName")
        val iconUrl = params?.getString("iconUrl")
        val linkUrl = params?.getString("linkUrl")
        val url = params?.getString("url")
    }

    @HippyMethod(name = "pauseDownload")
    fun pauseDownload(params: HippyMap?) {
        val url = params?.getString("url")
        DownloadBridge.pauseDownload(url)
    }

    @HippyMethod(name = "getDownloadInfo")
    fun getDownloadInfo(url: String?, promise: Promise?) {
        // Unlike the other methods, this one receives the url directly and answers later through
        // the promise, which DownloadBridge resolves or rejects on the main thread.
        DownloadBridge.queryDownloadInfo(url, promise)
    }

    @HippyMethod(name = "cancelDownload")
    fun cancelDownload(params: HippyMap?) {
        val url = params?.getString("url")
        DownloadBridge.cancelDownload(url)
    }

    @HippyMethod(name = "installApp")
    fun installApp(params: HippyMap?) {
        val url = params?.getString("url")
        DownloadBridge.installApp(url)
    }

    companion object
}
