/*
 * Keeps process-wide SDK state and hands caller-supplied implementations to the SDK's singletons.
 * init stores the context, then starts image loading, MMA exposure monitoring and exposure
 * tracking, in that order. The setters pass log, info, placeholder and download implementations on
 * to their managers.
 */
package com.tencent.vas.adsdk

import com.tencent.vas.adsdk.download.DownloadDelegate
import com.tencent.vas.adsdk.download.DownloadManager2
import android.app.Activity
import android.content.Context
import com.tencent.adtracking.tracking.ExposureTracker
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.log.LogPrinter
import com.tencent.vas.adsdk.image.engine.ImageLoader2
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.vas.adsdk.info.InfoSource
import com.tencent.vas.adsdk.mma.MmaExposeTracker
import com.tencent.vas.adsdk.placeholder.PlaceholderManager
import com.tencent.vas.adsdk.placeholder.PlaceholderSource
import java.lang.ref.WeakReference

object AdSdk {

    /**
     * Null until init runs; only init assigns it.
     */
    var appContext: Context? = null
        private set

    /**
     * Weak, so holding it does not keep the activity alive; null until setActivityRef is called.
     */
    var activityRef: WeakReference<Activity>? = null
        private set

    fun init(applicationContext: Context) {
        appContext = applicationContext
        // 初始化图片加载
        ImageLoader2.initDefault(appContext!!)
        // 初始化Mma曝光监测
        MmaExposeTracker.init3(applicationContext,
                "https://config.example/dynamic/?get_type=videosdk&platform=android_view_mma")
        // 初始化曝光追踪
        ExposureTracker.getInstance().init(appContext!!)
    }

    /**
     * 设置下载的代理
     */
    fun setDownloadProxy(proxy: DownloadDelegate) {
        // 把代理交给DownloadManager2
        DownloadManager2.getInstance().setProxy(proxy)
        // 代理的下载回调交给DownloadManager2的派发器
        proxy.setListener(DownloadManager2.getInstance().getListenerDispatcher())
    }

    fun setLogPrinter(logPrinter: LogPrinter) {
        AdLog.setPrinter(logPrinter)
    }

    fun setInfoProxy(proxy: InfoSource) {
        InfoManager.setProxy(proxy)
    }

    /**
     * Calls the same InfoManager.setProxy as setInfoProxy, so whichever of the two is called last
     * replaces the other.
     */
    fun setConfigProxy(proxy: InfoSource) {
        InfoManager.setProxy(proxy)
    }

    fun setPlaceholderSource(source: PlaceholderSource) {
        PlaceholderManager.setProxy(source)
    }

    /**
     * Passing null clears the stored reference.
     */
    fun setActivityRef(ref: WeakReference<Activity>?) {
        this.activityRef = ref
    }

}
