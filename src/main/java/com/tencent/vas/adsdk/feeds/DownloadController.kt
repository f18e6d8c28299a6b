/*
 * Drives a download button for a game ad. It copies GameAdInfo into url, package and tracking
 * fields, and turns clicks into starting, pausing, installing or launching the app, chosen from
 * the card's current state. It also mirrors DownloadManager2 events back onto the GameCardCallback
 * view. Clicks either go through requestDownloadUrl, which may first fetch the url from adLink, or
 * go straight to onDownloadClick. One lazily built DownloadEventListener is registered with
 * DownloadManager2 and filtered by url, and every event it gets funnels into updateState, which
 * sets the card's status and text and notifies statusCallback. release drops the listener and any
 * pending url request.
 */
package com.tencent.vas.adsdk.feeds

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.download.DownloadCallback
import com.tencent.vas.adsdk.download.DownloadEventListener
import com.tencent.vas.adsdk.download.DownloadInfo2
import com.tencent.vas.adsdk.download.DownloadManager2
import com.tencent.vas.adsdk.download.DownloadRequest
import com.tencent.vas.adsdk.extensions.attach
import com.tencent.vas.adsdk.game.GameAdInfo
import com.tencent.vas.adsdk.gamedispatch.DownloadProgressButton
import com.tencent.vas.adsdk.gamedispatch.GameCardCallback
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.devicecore.CommonUtil
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil as AppPackageUtil
import com.tencent.vas.adsdk.util.FileUtil
import com.tencent.vas.adsdk.util.PackageUtil
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import com.tencent.vas.adsdk.utils.DialogUtils
import com.tencent.vas.adsdk.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * @desc 封装下载状态以及点击下载，继续，暂停和安装的逻辑。
 */
class DownloadController(val context: Context, var downloadView: GameCardCallback, var directDownload: Boolean, adInfo: GameAdInfo?) {

    /**
     * Built at most once by createDownloadListener and reset to null by removeDownloadListener;
     * null means no listener is held.
     */
    private var downloadListener: DownloadEventListener? = null

    companion object {
        private const val TAG = "DownloadController"
        private const val TOAST_INFO = "下载完成"
        /**
         * Card state codes: setStatus receives them, and onDownloadClick and checkDownloadState
         * compare card.state against them.
         */
        private const val DOWNLOAD_STATE_NORMAL = 0
        private const val DOWNLOAD_STATE_DOWNLOADING = 1
        private const val DOWNLOAD_STATE_PAUSE = 2
        private const val DOWNLOAD_STATE_COMPELETE = 3
        private const val DOWNLOAD_STATE_INSTALLED = 6
    }

    /**
     * Last progress value pushed by the download manager or by onDownloadProgress; the progress
     * branch of updateState shows this field on the card.
     */
    var progress: Float = 0f
    var statusCallback: FeedListener? = null
    /**
     * Empty means no url yet: requestDownloadUrl then fetches one from adLink, and onDownloadClick
     * starts nothing. Listener events are matched against this value, so changing it changes which
     * download the card follows.
     */
    var url: String = ""
    var packageName: String = ""
    var sourceId: String = ""
    var adLink: String = ""
    var traceId: String = ""
    var extraInfo: String = ""
    /**
     * Labels the card shows per state; callers may replace them before events arrive.
     */
    var downloadText: String = "下载"
    var continueText: String = "继续"
    var installText: String = "安装"
    var openText: String = "打开"
    private val disposables = CompositeDisposable()

    init {
        // Bound first so url and packageName are filled before any click; the click handler is
        // attached only when the view is a DownloadProgressButton.
        bindAdInfo(adInfo)
        if (downloadView is DownloadProgressButton) {
            (downloadView as DownloadProgressButton).setOnClickListener { view ->
                if (directDownload) {
                    // This path registers the listener itself, after any url request finishes.
                    requestDownloadUrl()
                } else {
                    // Registering before the click lets the progress events started by
                    // onDownloadClick reach this controller.
                    registerDownloadListener()
                    onDownloadClick(downloadView)
                }
                EventCollector.getInstance().onViewClicked(view)
            }
        }
    }

    /**
     * Asks before downloading off wifi. Only the positive button submits and starts the request,
     * and it marks the card downloading once the manager answers with non-null info. Exceptions
     * from submit or start are only logged, and the card keeps its state.
     */
    private fun showContinueDownloadDialog(context: Context, card: GameCardCallback?) {
        val onClickListener = DialogInterface.OnClickListener { _, _ ->
            try {
                val request = DownloadRequest(url, traceId, sourceId, packageName, extraInfo)
                DownloadManager2.getInstance().submitRequest(request)
                DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                    override fun onDownloadInfo(status: DownloadInfo2?) {
                        if (status != null) {
                            card?.let {
                                it.setStatus(DOWNLOAD_STATE_DOWNLOADING)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                AdLog.verbose("DownloadController", "${e.message}")
            }
        }

        val negativeClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
        }

        val onCancelListener = DialogInterface.OnCancelListener { dialog ->
            dialog?.dismiss()
        }
        DialogUtils.createTrafficDialog(context, "继续下载", "取消",
                positiveListener = onClickListener,
                negativeListener = negativeClickListener,
                cancelListener = onCancelListener)
    }

    /**
     * Has two modes, chosen by progress. A nonzero progress is a progress tick: a card still in
     * NORMAL moves to DOWNLOADING, and the progress text is refreshed. Zero, the default, means a
     * state change picked by state. Example: updateState(card, progress = 42f) shows 42 as
     * downloading, while updateState(card, DOWNLOAD_STATE_COMPELETE) shows installText. Unlisted
     * states, including the default -1 and DOWNLOADING, change nothing.
     */
    private fun updateState(card: GameCardCallback?, state: Int = -1, progress: Float = 0f) {
        if (progress != 0f) {
            // 更新进度条
            if (card != null && card.state == DOWNLOAD_STATE_NORMAL) {
                card.setStatus(DOWNLOAD_STATE_DOWNLOADING)
            }
            val progressText = ""
            if (card != null) {
                card.setProgressText(progressText, this.progress)
            }
        } else {
            card?.run {
                when (state) {
                    DOWNLOAD_STATE_PAUSE -> {
                        // Reads the saved progress through the startDownload callback, using 0
                        // when the info is null, then shows the paused status with continueText.
                        DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                            override fun onDownloadInfo(status: DownloadInfo2?) {
                                val text = continueText
                                val progress = status?.progress
                                        ?: 0f
                                card?.setProgressText(progress = progress)
                                card?.setStatus(DOWNLOAD_STATE_PAUSE)
                                card?.setText(text)
                                statusCallback?.onPageChanged(DOWNLOAD_STATE_PAUSE)
                            }
                        })
                    }
                    DOWNLOAD_STATE_INSTALLED -> {
                        setStatus(DOWNLOAD_STATE_INSTALLED)
                        setText(openText)
                        statusCallback?.onPageChanged(DOWNLOAD_STATE_INSTALLED)
                    }
                    DOWNLOAD_STATE_COMPELETE -> {
                        setStatus(DOWNLOAD_STATE_COMPELETE)
                        setText(installText)
                        statusCallback?.onPageChanged(DOWNLOAD_STATE_COMPELETE)
                    }
                    DOWNLOAD_STATE_NORMAL -> {
                        setStatus(DOWNLOAD_STATE_NORMAL)
                        setText(downloadText)
                        statusCallback?.onPageChanged(DOWNLOAD_STATE_NORMAL)
                    }
                }
            }
        }
    }

    /**
     * Idempotent. Each callback ignores urls other than the controller's current url, so the
     * listener reacts only to this card's download.
     */
    private fun createDownloadListener() {
        if (downloadListener != null) return
        downloadListener = object : DownloadEventListener {
            // After the toast, an install is tried only when InfoManager.getChannel() is
            // non-empty; that value and the reported savePath go to installApkWithProvider. The
            // card then shows the install state even if installing was skipped or threw.
            override fun onDownloadComplete(u: String) {
                AdLog.info(TAG, "onDownloadComplete")
                if (u == this@DownloadController.url) {
                    ToastUtils.showToast(TOAST_INFO)
                    AdLog.info(TAG, "onDownloadComplete installApp")
                    try {
                        AdLog.info(TAG, "onDownloadComplete installApp")
                        val channel = InfoManager.getChannel()
                        if (channel.isNotEmpty()) {
                            DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                                override fun onDownloadInfo(status: DownloadInfo2?) {
                                    CommonUtil.installApkWithProvider(context, status?.savePath, InfoManager.getChannel())
                                }
                            })
                        } else {
                            AdLog.info(TAG, "FileProviderAuthority is null")
                        }
                    } catch (e: Exception) {
                        AdLog.info(TAG, "onDownloadComplete installApp failed ：$e")
                    }

                    updateState(downloadView, DOWNLOAD_STATE_COMPELETE)
                }
            }

            override fun onDownloadFailed(u: String, code: Int, e: String) {
                AdLog.info(TAG, "onDownloadFailed$e")
                // statusCallback gets 9 for a failure on any url, before the url check; only the
                // card's own url resets it to NORMAL.
                statusCallback?.onPageChanged(9)
                if (u == this@DownloadController.url) {
                    ToastUtils.showToast("下载失败")
                    updateState(downloadView, DOWNLOAD_STATE_NORMAL)
                }
            }

            override fun onDownloadProgress(u: String, downloadedSize: Long, totalSize: Long, progress: Int) {
                if (u == this@DownloadController.url) {
                    // A progress of 0 reaches updateState as a state change with the default -1,
                    // so the card is left unchanged.
                    this@DownloadController.progress = progress.toFloat()
                    updateState(downloadView, progress = this@DownloadController.progress)
                }
            }

            override fun onDownloadPaused(u: String) {
                if (u == this@DownloadController.url) {
                    updateState(downloadView, DOWNLOAD_STATE_PAUSE)
                }
            }
        }
    }

    private fun removeDownloadListener() {
        if (downloadListener != null) {
            AdLog.debug(TAG, "onDetachedFromWindow removeDownloadListener")
            DownloadManager2.getInstance().removeListener(downloadListener)
        }
        // Cleared in every case so the next registerDownloadListener builds a fresh listener.
        downloadListener = null
    }

    fun release() {
        // Disposing first keeps a late adLink response from registering a listener again after
        // release.
        disposables.clear()
        removeDownloadListener()
    }

    /**
     * External push of state. Zero progress, or any state other than downloading, goes through
     * updateState. Example: (1, 30) stores 30 and shows DOWNLOADING directly. (1, 0) reaches
     * updateState with DOWNLOADING, which has no branch, so the card is unchanged.
     */
    fun onDownloadProgress(state: Int, progresss: Int) {
        if (progresss == 0 || state != DOWNLOAD_STATE_DOWNLOADING) {
            updateState(downloadView, state)
        } else {
            progress = progresss.toFloat()
            downloadView.setStatus(DOWNLOAD_STATE_DOWNLOADING)
            downloadView?.setProgressText("", progress)
        }
    }

    fun setFeedListener(callback: FeedListener) {
        statusCallback = callback
    }

    /**
     * A null adInfo or a missing field becomes an empty string, so the fields are never null;
     * adLink and the labels are left as they are.
     */
    fun bindAdInfo(adInfo: GameAdInfo?) {
        val detail = adInfo?.downloadInfo
        this.url = detail?.downloadUrl ?: ""
        this.packageName = adInfo?.packageName ?: ""
        this.sourceId = adInfo?.sourceId ?: ""
        this.traceId = adInfo?.traceId ?: ""
        this.extraInfo = adInfo?.extraInfo ?: ""
    }

    /**
     * Picks the action from card.state. COMPLETE installs, INSTALLED launches the package, and
     * NORMAL or PAUSE starts the download after network checks. DOWNLOADING pauses. A null card or
     * any other state does nothing.
     */
    fun onDownloadClick(card: GameCardCallback?) {
        AdLog.debug(TAG, "clickChangeStates state = ${card?.state}")
        when (card?.state) {
            DOWNLOAD_STATE_COMPELETE -> {
                ToastUtils.showToast(installText)
                val channel = InfoManager.getChannel()
                if (channel.isNotEmpty()) {
                    DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                        override fun onDownloadInfo(status: DownloadInfo2?) {
                            CommonUtil.installApkWithProvider(context, status?.savePath, InfoManager.getChannel())
                        }
                    })
                } else {
                    AdLog.info(TAG, "FileProviderAuthority is null")
                }
                statusCallback?.onPageSelected(DOWNLOAD_STATE_COMPELETE)
            }
            DOWNLOAD_STATE_INSTALLED -> {
                ToastUtils.showToast(openText)
                AppPackageUtil.launchPackage(context, packageName)
                statusCallback?.onPageSelected(DOWNLOAD_STATE_INSTALLED)
            }
            DOWNLOAD_STATE_NORMAL, DOWNLOAD_STATE_PAUSE -> {
                // Selection is reported before the network and url checks, so it is sent even when
                // no download starts; a paused card reports 10.
                if (card.state == DOWNLOAD_STATE_NORMAL) {
                    statusCallback?.onPageSelected(DOWNLOAD_STATE_NORMAL)
                } else {
                    statusCallback?.onPageSelected(10)
                }
                if (!NetworkUtils.isNetworkAvailable(AdSdk.appContext ?: context)) {
                    ToastUtils.showToast("请检查网络状态")
                    return
                }
                // With an empty url the click ends silently after the report.
                if (TextUtils.isEmpty(url)) return
                if (!NetworkUtils.isWifi(context)) {
                    // 没有wifi的情况下出现一个弹窗告诉用户是否继续下载
                    AdLog.debug(TAG, "no wifi dialog")
                    showContinueDownloadDialog(context, card)
                } else {
                    AdLog.debug(TAG, "download url path $url")
                    // Submitting the request before startDownload matches the order used by the
                    // non-wifi dialog path.
                    DownloadManager2.getInstance().submitRequest(DownloadRequest(url, traceId, sourceId, packageName, extraInfo))
                    DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                        override fun onDownloadInfo(status: DownloadInfo2?) {
                            card?.run {
                                setStatus(DOWNLOAD_STATE_DOWNLOADING)
                                setProgressText(progress = status?.progress
                                        ?: 0f)
                            }
                        }
                    })
                }
            }
            DOWNLOAD_STATE_DOWNLOADING -> {
                DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                    override fun onDownloadInfo(status: DownloadInfo2?) {
                        // Pauses only once the manager reports nonzero progress; at 0 the click is
                        // ignored and the card keeps its status.
                        if ((status?.progress ?: 0f) != 0f) {
                            DownloadManager2.getInstance().pauseDownload(status?.url)
                            card?.setStatus(DOWNLOAD_STATE_PAUSE)
                            card?.setText(continueText)
                            statusCallback?.onPageSelected(DOWNLOAD_STATE_PAUSE)
                        }
                    }
                })
            }
        }
    }

    /**
     * Sets the url, then registers, then syncs, so events for the new url are caught and the card
     * reflects current state.
     */
    fun loadUrl(url: String) {
        this.url = url
        registerDownloadListener()
        checkDownloadState()
    }

    /**
     * Precedence: an installed package shows INSTALLED. Otherwise an existing file at savePath
     * shows COMPLETE, and a card already in COMPLETE stays there. A card in DOWNLOADING is left
     * for progress events to drive. Manager status 3, or a card in PAUSE, shows PAUSE, and
     * anything else shows NORMAL.
     */
    fun checkDownloadState() {

        DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
            override fun onDownloadInfo(status: DownloadInfo2?) {
                if (!PackageUtil.isPackageInstalled(context, packageName)) {
                    // 安装包文件已存在，显示安装
                    if (FileUtil.fileExists(status?.savePath)) {
                        updateState(downloadView, DOWNLOAD_STATE_COMPELETE)
                        return
                    }
                    // 如果状态闲安装中，仍然显示安装
                    if (downloadView?.state == DOWNLOAD_STATE_COMPELETE) {
                        updateState(downloadView, DOWNLOAD_STATE_COMPELETE)
                        return
                    }
                    if (downloadView?.state == DOWNLOAD_STATE_DOWNLOADING) {
                        return
                    }
                    if (status?.status == 3 || downloadView?.state == DOWNLOAD_STATE_PAUSE) {
                        updateState(downloadView, DOWNLOAD_STATE_PAUSE)
                    } else {
                        updateState(downloadView, DOWNLOAD_STATE_NORMAL)
                    }
                } else {
                    updateState(downloadView, DOWNLOAD_STATE_INSTALLED)
                }
            }
        })
    }

    fun registerDownloadListener() {
        createDownloadListener()
        DownloadManager2.getInstance().addListener(downloadListener)
    }

    /**
     * Offline stops with a toast. A known url goes straight to onDownloadClick. Otherwise adLink
     * is requested, and the result sets url only when non-empty. The listener is then registered,
     * state synced and the click replayed. An empty result keeps url empty, so onDownloadClick
     * starts nothing.
     */
    fun requestDownloadUrl() {
        AdLog.info(TAG, "click btnDownload")
        if (!NetworkUtils.isNetworkAvailable(AdSdk.appContext ?: context)) {
            ToastUtils.showToast("服务器无响应")
            return
        }
        if (url.isEmpty()) {
            // The contains check keeps repeated clicks from appending "&gd=1" more than once.
            if (!this@DownloadController.adLink.contains("&gd=1")) {
                this@DownloadController.adLink += "&gd=1"
            }
            val startTime = System.currentTimeMillis()
            val request = AdLinkRequest(adLink)
            request.request().subscribe(Consumer { s ->
                val endTime = System.currentTimeMillis()
                AdLog.info(TAG, "request time = ${(endTime - startTime)} download url = $s")
                if (s.isNotEmpty()) {
                    this@DownloadController.url = s
                } else {
                    ToastUtils.showToast("服务器无响应")
                }
                registerDownloadListener()
                checkDownloadState()
                onDownloadClick(downloadView)
            }).attach(disposables)
        } else {
            onDownloadClick(downloadView)
        }
    }
}
