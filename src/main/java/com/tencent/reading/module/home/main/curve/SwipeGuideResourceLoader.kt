/*
 * Fetches a zipped Lottie animation for the swipe guide through LottieResManager, keyed by one
 * fixed URL. The same URL is the cache key that isDownloaded and getCachedResource check. load
 * starts a prefetch only while nothing is cached for that URL, so once the download is cached,
 * calls do nothing.
 */
package com.tencent.reading.module.home.main.curve

import com.tencent.reading.lottie.LottieInfo
import com.tencent.reading.lottie.LottieResInfo
import com.tencent.reading.lottie.LottieResManager
import com.tencent.reading.lottie.UnzipOptions

object SwipeGuideResourceLoader {

    private const val RES_URL = "https://static.example/app/android/resource/tl_swipe_guide.zip"

    /**
     * 预加载资源
     * 这个方法会自动判断是否需要下载资源，如果不需要则不会执行动作
     */
    fun load() {
        if (!isDownloaded()) {
            val info =
                LottieResInfo.Builder().apply {
                    url = RES_URL
                    localPath = ""
                    // The zip is expected to hold data.json and an images folder with these exact
                    // names.
                    jsonFileName = "data.json"
                    imageFolderName = "images"
                }.build()

            LottieResManager.prefetch(info, UnzipOptions(true))
        }
    }

    fun isDownloaded() = LottieResManager.isCached(RES_URL)

    /**
     * The result is nullable, so callers must handle the case where no cached resource exists.
     */
    fun getCachedResource(): LottieInfo? {
        return LottieResManager.getCached(RES_URL)
    }

}
