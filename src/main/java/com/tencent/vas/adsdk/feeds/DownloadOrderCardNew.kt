/*
 * Drives an ad card's download button. It picks which of its views to show for the ad, turns
 * clicks into download, pause, install or launch actions through DownloadManager2, and mirrors
 * download events back into the button. The button's integer state (0 default, 1 downloading, 2
 * paused, 3 install, 6 open) is read by changeClickStates to choose the action.
 * changeDownloadStates writes that state and switches the visible views through updateStatus. One
 * DownloadEventListener is created lazily, added on attach and removed on detach, and it handles
 * only events whose url equals downloadUrl; when downloadUrl is empty, a click first resolves one
 * through AdLinkRequest and then replays the click.
 */
package com.tencent.vas.adsdk.feeds

import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil as AppPackageUtil
import com.tencent.vas.adsdk.util.FileUtil
import com.tencent.vas.adsdk.util.PackageUtil
import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.R
import com.tencent.vas.adsdk.base.BaseAdCard
import com.tencent.vas.adsdk.broadcast.PackageInstallReceiver
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.download.DownloadCallback
import com.tencent.vas.adsdk.download.DownloadEventListener
import com.tencent.vas.adsdk.download.DownloadInfo2
import com.tencent.vas.adsdk.download.DownloadManager2
import com.tencent.vas.adsdk.download.DownloadRequest
import com.tencent.vas.adsdk.extensions.attach
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.gamedispatch.DownloadProgressButtonNew
import com.tencent.vas.adsdk.gamedispatch.GameCardCallback
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.devicecore.CommonUtil
import com.tencent.vas.adsdk.superadbackground.AbsListScrollListener
import com.tencent.vas.adsdk.util.a.HandlerUtil
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import com.tencent.vas.adsdk.utils.DialogUtils
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.utils.ToastUtils
import com.tencent.vas.adsdk.utils.ViewCache
import com.tencent.vas.adsdk.widget.CommonDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/** 下载按钮 */
class DownloadOrderCardNew(
    override var context: Activity,
    override var sdkInfo: SdkInfoData?,
    override var adListener: SuperAdCallback?
) : BaseAdCard(context, sdkInfo, adListener) {

    /**
     * Single text view used when the card shows neither the progress button nor the container,
     * filled with sButtonText.
     */
    private var statusText: TextView? = null

    /**
     * Progress button that also serves as the GameCardCallback whose state drives
     * changeClickStates; it stays null until onDataBindStart looks it up.
     */
    var downloadButton: DownloadProgressButtonNew? = null

    /**
     * Last percent (0 to 100) reported by onDownloadProgress for downloadUrl, shown by
     * changeDownloadStates as the button progress.
     */
    var progress = 0f

    /**
     * Row shown instead of the progress button for states 0, 3 and 6; the scroll listener also
     * measures its visibility.
     */
    private var downloadLayout: LinearLayout? = null

    private var containerLayout: LinearLayout? = null

    private var downloadListener: DownloadEventListener? = null

    private var statusLabel: TextView? = null

    private var buttonLabel: TextView? = null

    /**
     * Tag for every AdLog call in this card.
     */
    var logTag = "DownloadOrderCard"

    /**
     * Label for state 0; setData replaces it with sButtonText.
     */
    private var defaultButtonText = "立即下载"

    /**
     * Set once reportAd with code 1 has been sent for the download row, and cleared when the row
     * is no longer mostly visible, so the report fires again on each new visible period.
     */
    var clickReported = false

    var continueText = "继续"

    private var installText = "安装应用"

    private var openText = "打开应用"

    /**
     * Holds the AdLinkRequest subscription; it is cleared on detach so a late result no longer
     * starts a download.
     */
    private val disposables = CompositeDisposable()

    /**
     * When true, updateStatus does nothing and scrolling sends no reports; only the
     * optimized-download branch of updateViewState sets it to false.
     */
    var skipStatusUpdate = true

    /**
     * Reports the download row when it becomes mostly visible inside a scrolling list.
     */
    override var scrollListener: AbsListScrollListener = object : AbsListScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (skipStatusUpdate) return
            val startIndex = view.firstVisiblePosition
            val end = view.lastVisiblePosition
            // ListView children are indexed from the first visible position, so list position i
            // maps to child i - startIndex; for example, positions 5..8 map to children 0..3.
            for (i in startIndex..end) {
                var downloadLayout: LinearLayout? = null
                val v = view.getChildAt(i - startIndex) ?: continue
                v.findViewById<View>(R.id.linear_download_btn)?.run {
                    downloadLayout = this as? LinearLayout
                }
                downloadLayout?.run {
                    val report = isMostlyVisible(this)
                    if (!clickReported && report) {
                        clickReported = true
                        ReportUtils.reportAd(sdkInfo, 1)
                    } else if (!report) {
                        clickReported = false
                    }
                }
            }
        }
    }

    /**
     * Asks before downloading over a non-Wi-Fi connection; only the positive button submits the
     * request.
     */
    private fun showNonWifiDialog(context: Context?, gameCard: GameCardCallback?, url: String) {
        DialogUtils.createCommonDialog(
            context!!, "温馨提示", "当前处于非WiFi环境，下载游戏将消耗流量，是否继续下载", "是", "否",
            false, object : CommonDialog.OnDialogButtonClickListener
            {
                override fun onPositiveClick() {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            val iconUrl = sdkInfo?.comAdsData?.stAdsAdDataComm?.sAderIconUrl
                            // Unlike the Wi-Fi path in changeClickStates, this submits the request
                            // and sets status 1 directly, without a startDownload call or
                            // DownloadProgressCallback.
                            DownloadManager2.getInstance().submitRequest(
                                DownloadRequest(
                                    url, sAderName, appId, packageName, iconUrl)
                            )
                            gameCard?.setStatus(1)
                        }
                    } catch (e: Exception) {
                        AdLog.verbose(logTag, "${e.message}")
                    }
                }

                override fun onNegativeClick() {
                }
            }).show()
    }

    /**
     * Chooses one of three layouts: progress button with status row, the single statusText, or
     * containerLayout with buttonLabel.
     */
    private fun updateViewState(data: SdkInfoData?) {
        if (AdViewFactory.isOptimizedDownload(data) &&
            AdViewFactory.safeGetImgType(sdkInfo) != 2004)
        {
            // skipStatusUpdate must be cleared before updateStatus(0), because updateStatus
            // returns early while it is true.
            skipStatusUpdate = false
            updateStatus(0)
            statusText?.visibility = View.GONE
            containerLayout?.visibility = View.GONE
            return
        }
        // Both remaining layouts hide the progress button and row and keep skipStatusUpdate true,
        // so later download events do not show them again.
        val otherType = AdViewFactory.isOptimizedOtherType(data)
        skipStatusUpdate = true
        if (!otherType) {
            downloadButton?.visibility = View.GONE
            downloadLayout?.visibility = View.GONE
            containerLayout?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
            statusText?.text = sButtonText
        } else {
            containerLayout?.visibility = View.VISIBLE
            buttonLabel?.text = sButtonText
            statusText?.visibility = View.GONE
            downloadButton?.visibility = View.GONE
            downloadLayout?.visibility = View.GONE
        }
    }

    /**
     * Turns a click into an action chosen by the button's current state; states other than 0, 1,
     * 2, 3 and 6 (and a null card) do nothing.
     */
    private fun changeClickStates(gameCard: GameCardCallback?) {
        AdLog.debug(logTag, "clickChangeStates state = ${gameCard?.state}")
        when (gameCard?.state) {
            // download
            0, 2 -> {
                when (gameCard.state) {
                    0 -> {
                        ReportUtils.reportAd(
                            sdkInfo, 6,
                            0, "8", "", "")
                        ReportUtils.reportAd(
                            sdkInfo, 0,
                            0, "8", "", "")
                        ReportUtils.reportEffectUrl(
                            sdkInfo, "200")
                    }
                    2 -> {
                        ReportUtils.reportAd(
                            sdkInfo, 41,
                            0, "8", "", "")
                    }
                }
                // The reports above are sent before the network check, so they are recorded even
                // when the click stops here.
                if (!NetworkUtils.isNetworkAvailable(AdSdk.appContext ?: context)) {
                    ToastUtils.showToast("请检查网络状态")
                    return
                }
                // With an empty downloadUrl, states 0 and 2 only send their reports;
                // onDownloadClick normally resolves the url before reaching here.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    if (!NetworkUtils.isWifi(context)) {
                        AdLog.debug(logTag, "no wifi dialog")
                        showNonWifiDialog(context, gameCard, downloadUrl)
                        return
                    }
                    AdLog.debug(logTag, "download url path $downloadUrl")
                    val iconUrl = sdkInfo?.comAdsData?.stAdsAdDataComm?.sAderIconUrl
                    DownloadManager2.getInstance().submitRequest(
                        DownloadRequest(
                            downloadUrl, sAderName, appId, packageName, iconUrl)
                    )
                    // The callback receives the package's DownloadInfo2, and
                    // DownloadProgressCallback uses it to copy the progress onto the button and
                    // set state 1.
                    DownloadManager2.getInstance().startDownload(
                        packageName,
                        DownloadProgressCallback(gameCard)
                    )
                }
            }
            // install
            3 -> {
                ToastUtils.showToast(installText)
                ReportUtils.reportC2S(sAdLinkUrl)
                ReportUtils.reportAd(
                    sdkInfo, 0, 0, "8", "", "")
                // Installation runs only when InfoManager.getChannel() is nonempty, and that value
                // is passed to installApkWithProvider; otherwise the click only logs.
                if (InfoManager.getChannel().isNotEmpty()) {
                    DownloadManager2.getInstance().startDownload(
                        packageName, object : DownloadCallback {
                            override fun onDownloadInfo(info: DownloadInfo2?) {
                                CommonUtil.installApkWithProvider(context, info?.savePath, InfoManager.getChannel())
                            }
                        })
                } else {
                    AdLog.info(logTag, "FileProviderAuthority is null")
                }
            }
            // open
            6 -> {
                ToastUtils.showToast(openText)
                ReportUtils.reportC2S(sAdLinkUrl)
                ReportUtils.reportAd(
                    sdkInfo, 0, 0, "8", "", "")
                AppPackageUtil.launchPackage(context, packageName)
                ReportUtils.reportAd(
                    sdkInfo, 57, 0,
                    "8", "", "")
            }
            // pause
            1 -> {
                // Fetches the package's DownloadInfo2; the pause, the state change to 2 and the
                // report happen only when progress is nonzero.
                DownloadManager2.getInstance().startDownload(packageName, object: DownloadCallback {
                    override fun onDownloadInfo(p0: DownloadInfo2?) {
                        p0?.run {
                            if (progress != 0f) {
                                DownloadManager2.getInstance().pauseDownload(url)
                                gameCard?.setStatus(2)
                                gameCard?.setText(continueText)
                                ReportUtils.reportAd(
                                    sdkInfo, 40,
                                    0, "8", "", "")
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Applies a download status to the button. Any nonzero newProgress takes precedence over
     * status: the card is treated as downloading and updateStatus(1) runs. With zero progress,
     * status 0, 3 and 6 set state, label and view together, and status 2 first looks up the saved
     * progress. Any other status, such as -1, changes nothing.
     */
    private fun changeDownloadStates(gameCard: GameCardCallback?, status: Int, newProgress: Float) {
        if (!InfoManager.isEnabled()) {
            AdLog.info(logTag, "changeDownloadStates  status = $status  progress = $newProgress")
        }
        if (newProgress != 0f) {
            // Only state 0 is moved to 1 here; a paused card (2) keeps its state while progress
            // text updates.
            if (gameCard?.state == 0) {
                gameCard.setStatus(1)
            }
            // Uses the progress field rather than newProgress; both hold the same value when
            // called from onDownloadProgress.
            gameCard?.setProgressText("", progress)
            updateStatus(1)
            return
        }
        gameCard?.run {
            when (status) {
                0 -> {
                    setStatus(0)
                    setText(defaultButtonText)
                    updateStatus(0)
                }
                3 -> {
                    setStatus(3)
                    setText(installText)
                    updateStatus(3)
                }
                6 -> {
                    setStatus(6)
                    setText(openText)
                    updateStatus(6)
                }
                2 -> {
                    // The paused state is set only inside the callback, so the button shows the
                    // paused label only after DownloadInfo2 for the package is delivered.
                    DownloadManager2.getInstance()
                        .startDownload(packageName, object : DownloadCallback {
                            override fun onDownloadInfo(info: DownloadInfo2?) {
                                setProgressText(progress = info?.progress ?: 0f)
                                setStatus(2)
                                setText(continueText)
                                updateStatus(2)
                            }
                        })
                }
            }
        }
    }

    private fun registerInstallReceiver() {
        PackageInstallReceiver.register(context, packageName, sdkInfo)
    }

    private fun unregisterInstallReceiver() {
        PackageInstallReceiver.unregister(context, packageName)
    }

    /**
     * Creates the listener only once; later calls reuse it until removeDownloadListener sets it
     * back to null.
     */
    private fun initDownloadListener() {
        if (downloadListener != null) return
        downloadListener = object : DownloadEventListener {
            override fun onDownloadPaused(url: String?) {
                // Events for other urls are ignored, since DownloadManager2 delivers all downloads
                // to every listener it holds.
                if (url == downloadUrl) changeDownloadStates(downloadButton, 2, 0f)
            }

            override fun onDownloadProgress(
                url: String?,
                downloaded: Long,
                totalLength: Long,
                percent: Int
            ) {
                if (url == downloadUrl) {
                    progress = percent.toFloat()
                    // Status -1 matches no branch, so the nonzero progress alone moves the card to
                    // the downloading display.
                    changeDownloadStates(downloadButton, -1, progress)
                }
            }

            override fun onDownloadComplete(url: String?) {
                AdLog.info(logTag, "onDownloadComplete")
                if (url == downloadUrl) {
                    ToastUtils.showToast("下载完成")
                    AdLog.info(logTag, "onDownloadComplete installApp")
                    try {
                        AdLog.info(logTag, "onDownloadComplete installApp")
                        // Installs only when InfoManager.getChannel() is nonempty; the state still
                        // moves to 3 and the report is still sent whether or not installation
                        // starts or throws.
                        if (InfoManager.getChannel().isNotEmpty()) {
                            DownloadManager2.getInstance().startDownload(
                                packageName, object : DownloadCallback {
                                    override fun onDownloadInfo(info: DownloadInfo2?) {
                                        CommonUtil.installApkWithProvider(context, info?.savePath, InfoManager.getChannel())
                                    }
                                })
                        } else {
                            AdLog.info(logTag, "FileProviderAuthority is null")
                        }
                    }  catch (e: Exception) {
                        AdLog.info(logTag, "onDownloadComplete installApp failed ：$e")
                    }
                    ReportUtils.reportEffectUrl(
                        sdkInfo, "201")
                    changeDownloadStates(downloadButton, 3, 0f)
                    ReportUtils.reportAd(
                        sdkInfo, 7,
                        0, "8", "", "")
                }
            }

            override fun onDownloadFailed(url: String?, id: Int, errorMsg: String?) {
                AdLog.info(logTag, "onDownloadFailed$errorMsg")
                if (url == downloadUrl) {
                    ToastUtils.showToast("下载失败")
                    // A failed download returns the card to state 0 with the default label, so the
                    // next click starts over.
                    changeDownloadStates(downloadButton, 0, 0f)
                }
            }
        }
    }

    /**
     * Setting the field to null lets a later attach build and add a fresh listener.
     */
    private fun removeDownloadListener() {
        downloadListener?.run {
            AdLog.debug(logTag, "onDetachedFromWindow removeDownloadListener")
            DownloadManager2.getInstance().removeListener(this)
        }
        downloadListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdLog.info(logTag, "download onAttachedToWindow")
        // false refreshes the button from the saved download state without acting as a click.
        startDownload(false)
        registerInstallReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes any pending AdLinkRequest before the listener is removed, so no result arrives
        // after detach.
        disposables.clear()
        removeDownloadListener()
        unregisterInstallReceiver()
        // Passes the detached card to AdViewFactory.cacheView.
        AdViewFactory.cacheView(12, this)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

    override fun setData(data: SdkInfoData?, position: Int) {
        super.setData(data, position)
        AdLog.info(logTag, "stasetData url $downloadUrl")
        // Must run before updateViewState, because updateStatus(0) copies defaultButtonText into
        // statusLabel.
        defaultButtonText = sButtonText
        updateViewState(data)
    }

    /**
     * Both the progress button and the status row route clicks to onDownloadClick before passing
     * the view to EventCollector.
     */
    override fun onDataBound() {
        downloadButton?.setOnClickListener { view ->
            onDownloadClick()
            EventCollector.getInstance().onViewClicked(view)
        }
        downloadLayout?.setOnClickListener { view ->
            onDownloadClick()
            EventCollector.getInstance().onViewClicked(view)
        }
    }

    /**
     * Statuses 1, 2 and -1 show the progress button; every other status shows the row. Only 0, 3
     * and 6 change its label, so other values keep the old text.
     */
    fun updateStatus(status: Int) {
        AdLog.info(logTag, "status: $status")
        if (skipStatusUpdate) return
        when (status) {
            1, 2, -1 -> {
                downloadLayout?.visibility = View.GONE
                downloadButton?.visibility = View.VISIBLE
            }
            else -> {
                downloadLayout?.visibility = View.VISIBLE
                downloadButton?.visibility = View.GONE
                if (status == 3) statusLabel?.text = installText
                if (status == 6) statusLabel?.text = openText
                if (status == 0) statusLabel?.text = defaultButtonText
            }
        }
    }

    /**
     * Posts to the main handler so that refreshDownloadState, and with trigger true
     * handleButtonClick, run on the main thread in that order.
     */
    fun startDownload(trigger: Boolean) {
        initDownloadListener()
        // addListener runs on every call, including each attach, with the same listener object.
        DownloadManager2.getInstance().addListener(downloadListener)
        HandlerUtil.getMainHandler().post(object : Runnable {
            override fun run() {
                refreshDownloadState()
                if (trigger) handleButtonClick()
            }
        })
    }

    /**
     * Looks up the child views after clearState has added the button layout; until then every view
     * field is null and the safe calls do nothing.
     */
    override fun onDataBindStart() {
        downloadButton = findViewById<View>(R.id.btn_download) as? DownloadProgressButtonNew
        statusText = findViewById(R.id.download_button_status)
        downloadLayout = findViewById(R.id.linear_download_btn)
        containerLayout = findViewById(R.id.linear_download_container)
        statusLabel = findViewById(R.id.download_btn_status)
        buttonLabel = findViewById(R.id.download_button)
        initDownloadListener()
    }

    /**
     * Adds the button layout only when downloadButton is still null: first from ViewCache under
     * "download_button_new", otherwise by inflating layout_order_button_new into this card.
     */
    override fun clearState() {
        downloadButton?.let {
            // 已经加载过，直接复用
        }?: run {
            ViewCache.getInstance().acquireView("download_button_new")?.run {
                addView(this)
            } ?: run {
                LayoutInflater.from(context).inflate(
                    R.layout.layout_order_button_new, this
                )
            }
        }
    }

    /** 按钮点击响应 */
    fun onDownloadClick() {
        AdLog.info(logTag, "click btnDownload")
        // Stops with a toast when there is no network, before any url lookup or state action.
        if (!NetworkUtils.isNetworkAvailable(AdSdk.appContext ?: context)) {
            ToastUtils.showToast("服务器无响应")
            return
        }
        // The url lookup is skipped in states 6 and 3, because opening and installing use
        // packageName and not the url.
        if (downloadUrl.isEmpty() && (downloadButton?.state != 6
                    && downloadButton?.state != 3)) {
            // Adds the query flag only once; for example, "a?x=1" becomes "a?x=1&gd=1", while
            // "a?x=1&gd=1" is left unchanged.
            val url = if (!sAdLinkUrl.contains("&gd=1")) "$sAdLinkUrl&gd=1" else sAdLinkUrl
            val startTime = System.currentTimeMillis()
            AdLinkRequest(url).request().subscribe(Consumer<String> { result ->
                AdLog.info(logTag, "request time = ${(System.currentTimeMillis() - startTime)} download url = $result")
                if (result.isNotEmpty()) downloadUrl = result else ToastUtils.showToast("服务器无响应")
                // Runs even when the result is empty; the replayed click then sends state 0 or 2
                // reports but skips the download because downloadUrl is still empty.
                startDownload(true)
            }).attach(disposables)
            return
        }
        handleButtonClick()
    }

    /**
     * Exceptions from the state action are caught and logged, so a failing click leaves the card
     * unchanged.
     */
    fun handleButtonClick() {
        try {
            changeClickStates(downloadButton)
        } catch (e: Exception) {
            AdLog.verbose(logTag, "click error $e")
        }
    }

    /**
     * Rebuilds the button from the package's DownloadInfo2 and install status. The checks run in
     * order: info status 3 gives paused, info status 4 gives install, an installed package gives
     * open, an existing saved file gives install, and anything else gives default. Because of this
     * order, a package that is installed while its info status is 3 still shows the paused state.
     */
    fun refreshDownloadState() {
        val pkg = packageName
        DownloadManager2.getInstance().startDownload(pkg, object : DownloadCallback {
            override fun onDownloadInfo(info: DownloadInfo2?) {
                if (info?.status == 3) {
                    changeDownloadStates(downloadButton, 2, 0f)
                } else if (info?.status == 4) {
                    changeDownloadStates(downloadButton, 3, 0f)
                } else if (PackageUtil.isPackageInstalled(context, pkg)) {
                    changeDownloadStates(downloadButton, 6, 0f)
                } else if (FileUtil.fileExists(info?.savePath)) {
                    changeDownloadStates(downloadButton, 3, 0f)
                } else {
                    changeDownloadStates(downloadButton, 0, 0f)
                }
            }
        })
    }

    /**
     * Nested class with no reference to the card; it only copies the delivered progress to the
     * card and sets it to state 1.
     */
    class DownloadProgressCallback(private val gameCard: GameCardCallback?): DownloadCallback {
        override fun onDownloadInfo(info: DownloadInfo2?) {
            gameCard?.setProgressText(progress = info?.progress ?: 0f)
            gameCard?.setStatus(1) // 点击后立即开始下载
        }
    }

}
