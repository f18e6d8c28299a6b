/*
 * Implements a LinearLayout card that advertises one game and drives its download, pause, install,
 * launch and reservation button through DownloadManager2. The constructor stores showType and the
 * GameAdInfo, reads the XML attribute, then inflates one of six layouts and binds the child views;
 * setData later swaps in new game data and recomputes the button state. downloadButton and
 * downloadTextImage are both cast to GameCardCallback and kept in step. Clicks go through
 * handleClickState, while download events from the registered DownloadEventListener and the lookup
 * in refreshState go through updateButtonState. The listener is added when the card becomes
 * visible and removed when it is hidden or detached, and clicks and exposures are reported through
 * reportEvent with a page id chosen from showType.
 */
package com.tencent.vas.adsdk.gamedispatch

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.R
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.download.DownloadCallback
import com.tencent.vas.adsdk.download.DownloadEventListener
import com.tencent.vas.adsdk.download.DownloadInfo2
import com.tencent.vas.adsdk.download.DownloadManager2
import com.tencent.vas.adsdk.download.DownloadRequest
import com.tencent.vas.adsdk.extensions.attach
import com.tencent.vas.adsdk.extensions.setVisibility
import com.tencent.vas.adsdk.game.GameAdInfo
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.devicecore.CommonUtil
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil as AppPackageUtil
import com.tencent.vas.adsdk.util.FileUtil
import com.tencent.vas.adsdk.util.PackageUtil
import com.tencent.vas.adsdk.util.DimenUtils
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import com.tencent.vas.adsdk.utils.DialogUtils
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.utils.TextHighlighter
import com.tencent.vas.adsdk.utils.ToastUtils
import com.tencent.vas.adsdk.widget.CommonDialog
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * The card implements View.OnClickListener itself; initViews installs it on both buttons, on the
 * close view and on the card body.
 */
class GameDownloadCard : LinearLayout, View.OnClickListener {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var closeView: ImageView? = null

    /**
     * Public so outside code can reach it. Every state change casts it with "as
     * GameCardCallback?", so a non-null view found under product_download_button must implement
     * that interface or the cast throws.
     */
    var downloadButton: DownloadProgressButton? = null
    var downloadTextImage: DownloadTextImage? = null

    private var bottomView: View? = null
    private var screenshotView1: ImageView? = null
    private var screenshotView2: ImageView? = null
    private var screenshotView3: ImageView? = null

    /**
     * Holds the reservation request subscriptions; onDetachedFromWindow clears it, which disposes
     * them, so a reply that arrives after detach no longer updates the button.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created lazily by initDownloadListener and set to null on detach, so a card that is
     * reattached and shown again builds a fresh listener in registerDownloadListener.
     */
    private var downloadListener: DownloadEventListener? = null

    /**
     * One of the GameDownloadCardType values; it selects the layout, the label set, the forced
     * measured size and the report page id. Only initViews inflates, so assigning a new value
     * after construction does not change the layout.
     */
    var showType: Int = 0
    private var giftDialogShown = false
    var mGameAdInfo: GameAdInfo? = null
    /**
     * Set by refreshContent when detail info has a non-zero count. It switches reportEvent to
     * action type "03" with the detail count, and it makes a first download click also show the
     * gift dialog. setData and reset clear it.
     */
    private var detailVisible = false
    /**
     * Written by the close click, setClose, setData and reset; nothing in this class reads it
     * back.
     */
    var closed = false
    /**
     * Last percent value received by onDownloadProgress for this game's URL; updateButtonState
     * displays this field, not its own progress argument.
     */
    var downloadProgress = 0.0f

    /**
     * Default button labels. setDownLoadUIType overwrites them for every type it handles, so these
     * initial values only stay in effect for other types.
     */
    private var downloadText: String = "下载"

    var continueText: String = "继续"
    private var reserveText: String = "预约"
    var reservedText: String = "已预约"
    private var installText: String = "安装"
    private var openText: String = "打开"

    // 最近一次点击的按钮
    private var lastStateView: GameCardCallback? = null

    /**
     * Kept so that setData can remove the listener installed by a previous call before adding a
     * new one; otherwise each rebind would stack another icon load.
     */
    private var iconAttachListener: View.OnAttachStateChangeListener? = null

    /**
     * Taken from GameAdInfo during inflation; value 1 forces orderState to "need_order", which
     * refreshState turns into the reserve state for a game that is not yet on disk.
     */
    private var componentType = 1

    /**
     * The fixed sizes are read once from resources; onMeasure forces them according to showType.
     */
    private val immersionHeight: Int = DimenUtils.getDimenPixelSize(context, R.dimen.game_card_immersion_height)

    private val feedsNormalHeight: Int = DimenUtils.getDimenPixelSize(context, R.dimen.game_card_feeds_normal_height)

    private val feedsPlayingHeight: Int =
        DimenUtils.getDimenPixelSize(context, R.dimen.game_card_feeds_playing_height)

    private val landscapeHeight: Int =
        DimenUtils.getDimenPixelSize(context, R.dimen.game_card_landscape_height)

    private val smallWidth: Int = DimenUtils.getDimenPixelSize(context, R.dimen.game_card_small_width)
    private val smallHeight: Int = DimenUtils.getDimenPixelSize(context, R.dimen.game_card_small_height)

    private val smallMultiWidth: Int =
        DimenUtils.getDimenPixelSize(context, R.dimen.game_card_multi_small_width)

    private val smallMultiHeight: Int =
        DimenUtils.getDimenPixelSize(context, R.dimen.game_card_multi_small_height)


    /**
     * Kotlin defaults let callers pass only context and mGameAdInfo by name. mGameAdInfo is stored
     * before initViews because setDownloadUIContent reads componentType and downloadText from it
     * during inflation. When attrs is non-null, readAttributes replaces the showType passed here
     * with the XML value, or with -1 if the attribute is absent.
     */
    constructor(
        context: Context,
        showType: Int = GameDownloadCardType.TYPE_VIDEO_DEFAULT.value,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        mGameAdInfo: GameAdInfo
    ) : super(context, attrs, defStyleAttr) {
        this.showType = showType
        this.mGameAdInfo = mGameAdInfo
        // Must run before initViews: a resulting -1 (TYPE_VIDEO_DEFAULT) makes initViews hide the
        // card and skip inflation entirely.
        readAttributes(context, attrs)
        initViews()
    }

    /**
     * Chooses the label set. The four larger types use short verbs, and the two small types use
     * "立即"-prefixed labels. A non-null downloadText from GameAdInfo overrides the default download
     * label in both sets. Any other type keeps the labels it already has.
     */
    private fun setDownLoadUIType(cardType: Int) {
        if (cardType == GameDownloadCardType.TYPE_VIDEO_IMMERSION.value || cardType == GameDownloadCardType.TYPE_VIDEO_FEEDS_NORMAL.value || cardType == GameDownloadCardType.TYPE_VIDEO_FEEDS_PLAYING.value || cardType == GameDownloadCardType.TYPE_VIDEO_LANDSCAPE.value) {
            downloadText = mGameAdInfo?.downloadText ?: "下载"
            continueText = "继续"
            reserveText = "预约"
            reservedText = "已预约"
            installText = "安装"
            openText = "打开"
        } else if (cardType == GameDownloadCardType.TYPE_VIDEO_SMALL.value || cardType == GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value) {

            downloadText = mGameAdInfo?.downloadText ?: "立即下载"
            continueText = "继续"
            reserveText = "立即预约"
            reservedText = "已预约"
            installText = "立即安装"
            openText = "立即打开"
        }
    }

    /**
     * Runs during inflation. A componentType of 1 forces orderState to "need_order", which
     * refreshState later maps to the reserve state 4. A missing componentType is treated as 0.
     */
    private fun setDownloadUIContent(cardType: Int) {
        componentType = mGameAdInfo?.componentType?.toInt() ?: 0
        if (componentType == 1) {
            mGameAdInfo?.orderState = "need_order"
            bottomView?.setVisibility(View.GONE)
        }

        setDownLoadUIType(cardType)
    }

    /**
     * Inflates the layout that matches the type, attaches it to this card (attachToRoot is true)
     * and then sets up the labels. An unknown type inflates nothing, so every later findViewById
     * returns null and the null-safe calls leave the card inert.
     */
    private fun inflateLayout(type: Int) {
        if (type == GameDownloadCardType.TYPE_VIDEO_IMMERSION.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_immersion_video, this, true)
        } else if (type == GameDownloadCardType.TYPE_VIDEO_SMALL.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_small_video, this, true)
        } else if (type == GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_small_multi_video, this, true)
        } else if (type == GameDownloadCardType.TYPE_VIDEO_FEEDS_NORMAL.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_feeds_video_normal, this, true)
        } else if (type == GameDownloadCardType.TYPE_VIDEO_FEEDS_PLAYING.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_feeds_video_playing, this, true)
        } else if (type == GameDownloadCardType.TYPE_VIDEO_LANDSCAPE.value) {
            LayoutInflater.from(context).inflate(R.layout.gdc_landscape_video, this, true)
        }

        setDownloadUIContent(type)
    }

    /**
     * Builds one page-operation report. componentType picks the action type: 1 gives "02", 2 keeps
     * "01", 3 gives "03", and anything else gives an empty string. An exposure (isExp) replaces
     * the id and result with 8/"02" for type 1 and with 7/"02" for types 2 and 3. With the detail
     * panel visible on an immersion or small card, the action type becomes "03", an exposure uses
     * id 7, and count carries the detail count. Example: a type-1 card exposed in immersion with
     * detail visible ends with type "03", id 7 and result "02".
     */
    private fun reportEvent(
        showType: Int,
        actionId: Long = 0L,
        actionResult: String = "03",
        isExp: Boolean = false
    ) {

        var finalActionActionId = actionId
        var finalActionType = "01"
        var finalActionResult = actionResult
        val count: String

        // The default here is 2, unlike the 0 default used elsewhere, so a missing componentType
        // is reported with action type "01".
        val componentType = mGameAdInfo?.componentType?.toInt() ?: 2

        when (componentType) {
            1 -> {
                finalActionType = "02"
                if (isExp) {
                    finalActionActionId = 8L
                    finalActionResult = "02"
                }
            }

            2 -> if (isExp) {
                finalActionActionId = 7L
                finalActionResult = "02"
            }

            3 -> {
                finalActionType = "03"
                if (isExp) {
                    finalActionActionId = 7L
                    finalActionResult = "02"
                }
            }

            else -> {
                val sComponentType = mGameAdInfo?.componentType?.toInt() ?: 0
                AdLog.debug(TAG, "mGameAdInfo sComponentType error $sComponentType")
                finalActionType = ""
            }
        }


        // 详情页
        if (detailVisible && (showType == GameDownloadCardType.TYPE_VIDEO_IMMERSION.value
                    || showType == GameDownloadCardType.TYPE_VIDEO_SMALL.value
                    || showType == GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value)
        ) {

            if (isExp) {
                finalActionActionId = 7L
                finalActionResult = "02"
            }
            finalActionType = "03"

            // count is the string form of detailInfo.count, or empty when there is no detail info.
            count = mGameAdInfo?.detailInfo?.count?.toString() ?: ""
        } else {
            count = ""
        }

        // Page id by card type. Both feeds types share "314". Unknown types are logged and fall
        // back to the immersion id "312".
        val pageId = when (showType) {
            GameDownloadCardType.TYPE_VIDEO_FEEDS_NORMAL.value -> "314"
            GameDownloadCardType.TYPE_VIDEO_FEEDS_PLAYING.value -> "314"
            GameDownloadCardType.TYPE_VIDEO_LANDSCAPE.value -> "315"
            GameDownloadCardType.TYPE_VIDEO_SMALL.value, GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value -> "313"
            GameDownloadCardType.TYPE_VIDEO_IMMERSION.value -> "312"
            else -> {
                AdLog.debug(TAG, "report cardType error = $showType")
                "312"
            }
        }

        val pkgId = mGameAdInfo?.packageName ?: ""
        val appId = mGameAdInfo?.appId ?: ""

        // The arguments are positional; the empty strings fill slots this card supplies no value
        // for, so their order must match reportPageOper's parameter list.
        ReportUtils.reportPageOper(
            pageId,
            finalActionType,
            finalActionResult,
            finalActionActionId,
            count,
            "",
            appId,
            pkgId,
            "",
            "",
            mGameAdInfo?.traceId ?: "",
            mGameAdInfo?.sessionId ?: ""
        )
    }


    /**
     * Builds the gift dialog body from three parts, with the middle keyword highlighted in
     * ad_sdk_blue; TextUtils.concat keeps any span that TextHighlighter attaches.
     */
    val showMessage: CharSequence
        get() {
            val prefix = "立即下载游戏并注册账号后，即可到"
            val suffix = "领取礼包哦～"
            return TextUtils.concat(
                prefix, TextHighlighter.highlightKeyword("我的-游戏中心", resources.getColor(R.color.ad_sdk_blue)),
                suffix
            )
        }

    /**
     * Shows an informational dialog with one confirm button; its handler is empty, so confirming
     * adds nothing beyond what CommonDialog does on its own.
     */
    private fun showGiftDialog(context: Context) {
        val dialog =
            DialogUtils.createCommonDialog(
                context,
                "差一步领取礼包",
                showMessage,
                "我知道了",
                null, false, object : CommonDialog.OnDialogButtonClickListener {

                    override fun onPositiveClick() {
                    }
                })
        dialog.show()
    }

    /**
     * Asks for confirmation before downloading off WiFi. The title and message start as fixed text
     * and are replaced only by non-empty GameAdInfo values. On confirm it submits the same
     * DownloadRequest as the WiFi path and sets the callback to state 1; later progress for that
     * URL is applied by onDownloadProgress.
     */
    private fun showWifiDialog(context: Context, callback: GameCardCallback?) {
        var title = "温馨提示"
        var message = "当前处于非WiFi环境，下载游戏将消耗流量，是否继续下载游戏"
        if (!mGameAdInfo?.wordTitle.isNullOrEmpty()) {
            mGameAdInfo?.wordTitle?.let { title = it }
        }
        if (!mGameAdInfo?.wordContentNoWifi.isNullOrEmpty()) {
            mGameAdInfo?.wordContentNoWifi?.let { message = it }
        }
        DialogUtils.createCommonDialog(
            context, title, message,
            "是", "否", false,
            object : CommonDialog.OnDialogButtonClickListener {

                override fun onPositiveClick() {
                    try {
                        // 非wifi网络下载
                        val gamePath = mGameAdInfo?.downloadInfo?.downloadUrl
                        if (!gamePath.isNullOrEmpty()) {
                            val gameName = mGameAdInfo?.gameName
                            val appId = mGameAdInfo?.appId
                            val packageName = mGameAdInfo?.packageName

                            val request = DownloadRequest(
                                mGameAdInfo?.downloadInfo?.downloadUrl,
                                gameName,
                                appId,
                                packageName,
                                mGameAdInfo?.gameIcon
                            )

                            DownloadManager2.getInstance().submitRequest(request)
                            callback?.setStatus(1)
                        }
                    } catch (e: Exception) {
                        AdLog.verbose(TAG, e.message.toString())
                    }
                }
            }
        ).show()
    }

    /**
     * Dispatches on the button's current state. States 0 (download) and 2 (resume) submit the
     * request, 1 pauses, 3 reports an install click, 6 launches the installed package and 4 sends
     * a reservation. State 5, a null state and unknown states do nothing. The clicked view is
     * remembered in lastStateView. Each branch reports its own action id: 2 start, 15 resume, 13
     * pause, 12 install, 3 open, 5 reserve.
     */
    private fun handleClickState(callback: GameCardCallback?) {
        AdLog.debug(TAG, "clickChangeStates state = ${callback?.state}")
        lastStateView = callback

        when (callback?.state) {
            0, 2 -> {
                // Example: state 0 reports action 2 and state 2 reports action 15. The report is
                // sent before the network checks, so it is recorded even when no download starts.
                val actionType = if (callback?.state == 0) 2L else 15L
                reportEvent(showType, actionType, "03", false)
                // AdSdk.appContext is preferred for the connectivity check; the view's context is
                // used when it is null.
                val context = AdSdk.appContext ?: context
                // 没有联网直接返回
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast("请检查网络状态")
                    return
                }

                val gamePath = mGameAdInfo?.downloadInfo?.downloadUrl
                // With no URL there is nothing to download, so the click ends here after it has
                // been reported.
                if (gamePath.isNullOrEmpty()) {

                    return
                }
                // 非wifi提醒-派发去下载游戏
                if (!NetworkUtils.isWifi(this.context)) {
                    AdLog.debug(TAG, "no wifi dialog")
                    // Returning is required: the dialog's positive handler submits the request, so
                    // the rest of this branch must not run as well.
                    showWifiDialog(this.context, callback)
                    return
                }

                // 进入到预约详情页且准备下载要弹窗
                if (detailVisible && callback?.state == 0) {
                    giftDialogShown = true
                    showGiftDialog(this.context)
                }

                AdLog.debug(TAG, "download url path $gamePath")
                val gameName = mGameAdInfo?.gameName
                val appId = mGameAdInfo?.appId
                val packageName = mGameAdInfo?.packageName

                val request = DownloadRequest(
                    mGameAdInfo?.downloadInfo?.downloadUrl,
                    gameName,
                    appId,
                    packageName,
                    mGameAdInfo?.gameIcon
                )

                // The request is submitted before startDownload is called with the package name.
                // The callback then sets the progress text and state 1 from the returned
                // DownloadInfo2, using 0 when the info is null.
                DownloadManager2.getInstance().submitRequest(request)

                DownloadManager2.getInstance().startDownload(mGameAdInfo?.packageName, object : DownloadCallback {
                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                        val progress = downloadInfo?.progress ?: 0f
                        callback?.setProgressText(progress = progress)
                        callback?.setStatus(1)
                    }
                })
            }

            // Pauses only when a DownloadInfo2 exists and its progress is non-zero; with no info,
            // or at exactly 0 progress, the click changes nothing. The pause is addressed by the
            // info's URL, not by the package name.
            1 -> {
                DownloadManager2.getInstance().startDownload(mGameAdInfo?.packageName, object : DownloadCallback {
                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                        if (downloadInfo != null && downloadInfo.progress != 0f) {
                            DownloadManager2.getInstance().pauseDownload(downloadInfo.url)
                            callback?.setStatus(2)
                            callback?.setText(continueText)
                            reportEvent(showType, 13L, "03", false)
                        }
                    }
                })
            }

            // Shows the install label as a toast and reports action 12. An empty channel is only
            // logged here; onDownloadComplete passes that same channel value as the FileProvider
            // authority when it installs.
            3 -> {

                ToastUtils.showToast(installText)

                if (InfoManager.getChannel().isEmpty()) {
                    AdLog.info(TAG, "FileProviderAuthority is null")
                }
                reportEvent(showType, 12L, "03", false)
            }

            // Launches the game by package name through the aliased AppPackageUtil, using the
            // view's context.
            6 -> {
                val reportActionType = 3L
                ToastUtils.showToast(openText)
                AppPackageUtil.launchPackage(context, mGameAdInfo?.packageName)
                reportEvent(showType, reportActionType, "03", false)
            }
            // Sends a reservation. adTag stays empty when extendGameInfo is null or empty, and
            // optString also yields an empty string when the "ADTAG" key is missing.
            4 -> {
                reportEvent(showType, 5L, "03", false)
                mGameAdInfo?.let { gameDetail ->
                    var adTag = ""
                    if (!gameDetail.extendGameInfo.isNullOrEmpty()) {
                        val ext = JSONObject(mGameAdInfo?.extendGameInfo)
                        adTag = ext.optString("ADTAG")
                    }

                    val gameReserve = ReserveGameRequest(gameDetail.packageName, gameDetail.appId, adTag)
                    // A response of 0 means success: the button moves to state 5 with the reserved
                    // label and orderState becomes "ordered", so a later refreshState keeps
                    // showing the game as reserved. Any other response code, or an error, only
                    // shows a toast. The subscription is attached to disposables, so detaching
                    // disposes it.
                    val disposable =
                        gameReserve.createObservable()
                            .subscribe({ response ->
                                if (response == 0) {
                                    ToastUtils.showToast("预约成功")
                                    AdLog.debug(TAG, "GameReserve sucess")
                                    callback?.setStatus(5)
                                    callback?.setText(reservedText)

                                    gameDetail.orderState = "ordered"
                                } else {
                                    ToastUtils.showToast("预约失败")
                                    AdLog.debug(TAG, "GameReserve failed")
                                }
                            }, {
                                ToastUtils.showToast("预约失败：网络错误")
                                AdLog.debug(TAG, "GameReserve failed, network error")
                            })
                    disposable.attach(this.disposables)
                }
            }
            else -> return
        }
    }

    /**
     * Applies a state to one button. A non-zero progress takes priority: it promotes state 0 to 1,
     * shows downloadProgress and ignores state. Otherwise each known state sets the matching
     * status and label, and state 2 first fetches the current progress through startDownload's
     * callback so a paused button keeps its bar. Unknown states, including the default -1, leave
     * the button unchanged. Example: a percent of 40 arrives as progress 40f, so a button in state
     * 0 becomes 1 and shows 40.
     */
    private fun updateButtonState(callback: GameCardCallback?, state: Int = -1, progress: Float = 0f) {

        if (progress != 0f) {
            // 下载状态
            if (callback?.state == 0) {
                callback?.setStatus(1)
            }

            // Shows the downloadProgress field. Every caller that passes a non-zero progress
            // passes this same field, so the two values agree.
            callback?.setProgressText("", downloadProgress)
            return
        }

        if (callback == null) return

        when (state) {
            0 -> {
                callback.setStatus(0)
                callback.setText(downloadText)
            }

            4 -> {
                callback.setStatus(4)
                callback.setText(reserveText)
            }

            // 已预约
            5 -> {
                callback.setStatus(5)
                callback.setText(reservedText)
            }

            // 可安装
            3 -> {
                callback.setStatus(3)
                callback.setText(installText)
            }

            2 -> {
                DownloadManager2.getInstance().startDownload(mGameAdInfo?.packageName, object : DownloadCallback {
                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                        val progress = downloadInfo?.progress ?: 0f
                        callback.setProgressText(progress = progress)
                        callback.setStatus(2)
                        callback.setText(continueText)
                    }
                })
            }

            // 已安装
            6 -> {
                callback.setStatus(6)
                callback.setText(openText)
            }

            // 不合法
            else -> return
        }
    }

    /**
     * Fills at most three screenshot slots in list order, and extra URLs are ignored. An empty
     * URL, or a slot the layout lacks, is skipped and its view keeps its current visibility. A
     * slot is made visible before its image is requested.
     */
    private fun loadScreenshots(urlList: ArrayList<String>) {
        for (i in urlList.indices) {
            val view: ImageView?
            when (i) {
                0 -> view = screenshotView1
                1 -> view = screenshotView2
                2 -> view = screenshotView3
                else -> continue
            }
            val url = urlList[i]
            if (url.isEmpty() || view == null) {
                continue
            }
            view.setVisibility(View.VISIBLE)
            ImageLoader2.load(context, url, view)
        }
    }

    /**
     * For componentType 1, an empty orderState becomes "need_order" while a value that is already
     * set, such as "ordered", is kept; a null orderState stays null, because "isEmpty() == true"
     * is false for null. Other types clear orderState, so refreshState shows download rather than
     * reserve. The method always ends with refreshState.
     */
    private fun updateOrderState(componentType: Int) {
        when (componentType) {
            1 -> {
                if (mGameAdInfo?.orderState?.isEmpty() == true) {
                    mGameAdInfo?.orderState = "need_order"
                } else {
                    AdLog.debug(TAG, "is already ordered")
                }
            }
            else -> mGameAdInfo?.orderState = ""
        }
        refreshState()
    }

    /**
     * TYPE_VIDEO_DEFAULT hides the card and returns before any view lookup or listener setup, so
     * every view field stays null. Otherwise the ids below are looked up in the inflated layout;
     * an id that a layout lacks leaves its field null, and later uses of these fields are
     * null-safe.
     */
    private fun initViews() {
        // 检查xml中是否指定了显示内容
        if (showType != GameDownloadCardType.TYPE_VIDEO_DEFAULT.value) {
            inflateLayout(showType)
        } else {
            this.setVisibility(false)
            return
        }

        downloadButton = findViewById<DownloadProgressButton>(R.id.product_download_button)
        iconView = findViewById<ImageView>(R.id.product_icon)
        titleView = findViewById<TextView>(R.id.product_name)
        descView = findViewById<TextView>(R.id.desc)
        bottomView = findViewById<View>(R.id.bottom_view)

        closeView = findViewById<ImageView>(R.id.product_close)
        downloadTextImage = findViewById<DownloadTextImage>(R.id.text_download_button)
        screenshotView1 = findViewById<ImageView>(R.id.screenshot_1)
        screenshotView2 = findViewById<ImageView>(R.id.screenshot_2)
        screenshotView3 = findViewById<ImageView>(R.id.screenshot_3)

        // 设置点击监听器
        downloadButton?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
        downloadTextImage?.setOnClickListener(this)
        // The card body is also a click target. onClick matches none of the named views for it, so
        // only the click-tracking call runs.
        setOnClickListener(this)

        // The listener is only created here; it is added to DownloadManager2 when the card becomes
        // visible.
        initDownloadListener()
    }

    /**
     * Returns early when a listener already exists. Each callback ignores events whose URL differs
     * from this card's downloadUrl, and that URL is read when the event arrives, so after a rebind
     * through setData the same listener follows the new game.
     */
    private fun initDownloadListener() {
        if (downloadListener != null) return

        downloadListener = object : DownloadEventListener {
            // Stores the percent and pushes it to both buttons. A percent of 0 passes progress 0f,
            // which makes updateButtonState fall through to state -1 and change nothing.
            override fun onDownloadProgress(url: String, downloadedBytes: Long, totalBytes: Long, percent: Int) {
                val path = mGameAdInfo?.downloadInfo?.downloadUrl
                if (url == path) {
                    downloadProgress = percent.toFloat()
                    updateButtonState(
                        downloadButton as GameCardCallback?,
                        progress = downloadProgress
                    )
                    updateButtonState(
                        downloadTextImage as GameCardCallback?,
                        progress = downloadProgress
                    )
                }
            }

            // When this game's download completes, a fresh DownloadInfo2 lookup supplies savePath
            // to CommonUtil.installApkWithProvider with the channel as authority, but only when
            // the channel is non-empty. Both buttons then switch to install (3) whether or not
            // installation was attempted. Exceptions from the lookup or the install call are only
            // logged.
            override fun onDownloadComplete(path: String) {
                AdLog.info(TAG, "onDownloadComplete")
                val downloadUrl = mGameAdInfo?.downloadInfo?.downloadUrl
                if (path == downloadUrl) {
                    ToastUtils.showToast("下载完成")
                    AdLog.info(TAG, "onDownloadComplete installApp")

                    try {
                        AdLog.info(TAG, "onDownloadComplete installApp")
                        if (InfoManager.getChannel().isNotEmpty()) {
                            DownloadManager2.getInstance().startDownload(
                                mGameAdInfo?.packageName,
                                object : DownloadCallback {
                                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                                        CommonUtil.installApkWithProvider(context, downloadInfo?.savePath, InfoManager.getChannel())
                                    }
                                })
                        } else {
                            AdLog.info(TAG, "FileProviderAuthority is null")
                        }
                    } catch (e: Exception) {
                        AdLog.info(TAG, "onDownloadComplete installApp failed ：$e")
                    }

                    updateButtonState(
                        downloadButton as GameCardCallback?,
                        3,
                        0f
                    )
                    updateButtonState(
                        downloadTextImage as GameCardCallback?,
                        3,
                        0f
                    )
                }
            }

            // A failure for this game returns both buttons to state 0 with the download label;
            // errMsg is logged.
            override fun onDownloadFailed(path: String, ex: Int, errMsg: String) {
                AdLog.info(TAG, "onDownloadFailed$errMsg")
                val downloadUrl = mGameAdInfo?.downloadInfo?.downloadUrl
                if (path == downloadUrl) {
                    ToastUtils.showToast("下载失败")
                    updateButtonState(
                        downloadButton as GameCardCallback?,
                        0,
                        0f
                    )
                    updateButtonState(
                        downloadTextImage as GameCardCallback?,
                        0,
                        0f
                    )
                }
            }

            // A pause for this game sets both buttons to 2, which fetches the progress again
            // through startDownload's callback.
            override fun onDownloadPaused(path: String) {
                val downloadUrl = mGameAdInfo?.downloadInfo?.downloadUrl
                if (path == downloadUrl) {
                    updateButtonState(
                        downloadButton as GameCardCallback?,
                        2,
                        0f
                    )
                    updateButtonState(
                        downloadTextImage as GameCardCallback?,
                        2,
                        0f
                    )
                }
            }
        }
    }

    /**
     * Called on every change to VISIBLE. Creating the listener again here covers a card that was
     * detached, which nulls the listener, and then shown again.
     */
    private fun registerDownloadListener() {
        initDownloadListener() // 确保监听器已初始化
        downloadListener?.let {
            DownloadManager2.getInstance().addListener(it)
        }
    }

    /**
     * Derives the button state from the download record and the device; the first match wins.
     * Status 3 gives paused (2), an installed package gives open (6), and an existing file at
     * savePath gives install (3). Otherwise orderState "need_order" gives reserve (4), "ordered"
     * gives reserved (5) and anything else gives download (0). Both buttons always receive the
     * same state. Example: a reserve card with orderState "ordered" and nothing on disk shows 5
     * with the reserved label.
     */
    private fun refreshState() {
        DownloadManager2.getInstance()
            .startDownload(mGameAdInfo?.packageName, object : DownloadCallback {
                override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                    // A null DownloadInfo2 skips the paused check and later passes a null path to
                    // FileUtil.fileExists.
                    if (downloadInfo != null && downloadInfo.status == 3) {
                        // 暂停状态
                        updateButtonState(
                            downloadButton as GameCardCallback?,
                            2,
                            0f
                        )
                        updateButtonState(
                            downloadTextImage as GameCardCallback?,
                            2,
                            0f
                        )
                    } else if (PackageUtil.isPackageInstalled(context, mGameAdInfo?.packageName)) {
                        updateButtonState(
                            downloadButton as GameCardCallback?,
                            6,
                            0f
                        )
                        updateButtonState(
                            downloadTextImage as GameCardCallback?,
                            6,
                            0f
                        )
                    } else if (FileUtil.fileExists(downloadInfo?.savePath)) {
                        // 游戏下载完毕状态
                        updateButtonState(
                            downloadButton as GameCardCallback?,
                            3,
                            0f
                        )
                        updateButtonState(
                            downloadTextImage as GameCardCallback?,
                            3,
                            0f
                        )
                    } else {
                        // 游戏未下载状态
                        if (mGameAdInfo?.orderState != "need_order") {

                            if (mGameAdInfo?.orderState == "ordered") {
                                updateButtonState(
                                    downloadButton as GameCardCallback?,
                                    5,
                                    0f
                                )
                                updateButtonState(
                                    downloadTextImage as GameCardCallback?,
                                    5,
                                    0f
                                )

                            } else {
                                updateButtonState(
                                    downloadButton as GameCardCallback?,
                                    0,
                                    0f
                                )
                                updateButtonState(
                                    downloadTextImage as GameCardCallback?,
                                    0,
                                    0f
                                )
                            }
                        } else {
                            // 游戏未预约状态
                            updateButtonState(
                                downloadButton as GameCardCallback?,
                                4,
                                0f
                            )
                            updateButtonState(
                                downloadTextImage as GameCardCallback?,
                                4,
                                0f
                            )
                        }
                    }

                    // refreshContent runs inside the callback after the state update, so the
                    // detail panel is refreshed every time the state is recomputed.
                    refreshContent()
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdLog.debug(TAG, "onAttachedToWindow ")
    }

    /**
     * Disposes pending reservation subscriptions, then unregisters and drops the listener; a later
     * change to VISIBLE rebuilds it through registerDownloadListener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
        if (downloadListener != null) {
            AdLog.debug(TAG, "onDetachedFromWindow removeDownloadListener")
            DownloadManager2.getInstance().removeListener(downloadListener!!)
        }
        downloadListener = null
    }

    /**
     * Both buttons share handleClickState. The close view marks the card closed, hides it with
     * GONE, which unregisters the listener through onVisibilityChanged, and reports action 9 with
     * result "05". Every click, including one on the card body, is then passed to EventCollector.
     */
    override fun onClick(v: View?) {
        when (v) {
            downloadButton -> handleClickState(downloadButton as GameCardCallback?)
            downloadTextImage -> handleClickState(downloadTextImage as GameCardCallback?)
            closeView -> {
                closed = true
                setVisibility(View.GONE)
                reportEvent(showType, 9L, "05", false)
            }
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    /**
     * Called for this view and for visibility changes of its ancestors, with changedView naming
     * which one changed. VISIBLE registers the listener, recomputes the state and, when a package
     * name is set, sends an exposure report (action 0, isExp true) each time. INVISIBLE or GONE
     * unregisters the listener.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                registerDownloadListener()
                refreshState()
                if (mGameAdInfo != null && !mGameAdInfo?.packageName.isNullOrEmpty()) {
                    AdLog.debug(
                        TAG, "report message onVisibilityChanged  visibility = "
                                + visibility + "   showType = " + showType
                    )
                    reportEvent(showType, 0L, "03", true)
                }
            }

            View.INVISIBLE, View.GONE -> {
                DownloadManager2.getInstance().removeListener(downloadListener)
            }
        }
    }

    /**
     * Replaces the incoming specs by showType. Every type except DEFAULT gets an exact height from
     * resources. The two small types also get an exact width. Feeds-playing and landscape keep the
     * parent's width size but use AT_MOST, and immersion and feeds-normal keep the parent's width
     * spec unchanged. Example: TYPE_VIDEO_SMALL measures with EXACTLY smallWidth by EXACTLY
     * smallHeight whatever the parent requests.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (showType) {
            GameDownloadCardType.TYPE_VIDEO_IMMERSION.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = immersionHeight
            }

            GameDownloadCardType.TYPE_VIDEO_FEEDS_NORMAL.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = feedsNormalHeight
            }

            GameDownloadCardType.TYPE_VIDEO_FEEDS_PLAYING.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = feedsPlayingHeight
                widthMode = MeasureSpec.AT_MOST
            }

            GameDownloadCardType.TYPE_VIDEO_SMALL.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = smallHeight
                widthMode = MeasureSpec.EXACTLY
                widthSize = smallWidth
            }

            GameDownloadCardType.TYPE_VIDEO_SMALL_MULTI_SAME.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = smallMultiHeight
                widthMode = MeasureSpec.EXACTLY
                widthSize = smallMultiWidth
            }

            GameDownloadCardType.TYPE_VIDEO_LANDSCAPE.value -> {
                heightMode = MeasureSpec.EXACTLY
                heightSize = landscapeHeight
                widthMode = MeasureSpec.AT_MOST
            }

            GameDownloadCardType.TYPE_VIDEO_DEFAULT.value -> {

            }
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthSize, widthMode),
            MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        )
    }

    fun setClose(close: Boolean) {
        closed = close
    }

    /**
     * Rebinds the card to new game data. It resets closed and detailVisible, and replaces the
     * icon's attach listener so the icon loads whenever it is attached, or at once if it already
     * is. It then sets the title and slogan, stores the info and recomputes the state through
     * updateOrderState. The listener captures this call's mGameAdInfo parameter, so its loads use
     * the data given here.
     */
    fun setData(mGameAdInfo: GameAdInfo) {
        // 每次设置数据时重置状态
        closed = false
        detailVisible = false
        iconView?.let { icon ->
            iconAttachListener?.let { icon.removeOnAttachStateChangeListener(it) }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {

                    try {
                        val context = AdSdk.appContext
                        if (context != null) {
                            ImageLoader2.load(
                                context,
                                mGameAdInfo.gameIcon,
                                icon
                            )
                        }
                    } catch (e: Exception) {
                        AdLog.debug(TAG, "loadImage error $e")
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    AdLog.debug(TAG, "detached remove listener")
                    // The listener removes itself on detach, so an icon that is attached again
                    // does not reload until setData runs again.
                    icon.removeOnAttachStateChangeListener(this)
                }
            }
            iconAttachListener = listener
            icon.addOnAttachStateChangeListener(listener)
            // addOnAttachStateChangeListener does not fire for a view that is already attached, so
            // the load is triggered by hand.
            if (icon.isAttachedToWindow) {
                listener.onViewAttachedToWindow(icon)
            }
        }
        titleView?.setText(mGameAdInfo.gameName)
        descView?.setText(mGameAdInfo.slogan)
        // Stored after the views are filled and before updateOrderState, whose refreshState and
        // refreshContent read it.
        this.mGameAdInfo = mGameAdInfo
        updateOrderState(mGameAdInfo.componentType?.toInt() ?: 0)
    }

    /**
     * Clears the data and flags and hides the card. INVISIBLE triggers onVisibilityChanged, which
     * unregisters the listener, and with mGameAdInfo null the listener's URL checks compare
     * against null.
     */
    fun reset() {
        closed = false
        detailVisible = false
        mGameAdInfo = null
        setVisibility(View.INVISIBLE)
    }

    /**
     * 刷新详情信息
     */
    fun refreshContent() {
        // Hides the detail panel when detail info is missing or its count is 0, and leaves
        // detailVisible as it was. Otherwise it marks the detail as visible, loads up to three
        // item images and replaces the description with the intro, falling back to the slogan when
        // the intro is null.
        if (mGameAdInfo?.detailInfo == null || mGameAdInfo?.detailInfo?.count == 0) {
            bottomView?.setVisibility(View.GONE)
            return
        }

        detailVisible = true
        bottomView?.setVisibility(View.VISIBLE)
        val urlList = ArrayList<String>()
        mGameAdInfo?.detailInfo?.let { detailInfo ->
            detailInfo.items?.let { items ->
                urlList.addAll(items.map { it.imageUrl })
            }
        }
        loadScreenshots(urlList)
        descView?.setText(mGameAdInfo?.detailInfo?.intro ?: mGameAdInfo?.slogan)
    }

    /**
     * Without attrs the constructor's showType stays. With attrs, the gcd_type_show_type value
     * replaces it, or -1 when the attribute is absent. The TypedArray is recycled in finally even
     * if getInt throws.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameDownloadCard)
        try {
            showType = typedArray.getInt(
                R.styleable.GameDownloadCard_gcd_type_show_type,
                -1
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Integer codes shared by the XML attribute, the constructor and every showType comparison; -1
     * means no card, and initViews hides the card for it.
     */
    enum class GameDownloadCardType(val value: Int) {
        TYPE_VIDEO_DEFAULT(-1),
        TYPE_VIDEO_IMMERSION(0),
        TYPE_VIDEO_SMALL(1),
        TYPE_VIDEO_FEEDS_NORMAL(2),
        TYPE_VIDEO_FEEDS_PLAYING(3),
        TYPE_VIDEO_LANDSCAPE(4),
        TYPE_VIDEO_SMALL_MULTI_SAME(5)
    }

    companion object {
        const val TAG = "GameDownloadCard"
    }
}
