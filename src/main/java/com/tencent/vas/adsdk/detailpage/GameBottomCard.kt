/*
 * Shows a game ad as a card: setData parses a JSON string into a GameAdInfo, fills in the name,
 * slogan and icon, then takes a state from gameStatus, and updateButtonState sets up the action
 * button for it. onClick acts on the view id and, for the button, on currentState: reserve sends a
 * ReserveGameRequest through RxJava, while claim and detail pass a rewritten link to the
 * AdCallback. In the download state the button is handed to a DownloadController, which reloads
 * its URL each time the card becomes visible. User actions go through reportEvent, and onExposed
 * clears the reserve subscriptions and releases the controller.
 */
package com.tencent.vas.adsdk.detailpage

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.callback.AdCallback
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.extensions.attach
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.feeds.DownloadController
import com.tencent.vas.adsdk.feeds.FeedListener
import com.tencent.vas.adsdk.game.GameAdInfo
import com.tencent.vas.adsdk.gamedispatch.DownloadProgressButton
import com.tencent.vas.adsdk.gamedispatch.ReserveGameRequest
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.utils.ToastUtils
import com.tencent.vas.adsdk.widget.ContentItemView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.util.Arrays

/**
 * The constructor inflates the layout, then looks up the child views, then attaches the click
 * listeners, in that order; each step needs the one before it.
 */
class GameBottomCard constructor(context: Activity, private var adCallback: AdCallback?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, ContentItemView {
    private var iconView: ImageView? = null
    private var gameNameView: TextView? = null
    private var descView: TextView? = null
    private var detailLayout: RelativeLayout? = null
    private var closeIcon: ImageView? = null
    private var actionIcon: ImageView? = null
    private var screenshot1: ImageView? = null
    private var screenshot2: ImageView? = null
    private var screenshot3: ImageView? = null
    private var closeLayout: FrameLayout? = null
    private var screenshotLayout: RelativeLayout? = null
    private var screenshotShown = false

    var downloadButton: DownloadProgressButton? = null
        private set
    /**
     * Set when the user taps close. setData keeps the card hidden while the same adId keeps
     * arriving, and resets the flag when a different ad comes in.
     */
    var manualClickClose = false
    /**
     * Stays "-1" until setData runs. It changes only in setData, in the promotion step of
     * updateButtonState and when a reservation succeeds.
     */
    var currentState = "-1"
        private set
    private var downloadController: DownloadController? = null
    private var gameDetail: GameAdInfo? = null
    var context: Activity = context

    /**
     * Values 1 to 3 are matched against the parsed gameStatus. Values 4 and 5 are only ever
     * produced here, by promotion or by a successful reservation.
     */
    private val STATE_RESERVE = "1"
    private val STATE_DOWNLOAD = "2"
    private val STATE_CLAIM = "3"
    private val STATE_RESERVED = "4"
    private val STATE_CLAIMED = "5"
    private val disposables = CompositeDisposable()
    /**
     * The id of the last ad shown; setData compares it with the new one to decide whether a manual
     * close still applies.
     */
    var adId = ""
    val TAG = "GameBottomCard"


    init {
        inflateLayout()
        initViews()
        bindClickListeners()
    }

    /**
     * Only the first three URLs have an image view, and empty URLs are skipped without changing
     * that view. For example, ["a", "", "c", "d"] loads screenshot1 and screenshot3, leaves
     * screenshot2 as it was and drops "d".
     */
    private fun loadScreenshots(screenshots: ArrayList<String>) {
        val screenshotCount = screenshots.size

        for (i in 0 until screenshotCount) {
            val url = screenshots[i]
            val imgView = when (i) {
                0 -> screenshot1
                1 -> screenshot2
                2 -> screenshot3
                else -> null
            } ?: continue
            if (url.isEmpty()) continue
            imgView.visibility = View.VISIBLE
            ImageLoader2.load(context, url, imgView)
        }
    }

    private fun updateButtonState() {
        // A claim card whose gift was already received becomes claimed, and a reserve card that is
        // already booked becomes reserved. If gameDetail is null the state stays as it is.
        if (currentState == STATE_CLAIM && gameDetail?.isReceivedGift == 1) {
            currentState = STATE_CLAIMED
        } else if (currentState == STATE_RESERVE && gameDetail?.isBookedGame == 1) {
            currentState = STATE_RESERVED
        }

        // The button is enabled before the state switch, so a state that matches no branch, such
        // as "-1", leaves the text unchanged but the button enabled.
        downloadButton?.setEnabled(true)
        when (currentState) {
            STATE_RESERVE -> {
                downloadButton?.setText("预约")
            }
            STATE_CLAIM -> {
                showScreenshots()
                downloadButton?.setText("领取")
            }
            // In the download state the DownloadController takes over the button's text and
            // progress.
            STATE_DOWNLOAD -> setupDownloadController()
            STATE_RESERVED -> {
                downloadButton?.setText("已预约")
                downloadButton?.setStatus(5)
            }
            STATE_CLAIMED -> {
                downloadButton?.setText("已领取")
                downloadButton?.setStatus(5)
            }
        }
    }

    private fun showScreenshots() {
        if (gameDetail?.giftInfo?.propItems?.size != 0) {
            screenshotShown = true
            screenshotLayout?.visibility = View.VISIBLE
            // The icons of the gift's prop items fill the screenshot slots, in list order.
            val arrayList = ArrayList<String>().apply {
                gameDetail?.giftInfo?.propItems?.map {
                    add(it.iconUrl)
                }
            }
            loadScreenshots(arrayList)

            // This runs after setData has written the slogan, so in the claim state the gift
            // description replaces it, and the slogan is used only when giftDesc is null.
            findViewById<TextView>(R.id.text_desc)?.apply {
                text = gameDetail?.giftInfo?.giftDesc ?: gameDetail?.slogan
            }
            return
        }
        // If there are no prop items, the whole screenshot row is hidden.
        screenshotLayout?.visibility = View.GONE
    }

    fun getAdCallback(): AdCallback? {
        return adCallback
    }

    override fun getView(): View {
        return this
    }

    /**
     * The action depends on the tapped view id. The EventCollector is told about every click,
     * including taps that match no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_detail -> {
                var link = ""
                // Every "/qb" in the detail URL is replaced by "/kb", so "a/qb/b" becomes
                // "a/kb/b". A null URL passes an empty string to the callback.
                link = gameDetail?.detailUrl?.replace("/qb", "/kb")?: link
                adCallback?.onEvent(link)
                reportEvent("04", 9)
            }
            R.id.fl_close -> {
                // Hides the card, and from then on isExposed returns true.
                visibility = View.GONE
                manualClickClose = true
                reportEvent("06", 9)
            }
            R.id.download_progress_button -> {
                when (currentState) {
                    STATE_RESERVE -> {
                        val detail = gameDetail
                        if (detail != null) {
                            var enable = ""
                            // ADTAG is read from the extendGameInfo JSON and stays an empty string
                            // when that field is empty or missing.
                            if (!detail.extendGameInfo.isNullOrEmpty()) {
                                enable = JSONObject(gameDetail?.extendGameInfo).optString("ADTAG")
                            }
                            val gameReserve = ReserveGameRequest(detail.packageName, detail.appId, enable)
                            val subscribe = gameReserve.createObservable().subscribe({ result ->
                                if (result == 0 || result == -6) {
                                    ToastUtils.showToast(if (result == 0) "预约成功" else "重复预约")
                                    AdLog.debug("GameDownloadCard", "GameReserve sucess")
                                    downloadButton?.setStatus(5)
                                    downloadButton?.setText("已预约")
                                    detail.isBookedGame = 1
                                    currentState = STATE_RESERVED
                                    adCallback?.onEvent()
                                } else {
                                    ToastUtils.showToast("预约失败")
                                    AdLog.debug("GameDownloadCard", "GameReserve failed")
                                }
                            }, ReserveErrorHandler())
                            // The subscription is attached to disposables, which onExposed clears.
                            subscribe.attach(disposables)
                            // The reserve tap is reported at tap time, whatever the request later
                            // returns.
                            reportEvent("04", 5)
                        }
                    }
                    STATE_DOWNLOAD -> {
                        ToastUtils.showToast("点击下载")
                    }
                    STATE_CLAIM -> {
                        var link = ""
                        // The activity URL gets the same "/qb" to "/kb" rewrite, and the claim tap
                        // is reported as "05" with duration 10.
                        link = gameDetail?.activityUrl?.replace("/qb", "/kb") ?: link
                        adCallback?.onEvent(link)
                        reportEvent("05", 10);
                    }
                    STATE_CLAIMED -> {
                        ToastUtils.showToast("已领取")
                    }
                }
            }
        }

        EventCollector.getInstance().onViewClicked(v)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    /**
     * When the card becomes visible in the download state, the download URL is loaded again into
     * the existing controller. Nothing happens if no controller has been created yet.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        AdLog.info(TAG, "onVisibilityChanged" + visibility)
        if (visibility == VISIBLE) {
            if (currentState == STATE_DOWNLOAD) {
                downloadController?.loadUrl(gameDetail?.downloadInfo?.downloadUrl?:"")
            }
        }
    }

    fun setAdCallback(ac: AdCallback?) {
        adCallback = ac;
    }
    /**
     * If data is null or empty, the previous gameDetail is kept and shown again. Any exception is
     * logged and shown in a long toast rather than thrown.
     */
    override fun setData(
        data: String?,
        needReportExp: Boolean,
        contentId: String?,
        contentTag: Array<String>
    ) {
        try {
            if (!data.isNullOrEmpty()) {
                gameDetail = AdViewFactory.parseGameAdInfo(data)
                gameDetail?.contentId = contentId
                gameDetail?.contentTag = Arrays.toString(contentTag)
            }
            // If the user closed this same ad earlier, the card stays hidden and no exposure
            // report is sent. For example, if adId "A" was closed and "A" arrives again, the card
            // is hidden; if "B" arrives, the card is shown and the flag is reset.
            if (manualClickClose && (adId == gameDetail?.adId))  {
                visibility = View.GONE
                return;
            }
            manualClickClose = false
            adId = gameDetail?.adId ?: ""
            visibility = View.VISIBLE
            if (needReportExp) {
                reportEvent("03")
            }
            findViewById<TextView>(R.id.text_game_name)?.text = gameDetail?.gameName

            findViewById<TextView>(R.id.text_desc)?.text = gameDetail?.slogan
            val iconUrl = gameDetail?.gameIcon ?: ""
            iconView?.let {
                ImageLoader2.load(context, iconUrl, it)
            }
            // A missing gameStatus, or a missing gameDetail, falls back to the download state.
            currentState = gameDetail?.gameStatus ?: STATE_DOWNLOAD
            updateButtonState()
        } catch (e: Exception) {
            AdLog.verbose(TAG, e.message?:"")
            ToastUtils.showToast("数据解析异常" + e.message, Toast.LENGTH_LONG)
        }
    }

    fun initViews() {
        iconView = findViewById<ImageView>(R.id.game_download_card_icon)
        gameNameView = findViewById<TextView>(R.id.text_game_name)
        descView = findViewById<TextView>(R.id.text_desc)
        closeIcon = findViewById<ImageView>(R.id.iv_close)
        actionIcon = findViewById<ImageView>(R.id.iv_action)
        downloadButton = findViewById<DownloadProgressButton>(R.id.download_progress_button)
        detailLayout = findViewById<RelativeLayout>(R.id.rl_detail)
        screenshotLayout = findViewById<RelativeLayout>(R.id.screenshot_layout)

        closeLayout = findViewById<FrameLayout>(R.id.fl_close)
        screenshot1 = findViewById<ImageView>(R.id.game_screenshot_1)
        screenshot2 = findViewById<ImageView>(R.id.game_screenshot_2)
        screenshot3 = findViewById<ImageView>(R.id.game_screenshot_3)
    }


    /**
     * Sends a page operation "318" with aid as the category, appId as the object id, packageName
     * as the report id, and the content tag and id stored by setData. The other fields are empty
     * strings. For example, closing a reserve card sends aid "01", oper "06" and duration 9.
     */
    fun reportEvent(oper_id: String, duration: Long = 0) {
        val oper_obj_id: String
        val aid: String
        val report_id: String
        var duration: Long = duration
        // The report category comes from gameDetail.gameStatus, not currentState. A card promoted to
        // reserved or claimed still reports under its parsed state. For exposure ("03"), the
        // passed duration is replaced: 8 for reserve, 7 for download, 6 for claim.
        if (gameDetail?.gameStatus == STATE_RESERVE) {
            if (oper_id == "03") {
                duration = 8;
            }
            aid = "01"
        } else if (gameDetail?.gameStatus == STATE_DOWNLOAD) {
            if (oper_id == "03") {
                duration = 7;
            }
            aid = "02"
        } else if (gameDetail?.gameStatus == STATE_CLAIM) {
            if (oper_id == "03") {
                duration = 6;
            }
            aid = "03"
        } else {
            aid = ""
        }
        oper_obj_id = gameDetail?.appId ?: ""
        report_id = gameDetail?.packageName ?: ""
        val abt_id = ""
        val sch = ""
        val content_tags = gameDetail?.contentTag ?: ""
        val dt_pgid = gameDetail?.contentId ?: ""
        val obj_statis_id = ""
        val obj_name = ""
        ReportUtils.reportPageOper("318", aid, oper_id, duration, abt_id, sch, oper_obj_id, report_id, obj_statis_id, obj_name, content_tags, dt_pgid)
    }

    override fun isExposed(): Boolean {
        return manualClickClose
    }

    /**
     * Disposes any pending reserve requests, so their result toasts and state changes no longer
     * run, and releases the download controller.
     */
    override fun onExposed() {
        disposables.clear()
        downloadController?.release()
    }

    /**
     * The controller is created once, and only after the button exists. Later calls rebind the
     * current gameDetail to it. The listener is set only while statusCallback is null. The stored
     * download status and progress are pushed before the URL is loaded.
     */
    fun setupDownloadController() {
        if (downloadController == null && downloadButton != null) {
            downloadController = DownloadController(context, downloadButton!!, false, gameDetail)
        }
        downloadController?.bindAdInfo(gameDetail)
        if (downloadController?.statusCallback == null) {
            downloadController?.setFeedListener(object : FeedListener {
                override fun onPageChanged(status: Int) {
                    AdLog.info(TAG, "onDownloadStatus status " + status)
                }
                override fun onPageSelected(category: Int) {
                    AdLog.info(TAG, "onClickDownloadBtn status " + category)
                    // Each listed category is reported as "05" with its own duration; for example,
                    // category 6 sends duration 3. Any other category returns without a report.
                    val duration: Long = when (category) {
                        0 -> 2
                        6 -> 3
                        10 -> 15
                        2 -> 13
                        3 -> 12
                        else -> return
                    }
                    reportEvent("05", duration)
                }
            })
        }
        downloadController?.onDownloadProgress(gameDetail?.downloadStatus?:0, gameDetail?.downloadProgress?:0)
        downloadController?.loadUrl(gameDetail?.downloadInfo?.downloadUrl?:"")
    }

    // region 初始化视图
    fun inflateLayout() {
        // During init detailLayout is still null, so the layout is always inflated and attached to
        // this card.
        if (detailLayout == null) {
            LayoutInflater.from(context).inflate(R.layout.layout_game_banner_download_card, this, true)
        }
    }

    /**
     * This must run after initViews, because on a null view the safe calls skip the listener
     * without any error.
     */
    fun bindClickListeners() {
        actionIcon?.setOnClickListener(this)
        downloadButton?.setOnClickListener(this)
        detailLayout?.setOnClickListener(this)
        closeLayout?.setOnClickListener(this)
    }

    /**
     * Handles reserve request errors: it shows a network-failure toast and logs the failure, but
     * changes nothing on the card.
     */
    class ReserveErrorHandler : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            onReserveError(t)
        }

        fun onReserveError(e: Throwable) {
            ToastUtils.showToast("预约失败：网络错误")
            AdLog.debug("GameDownloadCard", "GameReserve failed, network error")
        }
    }
}
