/*
 * Answers the Hippy side's download status query. The lookup runs on an io thread, and the result
 * comes back on the main thread. The given promise is either resolved with the url, a percentage
 * progress and a remapped state code, or rejected with errorCode -1. With a null promise the query
 * still runs but returns nothing.
 */
package com.tencent.reading.cmsdk.hippy.download

import android.text.TextUtils
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.mtt.hippy.modules.Promise
import com.tencent.reading.common.rx.BaseObserver
import com.tencent.reading.cmsdk.hippy.data.AdJsonUtils
import com.tencent.reading.download.filedownload.PublicDownloader
import com.tencent.reading.retro.Optional
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * DownloadBridge
 * JS 侧 → TKDAdDownloadModule（Hippy 暴露接口） → DownloadBridge → PublicDownloader
 */
object DownloadBridge {


    // 查询下载状态
    // 对应 TKDAdDownloadModule.getDownloadInfo
    fun queryDownloadInfo(url: String?, promise: Promise?) {
        // An empty or null url is rejected at once, without starting any background work.
        if (TextUtils.isEmpty(url)) {
            promise?.let {
                val result = HippyMap().apply {
                    pushInt("errorCode", -1)
                    pushString("errorMsg", "empty url")
                }
                it.reject(result)
            }
            return
        }

        Observable.fromCallable<Optional<TMAssistantDownloadTaskInfo>> {
            // The stored task is found by the given url, but its state is queried with the item's
            // own dowloadUrl. When nothing matches, an empty Optional is returned.
            val item = PublicDownloader.getInstance().findDownloadItem(url)
            if (item == null) {
                Optional.empty()
            } else {
                PublicDownloader.getInstance().queryTaskState(item.dowloadUrl)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Optional<TMAssistantDownloadTaskInfo>>() {
                // Exceptions from the lookup end here, and the message is the same whatever the
                // cause.
                override fun onError(e: Throwable) {
                    promise?.let {
                        val result = HippyMap().apply {
                            pushInt("errorCode", -1)
                            pushString("errorMsg", "empty downloadTask")
                        }
                        it.reject(result)
                    }
                }

                override fun onNext(infoOpt: Optional<TMAssistantDownloadTaskInfo>) {
                    // Any exception from get() is routed to onError, so the promise is rejected
                    // instead of being left waiting.
                    val info = try { infoOpt.get() } catch (e: Exception) { onError(e); return }
                    promise?.let {
                        // 返回 url、下载进度（百分比）与下载状态
                        val result = HippyMap().apply {
                            pushString("url", url)
                            // The float conversion keeps the fraction: 512 of 2048 bytes gives
                            // 0.25 * 100, which is sent as 25.
                            pushInt("progress", (info.mReceiveDataLen / info.mTotalDataLen.toFloat() * 100).toInt())
                            pushInt("downloadState", AdJsonUtils.toDownloadStateCode(info.mState))
                        }
                        it.resolve(result)
                    }
                }
            })
    }

    // 以下为暂停、取消、安装，目前为空实现
    fun pauseDownload(url: String?) {}
    fun cancelDownload(url: String?) {}
    fun installApp(url: String?) {}
}
