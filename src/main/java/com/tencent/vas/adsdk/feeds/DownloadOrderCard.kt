/*
 * A feed ad card that shows an app ad either as a download button or as a status label, and drives
 * that app's download, install and launch through DownloadManager2. setData picks one of three
 * layouts through refreshState. onAttachedToWindow adds a download-event listener and a package
 * receiver, then asks the manager for the current record to set the button state;
 * onDetachedFromWindow undoes both and passes the view to AdViewFactory's cache. The button's
 * numeric state (0 not started, 1 downloading, 2 paused, 3 downloaded, 6 installed) is written by
 * download events through changeDownloadStates and read by clickChangeStates to pick what a click
 * does. When downloadUrl is empty, a click first resolves it from sAdLinkUrl with AdLinkRequest,
 * then replays the click.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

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
import com.tencent.vas.adsdk.gamedispatch.DownloadProgressButton
import com.tencent.vas.adsdk.gamedispatch.GameCardCallback
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.devicecore.CommonUtil
import com.tencent.vas.adsdk.superadbackground.AbsListScrollListener
import com.tencent.vas.adsdk.util.a.HandlerUtil
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import com.tencent.vas.adsdk.utils.DialogUtils
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.utils.ToastUtils
import com.tencent.vas.adsdk.widget.CommonDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The constructor's Activity serves as the context for inflation, dialogs, install, launch and the
 * package receiver.
 */
class DownloadOrderCard(context: Activity, sdkInfo: SdkInfoData?, adListener: SuperAdCallback?) :
    BaseAdCard(context, sdkInfo, adListener) {

    /**
     * Ad data for this card; refreshState and all reporting calls read it.
     */
    override var sdkInfo: SdkInfoData? = sdkInfo

    override var adListener: SuperAdCallback? = adListener

    var activity: Activity = context

    /**
     * Log tag, exposed as a plain field to Java callers.
     */
    @JvmField
    var tag = "DownloadOrderCard"

    /**
     * Last percentage received from onDownloadProgress; changeDownloadStates passes this field,
     * not its own parameter, to setProgressText.
     */
    var progress = 0f

    /**
     * Label for state 0; setData replaces it with sButtonText, so the literal only shows before
     * the first bind.
     */
    private var downloadText = "立即下载"
    var continueText = "继续"
    private var installText = "安装应用"
    private var openText = "打开应用"


    /**
     * Progress button whose state drives clickChangeStates. It is null until onDataBindStart finds
     * it, and clearState uses that null to decide whether the layout still needs inflating.
     */
    var downloadButton: DownloadProgressButton? = null

    private var statusText: TextView? = null

    private var progressLayout: LinearLayout? = null

    private var actionLayout: LinearLayout? = null

    private var iconView: ImageView? = null

    private var titleText: TextView? = null

    private var buttonText: TextView? = null

    /**
     * Holds AdLinkRequest subscriptions so onDetachedFromWindow can dispose of pending URL
     * lookups.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built once by initDownloadListener, added to the manager in startDownload, and removed and
     * nulled on detach.
     */
    private var downloadListener: DownloadEventListener? = null

    /**
     * When true, updateStatus returns at once and the scroll exposure report is skipped; only the
     * optimized-download branch of refreshState sets it to false.
     */
    var isStatusHidden = true


    /**
     * Runs the base binding first so that downloadUrl and sButtonText reflect the new ad before
     * the label and layout are chosen.
     */
    override fun setData(sdkInfo: SdkInfoData?, pos: Int) {
        super.setData(sdkInfo, pos)
        AdLog.info(
            tag,
            "stasetData url " + downloadUrl
        )
        downloadText = sButtonText
        refreshState(sdkInfo)
    }


    /**
     * Chooses one of three layouts. An optimized download (when the image type is not 2004) gets
     * the progress UI. An optimized other type gets actionLayout with sButtonText. Anything else
     * gets only statusText with sButtonText. An optimized download whose image type is 2004 falls
     * through to the later checks.
     */
    private fun refreshState(sdkInfo: SdkInfoData?) {
        if (AdViewFactory.isOptimizedDownload(sdkInfo) && AdViewFactory.safeGetImgType(
                this.sdkInfo
            ) != 2004
        ) {
            isStatusHidden = false
            // Must run after isStatusHidden is cleared, otherwise updateStatus would return early.
            // State 0 shows progressLayout with the download label and hides the button.
            updateStatus(0)
            statusText?.visibility = View.GONE
            actionLayout?.visibility = View.GONE
        } else if (AdViewFactory.isOptimizedOtherType(sdkInfo)) {
            isStatusHidden = true
            actionLayout?.visibility = View.VISIBLE
            buttonText?.setText(sButtonText)
            statusText?.visibility = View.GONE
            downloadButton?.visibility = View.GONE
            progressLayout?.visibility = View.GONE
        } else {
            isStatusHidden = true
            downloadButton?.visibility = View.GONE
            progressLayout?.visibility = View.GONE
            actionLayout?.visibility = View.GONE
            statusText?.visibility = View.VISIBLE
            statusText?.setText(sButtonText)
        }
    }

    /**
     * Resolves the child views from the inflated card layout. It also builds the download listener
     * here, so that startDownload on attach has a listener to add.
     */
    override fun onDataBindStart() {
        downloadButton = findViewById<View>(R.id.btnDownload) as? DownloadProgressButton
        statusText = findViewById(R.id.statusText)
        progressLayout = findViewById(R.id.progressLayout)
        actionLayout = findViewById(R.id.actionLayout)
        iconView = findViewById(R.id.icon)
        titleText = findViewById(R.id.title)
        buttonText = findViewById(R.id.tv_btn_text)
        initDownloadListener()
    }


    /**
     * Inflates the card layout into this view only while downloadButton is null, so a cached card
     * that was already bound is not inflated a second time.
     */
    override fun clearState() {
        if (downloadButton == null) {
            val inflater = LayoutInflater.from(
                activity
            )
            inflater.inflate(
                R.layout.feeds_ad_donwload_card_download_view,
                this
            )
        }
    }

    /**
     * The button and the progress row both route to onDownloadClick, and the click is then also
     * passed to EventCollector.
     */
    override fun onDataBound() {
        downloadButton?.setOnClickListener { view ->
            onDownloadClick()
            EventCollector.getInstance().onViewClicked(view)
        }
        progressLayout?.setOnClickListener { view ->
            onDownloadClick()
            EventCollector.getInstance().onViewClicked(view)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdLog.info(tag, "download onAttachedToWindow")
        // With click left false, this only adds the listener and refreshes the button from the
        // manager's record.
        startDownload()
        registerPackageReceiver()
    }

    /**
     * Disposes of pending URL lookups, stops download and package events for this card, then hands
     * the view to AdViewFactory.cacheView for reuse.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
        removeDownloadListener()
        unregisterPackageReceiver()
        AdViewFactory.cacheView(
            12,
            this
        )
    }

    private fun removeDownloadListener() {
        val listener = downloadListener
        if (listener != null) {
            AdLog.debug(tag, "onDetachedFromWindow removeDownloadListener")
            DownloadManager2.getInstance().removeListener(listener)
        }
        // Cleared even when it was already null, so the next initDownloadListener call builds a
        // fresh listener.
        downloadListener = null
    }

    private fun registerPackageReceiver() {
        PackageInstallReceiver.register(activity, packageName, sdkInfo)
    }

    private fun unregisterPackageReceiver(){
        PackageInstallReceiver.unregister(activity, packageName)
    }

    /**
     * The manager's events are not tied to this card, so each callback acts only when its url
     * equals this card's downloadUrl. Returns early if a listener already exists, so repeated
     * binds do not create duplicates.
     */
    private fun initDownloadListener() {
        if (downloadListener != null) {
            return
        }
        downloadListener = object : DownloadEventListener {
            override fun onDownloadComplete(url: String?) {
                AdLog.info(tag, "onDownloadComplete")
                // On completion the card shows a toast, tries to install, reports, and moves the
                // button to state 3. The report and the state change run even if the install
                // attempt throws, because the catch only logs.
                if (url == downloadUrl) {
                    ToastUtils.showToast("下载完成")
                    AdLog.info(tag, "onDownloadComplete installApp")
                    try {
                        AdLog.info(tag, "onDownloadComplete installApp")
                        // The channel from InfoManager is passed as the provider authority to
                        // installApkWithProvider. When it is empty, install is skipped and only a
                        // log line is written.
                        if (InfoManager.getChannel().isNotEmpty()) {
                            // The record is looked up by packageName, and the APK is installed
                            // from its savePath.
                            DownloadManager2.getInstance().startDownload(
                                packageName,
                                object : DownloadCallback {
                                    override fun onDownloadInfo(downloadInfo2: DownloadInfo2?) {
                                        CommonUtil.installApkWithProvider(activity, downloadInfo2?.savePath, InfoManager.getChannel())
                                    }

                                })
                        } else {
                            AdLog.info(tag, "FileProviderAuthority is null")
                        }
                    } catch (e: Exception) {
                        AdLog.info(tag, "onDownloadComplete installApp failed ：$e")
                    }
                    ReportUtils.reportEffectUrl(sdkInfo, "201")
                    changeDownloadStates(downloadButton, 3)
                    ReportUtils.reportAd(
                        sdkInfo,
                        7,
                        0,
                        "8",
                        "",
                        "",
                        false
                    )
                }
            }

            override fun onDownloadFailed(url: String?, failceCode: Int, reason: String?) {
                AdLog.info(tag, "onDownloadFailed$reason")
                if (url == downloadUrl) {
                    ToastUtils.showToast("下载失败")
                    // A failed download puts the button back to state 0 so the next click starts
                    // over.
                    changeDownloadStates(downloadButton, 0)
                }
            }

            override fun onDownloadProgress(
                url: String?,
                downloaded: Long,
                total: Long,
                progress: Int
            ) {
                if (url == downloadUrl) {
                    // The field is set first because changeDownloadStates reads this.progress. A
                    // progress of 0 falls into the status branch with status -1, which matches no
                    // case and changes nothing.
                    this@DownloadOrderCard.progress = progress.toFloat()
                    changeDownloadStates(downloadButton, progress = this@DownloadOrderCard.progress)
                }
            }

            override fun onDownloadPaused(url: String?) {
                if (url == downloadUrl) {
                    // State 2 is not applied at once; changeDownloadStates fetches the stored
                    // progress before it shows the paused label.
                    changeDownloadStates(downloadButton, 2)
                }
            }
        }
    }

    /**
     * A nonzero progress wins over status. For example, progress 42f on a button in state 0 sets
     * state 1, shows 42, and calls updateStatus(1). With progress 0, the status picks a case, and
     * unknown values such as the default -1 do nothing.
     */
    private fun changeDownloadStates(gc: GameCardCallback?, status: Int = -1, progress: Float = 0f) {
        // Logs only while InfoManager.isEnabled() is false.
        if (!InfoManager.isEnabled()) {
            AdLog.info(tag, "changeDownloadStates  status = $status  progress = $progress")
        }
        if (progress != 0f) {
            // Promotes only a not-started button to downloading; a paused or finished state is
            // left as it is while progress text updates.
            if (gc != null && gc.state == 0) {
                gc.setStatus(1)
            }
            gc?.setProgressText("", this.progress)
            updateStatus(1)
            return
        }
        if (gc != null) {
            when (status) {
                0 -> {
                    gc.setStatus(0)
                    gc.setText(downloadText)
                    updateStatus(0)
                }
                2 -> {
                    // The paused state is set asynchronously, inside the manager callback, so the
                    // button also shows the record's stored progress; a missing record shows 0.
                    DownloadManager2.getInstance().startDownload(packageName,
                        object : DownloadCallback {
                            override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                                gc.setProgressText(progress = downloadInfo?.progress ?: 0f)
                                gc.setStatus(2)
                                gc.setText(continueText)
                                updateStatus(status)
                            }
                        })
                }
                3 -> {
                    gc.setStatus(3)
                    gc.setText(installText)
                    updateStatus(status)
                }
                6 -> {
                    gc.setStatus(6)
                    gc.setText(openText)
                    updateStatus(status)
                }
            }
        }
    }


    /**
     * States 1, 2 and -1 show the progress button. States 0, 3 and 6 show progressLayout instead,
     * with a matching title and icon; for example, 3 sets the install title and icon_download.
     * Nothing changes while isStatusHidden is true.
     */
    fun updateStatus(status: Int) {
        AdLog.info(tag, "status: $status")
        if (isStatusHidden) {
            return
        }
        if (status == 1 || status == 2 || status == -1) {
            progressLayout?.visibility = View.GONE
            downloadButton?.visibility = View.VISIBLE
        } else {
            progressLayout?.visibility = View.VISIBLE
            downloadButton?.visibility = View.GONE
            if (status == 3) {
                titleText?.text = installText
                iconView?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources, R.drawable.icon_download, null
                    )
                )
            }
            if (status == 6) {
                titleText?.text = openText
                iconView?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources, R.drawable.icon_download, null
                    )
                )
            }
            if (status == 0) {
                titleText?.text = downloadText
                iconView?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        activity.resources, R.drawable.icon_open, null
                    )
                )
            }
        }
    }


    /**
     * Runs the action for the button's current state. A null button, or a state outside 0, 1, 2, 3
     * and 6, does nothing.
     */
    private fun clickChangeStates(gc: GameCardCallback?) {
        AdLog.debug(tag, "clickChangeStates state = " + gc?.state)
        // 0: not started, 1: downloading, 2: paused, 3: downloaded, 6: installed
        when (gc?.state) {
            // Not started and paused share the start path but send different reports; only state 0
            // also sends effect code 200. Both reports go out before the network and URL checks,
            // so they are sent even if no download follows.
            0, 2 -> {
                val state = gc!!.state
                if (state == 0) {
                    ReportUtils.reportAd(
                        sdkInfo,
                        6,
                        0,
                        "8",
                        "",
                        "",
                        false
                    )
                    ReportUtils.reportAd(
                        sdkInfo,
                        0,
                        0,
                        "8",
                        "",
                        "",
                        false
                    )
                    ReportUtils.reportEffectUrl(sdkInfo, "200")
                } else {
                    ReportUtils.reportAd(
                        sdkInfo,
                        41,
                        0,
                        "8",
                        "",
                        "",
                        false
                    )
                }
                // Prefers the SDK application context and falls back to the activity.
                val context = AdSdk.appContext ?: activity

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast("请检查网络状态")
                    return
                }

                // With an empty downloadUrl, nothing further happens after the reports.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    // On a non-WiFi network, the confirmation dialog takes over; its positive
                    // button submits the request itself.
                    if (!NetworkUtils.isWifi(
                            activity
                        )
                    ) {
                        AdLog.debug(tag, "no wifi dialog")
                        showWifiDialog(activity, gc, downloadUrl)
                        return
                    }
                    AdLog.debug(tag, "download url path $downloadUrl")
                    val name = sAderName
                    val appId = appId
                    // The package name serves as the request's key, and is reused for the lookup
                    // just below.
                    val finalAppIntroduction: String = packageName
                    val finalIconUrl = sdkInfo?.comAdsData?.stAdsAdDataComm?.sAderIconUrl

                    DownloadManager2.getInstance().submitRequest(
                        DownloadRequest(
                            downloadUrl,
                            name,
                            appId,
                            finalAppIntroduction, finalIconUrl
                        )
                    )

                    // After submitting, the record is fetched by package so that
                    // DownloadProgressListener can show its progress and set state 1.
                    DownloadManager2.getInstance().startDownload(finalAppIntroduction,
                        DownloadProgressListener(gc)
                    )
                }
            }
            1 -> {
                // Pauses only when the record exists and has nonzero progress, then sets state 2
                // and the continue label directly, without waiting for the pause event.
                DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                        if (downloadInfo != null && downloadInfo.progress != 0f) {
                            DownloadManager2.getInstance().pauseDownload(downloadInfo.url)
                            gc?.setStatus(2)
                            gc?.setText(continueText)
                            ReportUtils.reportAd(
                                sdkInfo,
                                40,
                                0,
                                "8",
                                "",
                                "",
                                false
                            )
                        }
                    }
                })
            }
            // For a finished download, installs again from the saved file; as in
            // onDownloadComplete, an empty channel skips the install.
            3 -> {
                ToastUtils.showToast(installText)
                ReportUtils.reportC2S(sAdLinkUrl)
                ReportUtils.reportAd(
                    sdkInfo,
                    0,
                    0,
                    "8",
                    "",
                    "",
                    false
                )
                if (InfoManager.getChannel().isNotEmpty()) {
                    DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                        override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                            CommonUtil.installApkWithProvider(activity, downloadInfo?.savePath, InfoManager.getChannel())
                        }
                    })
                } else {
                    AdLog.info(tag, "FileProviderAuthority is null")
                }
            }
            6 -> {
                ToastUtils.showToast(openText)
                // For an installed app, launches it by package name and reports the open.
                AppPackageUtil.launchPackage(activity, packageName)
                ReportUtils.reportC2S(sAdLinkUrl)
                ReportUtils.reportAd(
                    sdkInfo,
                    0,
                    0,
                    "8",
                    "",
                    "",
                    false
                )
                ReportUtils.reportAd(
                    sdkInfo,
                    57,
                    0,
                    "8",
                    "",
                    "",
                    false
                )
            }
        }
    }

    /**
     * Shows the non-WiFi confirmation. Yes submits the download request for url and marks the
     * callback as downloading (state 1); No does nothing. Any exception from submitting is only
     * logged.
     */
    private fun showWifiDialog(context: Context, callback: GameCardCallback?, url: String) {
        DialogUtils.createCommonDialog(
            context, "温馨提示", "当前处于非WiFi环境，下载游戏将消耗流量，是否继续下载",
            "是", "否", false,
            object : CommonDialog.OnDialogButtonClickListener {
                override fun onPositiveClick() {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            val sAderName = sAderName
                            val appId = appId
                            val finalAppIntroduction: String = packageName
                            val finalIconUrl =
                                sdkInfo?.comAdsData?.stAdsAdDataComm?.sAderIconUrl
                            DownloadManager2.getInstance().submitRequest(
                                DownloadRequest(
                                    url,
                                    sAderName,
                                    appId,
                                    finalAppIntroduction,
                                    finalIconUrl
                                )
                            )
                            if (callback != null) {
                                callback.setStatus(1)
                            }
                        }
                    } catch (e: Exception) {
                        AdLog.verbose(tag, e.message.toString())
                    }
                }

                override fun onNegativeClick() {}
            }).show()
    }

    /**
     * Adds the listener on each call. The button refresh, and the replayed click when click is
     * true, are posted to the main handler so they run on the main thread after the current work.
     */
    fun startDownload(click: Boolean = false) {
        initDownloadListener()
        DownloadManager2.getInstance().addListener(downloadListener)
        HandlerUtil.getMainHandler().post {
            refreshButtonState()
            if (click) {
                handleButtonClick()
            }
        }
    }


    /**
     * Maps the manager's record to a button state. Record status 3 becomes paused (2) and status 4
     * becomes downloaded (3). Otherwise the card checks, in order, for an installed package (6),
     * an existing saved file (3), and finally falls back to 0. For example, with no record, no
     * install and no file on disk, the button shows state 0.
     */
    fun refreshButtonState() {
        val packageName = packageName
        DownloadManager2.getInstance().startDownload(packageName,
            object : DownloadCallback {
                override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                    if (downloadInfo != null && downloadInfo.status == 3) {
                        changeDownloadStates(downloadButton, 2)
                    } else if (downloadInfo != null && downloadInfo.status == 4) {
                        changeDownloadStates(downloadButton, 3)
                    } else {
                        if (PackageUtil.isPackageInstalled(
                                activity,
                                packageName
                            )
                        ) {
                            changeDownloadStates(downloadButton, 6)
                        } else if (FileUtil.fileExists(downloadInfo?.savePath)) {
                            changeDownloadStates(downloadButton, 3)
                        } else {
                            changeDownloadStates(downloadButton, 0)
                        }
                    }
                }
            })
    }

    /**
     * Resolves a missing download URL before acting. If downloadUrl is empty and the button is
     * null or in a state other than 3 or 6, it asks AdLinkRequest for the URL. Otherwise it
     * handles the click directly.
     */
    fun onDownloadClick() {
        AdLog.info(tag, "click btnDownload")
        var url: String
        val context = AdSdk.appContext ?: activity

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast("服务器无响应")
            return
        }
        if (downloadUrl.isEmpty()) {
            if ((downloadButton == null ||
                        downloadButton?.state != 6)
                && (downloadButton == null ||
                        downloadButton?.state != 3)
            ) {
                url = sAdLinkUrl
                // Appends the parameter only once; for example, "x?a=1" becomes "x?a=1&gd=1", and
                // a URL already ending in "&gd=1" is left as it is.
                if (!url.endsWith("&gd=1")) {
                    url += "&gd=1"
                }
                val startTime = System.currentTimeMillis()
                val disposable =
                    AdLinkRequest(url).request().subscribe(object : Consumer<Any> {
                        override fun accept(o: Any) {
                            val url: String = o as String
                            AdLog.info(
                                tag,
                                "request time = " + (System.currentTimeMillis() - startTime) + " download url = " + url
                            )
                            // An empty result shows a toast but still replays the click. With
                            // downloadUrl still empty, clickChangeStates then sends its reports
                            // and starts nothing.
                            if (url.isNotEmpty()) {
                                downloadUrl = url
                            } else {
                                ToastUtils.showToast("服务器无响应")
                            }
                            startDownload(true)
                        }
                    })
                // Tying the subscription to disposables lets onDetachedFromWindow dispose of it.
                disposable.attach(disposables)
                return
            }
        }
        handleButtonClick()
    }

    /**
     * The button is passed as its GameCardCallback interface. Any exception from the click action
     * is logged and not rethrown, so a click never crashes the list.
     */
    fun handleButtonClick() {
        try {
            clickChangeStates(downloadButton as GameCardCallback?)
        } catch (e: Exception) {
            AdLog.verbose(tag, "click error $e")
        }
    }

    /**
     * A nested, non-inner class, so it holds only the button callback and no reference to the
     * card. It shows the record's progress (0 if absent) and sets state 1.
     */
    class DownloadProgressListener(gc: GameCardCallback?) : DownloadCallback {
        private val callback = gc

        override fun onDownloadInfo(downloadInfo2: DownloadInfo2?) {
            if (callback != null) {
                callback.setProgressText(progress = downloadInfo2?.progress ?: 0f)
            }
            if (callback != null) {
                callback.setStatus(1)
            }
        }

    }

    /**
     * Exposure flag. It is set after one report and cleared when a row's progressLayout stops
     * being mostly visible, so scrolling a row back into view reports it again.
     */
    var reported = false

    /**
     * Exposure reporting runs only when the progress UI is in use (isStatusHidden false).
     */
    override var scrollListener: AbsListScrollListener = object : AbsListScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }


        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {

            // Checks every visible row that contains a progressLayout, not only this card, and all
            // those rows share the single reported flag.
            if (!isStatusHidden) {
                val firstPosition = view.firstVisiblePosition
                val lastPosition = view.lastVisiblePosition
                var i = firstPosition
                while (i <= lastPosition) {
                    // getChildAt counts from the first visible row, so adapter position i maps to
                    // child i - firstPosition; for example, positions 5 to 8 map to children 0 to
                    // 3.
                    val viewChild: View? = view.getChildAt(i - firstPosition)
                    val adItemViewContent = viewChild?.findViewById<View>(R.id.progressLayout) as? LinearLayout
                    if (adItemViewContent != null) {
                        val visiblePercent: Boolean = isMostlyVisible(adItemViewContent)
                        if (!reported && visiblePercent) {
                            reported = true
                            ReportUtils.reportAd(
                                sdkInfo,
                                1,
                                0,
                                "",
                                "",
                                "",
                                false,
                                position
                            )
                        } else if (!visiblePercent) {
                            reported = false
                        }
                    }
                    if (i == lastPosition) {
                        break
                    }
                    i++
                }
            }
        }
    }

    /**
     * Only delegates to the base class. No download state is restored here; it is rebuilt from the
     * manager when the card is attached.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

}
