/*
 * End-of-video ad card that fills an icon, background, name, wording, action button and countdown
 * from SdkInfoData. A background click either opens an installed app or sends a click notification
 * carrying the link URL. clearState inflates the layout, onDataBindStart finds the child views,
 * setData fills them and onDataBound wires the click. If setData runs before the views are found,
 * the null views are skipped. pendingReport is armed by setData and by detach, and reportExposure2
 * consumes it. Attaching starts the timer and reports; detaching stops the timer and removes the
 * card from AdViewFactory.
 */
package com.tencent.vas.adsdk.video

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.R
import com.tencent.vas.adsdk.base.BaseAdCard
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.util.ApkInstaller
import com.tencent.vas.adsdk.util.AppInstalledChecker
import com.tencent.vas.adsdk.utils.ReportUtils

class AdVideoPlayEndCover protected constructor() :
    BaseAdCard(null, null, null, null, 0) {
    var TAG = "AdVideoPlayEndCover"
    /**
     * setContext must set this before getActivity runs, otherwise getActivity throws. setData,
     * clearState and clicks all reach getActivity.
     */
    private var cardActivity: Activity? = null
    var countdownSeconds = 0
    private var cardSdkInfo: SdkInfoData? = null
    private var cardAdListener: SuperAdCallback? = null
    private var pasterListener: VideoPasterListener? = null
    /**
     * True while an exposure report is owed. reportExposure2 sends it only when the card is mostly
     * visible, then clears it.
     */
    private var pendingReport = false

    private var iconView: ImageView? = null
    private var backgroundView: ImageView? = null
    private var adNameView: TextView? = null
    private var adWordingView: TextView? = null
    private var actionButton: TextView? = null
    var countdownView: TextView? = null
    private var timerHandler: Handler? = null
    var timerWhat = 0
    private var contentId: String? = null


    override fun getAdListener(): SuperAdCallback? {
        return cardAdListener
    }

    override fun getActivity(): Activity {
        return cardActivity!!
    }

    override fun getSdkInfo(): SdkInfoData? {
        return cardSdkInfo
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimer()
        ReportUtils.reportAd(getSdkInfo(), 1, 0, null, null, "2", false, getPosition())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the queued tick and the paster listener for the detached card, and re-arms
        // pendingReport for the next exposure.
        timerHandler!!.removeMessages(timerWhat)
        pasterListener = null
        pendingReport = true
        AdViewFactory.removeByContentId(contentId)
    }

    override fun setAdListener(adListener: SuperAdCallback?) {
        cardAdListener = adListener
    }

    fun setContentId(contentId: String) {
        this.contentId = contentId
    }

    override fun setContext(activity: Activity) {
        cardActivity = activity
    }

    override fun setData(sdkInfo: SdkInfoData?, position: Int) {
        super.setData(sdkInfo, position)
        if (getSdkInfo() != null) {
            try {
                val realSdkInfo = getSdkInfo()
                // Example: a key of "5" is displayed as 5 and counts 5 seconds. A non-numeric key
                // is displayed as it is but counts 3 seconds.
                val countDownKey =
                    realSdkInfo?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.kb_countdown ?: ""
                // The button shows an open label when the package is installed, and the ad's own
                // button text otherwise.
                if (AppInstalledChecker.isAppInstalled(getActivity(), getPackageName())) {
                    actionButton?.text = "打开"
                } else {
                    actionButton?.text = getSButtonText()
                }
                // An empty countdown is shown as 3 seconds
                val countdownText = if (countDownKey.isEmpty()) "3" else countDownKey
                countdownView?.text = "${countdownText}秒"
                countdownSeconds = countDownKey.toIntOrNull() ?: 3
                backgroundView?.let {
                    ImageLoader2.load(getActivity(), getImg_background_url(), it)
                }
                iconView?.let {
                    ImageLoader2.loadWithPlaceholder(getActivity(), getSAderIconUrl(), it, 6)
                }
                adNameView?.text = getSAderName()
                adWordingView?.text = getSAdWording()
                pendingReport = true
            } catch (e: Exception) {
                AdLog.info(TAG, "setData error: " + e.message)
            }
        } else {
            AdLog.verbose(TAG, "sdkInfo is empty")
        }
    }

    fun setOnAdVideoPasterListener(callBack: VideoPasterListener?) {
        // A null callback leaves the previous listener in place; only detach clears it.
        if (null != callBack) {
            pasterListener = callBack
        } else {
            AdLog.verbose(TAG, "callback is null")
        }
    }

    override fun setSdkInfo(sdkInfo: SdkInfoData?) {
        cardSdkInfo = sdkInfo
    }

    override fun onDataBound() {
        backgroundView?.setOnClickListener {
            AdLog.debug(TAG, "packageName = " + this.getPackageName())
            // If the app is installed, it reports action 57 and passes the package to
            // ApkInstaller. Otherwise it reports action 0 and notifies AdClickManager with the
            // listener's hash (0 when there is no listener) and the link URL.
            if (AppInstalledChecker.isAppInstalled(getActivity(), getPackageName())) {
                reportAction(57)
                ApkInstaller.install(getActivity(), getPackageName())
            } else {
                reportAction()
                AdClickManager.notifyAdButtonOnClick(
                    getAdListener()?.hashCode() ?: 0,
                    getSAdLinkUrl()
                )
            }

            EventCollector.getInstance().onViewClicked(it)
        }
    }

    /**
     * Sends the action report, then attempts the pending exposure report.
     */
    fun reportAction(action: Int = 0) {
        ReportUtils.reportAd(getSdkInfo(), action, 0, null, null, null, false, 0)
        reportExposure2()
    }

    override fun onDataBindStart() {
        iconView = findViewById(R.id.ams_id_cover_ad_logo)
        backgroundView = findViewById(R.id.ams_id_cover_ad_bg)
        adNameView = findViewById(R.id.ams_id_cover_ad_name_tv)
        adWordingView = findViewById(R.id.ams_id_cover_ad_wording_tv)
        actionButton = findViewById(R.id.ams_id_cover_ad_action_btn)
        countdownView = findViewById(R.id.ams_id_cover_ad_countdown_tv)
    }

    override fun clearState() {
        super.clearState()

        // Inflates only while iconView is still null, which is before onDataBindStart has found
        // the child views.
        if (iconView == null) {
            LayoutInflater.from(getActivity()).inflate(R.layout.ad_video_play_end_cover, this, true)
        }
    }

    fun reportExposure2() {
        if (pendingReport && this.isMostlyVisible(this)) {
            pendingReport = false
            ReportUtils.reportAd(getSdkInfo(), 1, 0, null, null, null, false, getPosition())
        }
    }

    /**
     * Removes any queued tick before queuing a new one 1000 ms later, so repeated calls never
     * stack ticks.
     */
    fun startTimer() {
        AdLog.info(TAG, "startTimer")
        timerHandler!!.removeMessages(timerWhat)
        timerHandler!!.sendEmptyMessageDelayed(timerWhat, 1000)
    }
}
